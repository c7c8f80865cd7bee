package org.dorvavan.dsl.biceps.base

/**
 * Definition of a handle.
 */
data class Handle(
    val name: String,
) {
    /**
     * Computed on each access, so every call yields a new HandleRef.
     */
    val ref get() = HandleRef(name)
}
