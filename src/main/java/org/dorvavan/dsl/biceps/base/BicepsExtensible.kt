/*
 * Lets a component gather extensions in a builder block and list them.
 */
package org.dorvavan.dsl.biceps.base

interface BicepsExtensible {
    fun extendWith(init: BicepsExtensions.() -> Unit)

    val bicepsExtensions: List<BicepsExtension>
}
