package org.dorvavan.dsl.mpkp

import java.math.BigDecimal

import org.dorvavan.dsl.biceps.base.BicepsExtensions

/**
 * Adds one display precision [stepWidth] to display extensions.
 */
fun BicepsExtensions.displayPrecision(stepWidth: BigDecimal, init: DisplayPrecisionExtension.() -> Unit = {}) {
    // init runs before add, so the extension is fully configured when listed. Each call adds
    // another entry.
    val extension = DisplayPrecisionExtension(stepWidth).apply(init)
    add(extension)
}
