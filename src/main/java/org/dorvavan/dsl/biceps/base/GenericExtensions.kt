/*
 * Receiver for extendWithGeneric blocks that appends generic extensions to the component it wraps.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class GenericExtensions(
    private val extensibleComponent: GenericExtensible
) {
    fun add(extension: GenericExtension) {
        // Only ExtensibleObject holds the mutable list, so wrapping any other GenericExtensible
        // makes add throw IllegalArgumentException.
        with(extensibleComponent as? ExtensibleObject
            ?: throw IllegalArgumentException("Fatal: expected ${ExtensibleObject::class} but found ${extensibleComponent::class}")) {
            genericExtensionList += extension
        }
    }
}
