package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

/**
 * Default type for builder/declaration context that can be used as delegate for all extensible entities.
 */
@MdibDsl
class ExtensibleObject : FullyExtensible {
    /**
     * Mutable backing lists are internal, so only builders in this module, such as
     * GenericExtensions.add, append.
     */
    internal val bicepsExtensionList = mutableListOf<BicepsExtension>()
    internal val genericExtensionList = mutableListOf<GenericExtension>()
    override fun extendWith(init: BicepsExtensions.() -> Unit) {
        BicepsExtensions(this).init()
    }

    override fun extendWithGeneric(init: GenericExtensions.() -> Unit) {
        GenericExtensions(this).init()
    }

    /**
     * Exposes the same list instance read-only, so later additions stay visible.
     */
    override val bicepsExtensions: List<BicepsExtension> = bicepsExtensionList
    override val genericExtensions: List<GenericExtension> = genericExtensionList
}
