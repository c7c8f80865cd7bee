package org.dorvavan.dsl.biceps.base

/**
 * Used by SDC entities that can be extended with generic extension declarations.
 *
 * The entity only provides declaration, but not value space option.
 */
interface GenericExtensible {
    /**
     * Adds an object as generic extension.
     */
    fun extendWithGeneric(init: GenericExtensions.() -> Unit)

    /**
     * Generic extensions added to that component.
     */
    val genericExtensions: List<GenericExtension>
}
