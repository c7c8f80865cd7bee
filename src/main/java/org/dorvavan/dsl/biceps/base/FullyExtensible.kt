package org.dorvavan.dsl.biceps.base

/**
 * Used by SDC entities that can be fully extended with biceps-extension and generic extension declarations.
 */
interface FullyExtensible : BicepsExtensible, GenericExtensible {
}
