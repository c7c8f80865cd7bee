package org.dorvavan.dsl.biceps

/**
 * Cursor to track the tree history when entering or exiting scopes.
 */
data class Cursor(val items: List<String>) {
    override fun toString() = items.joinToString(" -> ")

    /**
     * Drops the first item, not the last; an empty cursor stays empty.
     */
    fun withoutScope() = copy(items = items.drop(1))
}
