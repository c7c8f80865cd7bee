/*
 * Receiver for extendWith blocks, where add appends each extension to the wrapped component's
 * list.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class BicepsExtensions(private val extensibleComponent: BicepsExtensible) {

    fun add(extension: BicepsExtension) {
        when (extensibleComponent) {
            is ExtensibleObject -> {
                extensibleComponent.bicepsExtensionList.add(extension)
            }
            else -> {
                // Only ExtensibleObject exposes that list, so any other BicepsExtensible makes add
                // throw.
                throw IllegalArgumentException("Fatal: expected ${ExtensibleObject::class} but found ${extensibleComponent::class}")
            }
        }
    }
}
