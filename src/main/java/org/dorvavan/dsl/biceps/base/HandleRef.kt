package org.dorvavan.dsl.biceps.base

/**
 * Reference to a [Handle] by its name.
 */
data class HandleRef(val name: String)
