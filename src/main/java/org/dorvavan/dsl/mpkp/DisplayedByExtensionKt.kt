package org.dorvavan.dsl.mpkp

import org.dorvavan.dsl.biceps.base.BicepsExtensions
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * Adds a reference to a metric that is related to a component.
 *
 * @param referencedMetric handle of a metric preferably connected to the ancestor component
 */
fun BicepsExtensions.displayedBy(referencedMetric: HandleRef, init: DisplayedByExtension.() -> Unit = {}) {
    // The handle is not resolved here. Whether the metric exists is not checked by this call.
    val extension = DisplayedByExtension(referencedMetric).apply(init)
    add(extension)
}
