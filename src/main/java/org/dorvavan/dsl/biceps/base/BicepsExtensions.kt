package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class BicepsExtensions(private val extensibleComponent: BicepsExtensible) {

    fun add(extension: BicepsExtension) {
        val o = extensibleComponent
        // Only ExtensibleObject holds the list to append to; any other BicepsExtensible throws
        // IllegalArgumentException.
        when (o) {
            is ExtensibleObject -> {
                o.bicepsExtensionList.add(extension)
            }
            else -> {
                throw IllegalArgumentException("Fatal: expected ${ExtensibleObject::class} but found ${extensibleComponent::class}")
            }
        }
    }
}
