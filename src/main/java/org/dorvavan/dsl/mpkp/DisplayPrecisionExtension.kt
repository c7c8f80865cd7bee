package org.dorvavan.dsl.mpkp

import java.math.BigDecimal

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.BicepsExtension

/**
 * Provides support representation of BICEPS `DisplayPrecision` extension for components and metrics.
 *
 * It contains a single `stepWidth`.
 */
@MdibDsl
class DisplayPrecisionExtension internal constructor(val stepWidth: BigDecimal) : BicepsExtension("DisplayPrecision")
