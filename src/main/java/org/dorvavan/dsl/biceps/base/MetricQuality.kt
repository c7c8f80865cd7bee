/*
 * Describes the quality of a metric value. Validity is fixed when it is constructed. mode and
 * qualityIndicator start null and are assigned through their methods. Each assignment is wrapped
 * in checkUnset, and each method returns its argument.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class MetricQuality(
    val validity: MeasurementValidity
) : FullyExtensible by ExtensibleObject() {
    var mode: GenerationMode? = null
        private set
    var qualityIndicator: Decimal? = null
        private set

    fun mode(init: GenerationMode): GenerationMode {
        checkUnset(mode, "mode") { mode = init }
        return init
    }

    fun qualityIndicator(init: Decimal): Decimal {
        checkUnset(qualityIndicator, "qualityIndicator") { qualityIndicator = init }
        return init
    }
}
