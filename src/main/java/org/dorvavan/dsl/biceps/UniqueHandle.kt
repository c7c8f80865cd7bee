/*
 * Produces DSL handles from the first seven characters of a random UUID. It retries until the
 * candidate is neither reported by HandleValidator.contains nor already in the process-wide
 * generatedHandles set, which only ever grows.
 */
package org.dorvavan.dsl.biceps

import java.util.UUID
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.handle
import org.dorvavan.dsl.biceps.validator.HandleValidator

private val generatedHandles = mutableSetOf<Handle>()

fun uniqueHandle(): Handle {
    var newHandle: Handle
    // retry until the handle is neither registered nor generated before
    do {
        // A random UUID string starts with eight hex digits, so this keeps seven of them.
        val id = UUID.randomUUID().toString().substring(0, 7)
        newHandle = handle(id)
    } while (HandleValidator.contains(newHandle) || newHandle in generatedHandles)
    generatedHandles.add(newHandle)
    return newHandle
}
