package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/** SampleArrayValue_T implementation. */
@MdibDsl
class SampleArrayValue(metricQuality: MetricQuality) : MetricValue(metricQuality) {
    /** The values as array. */
    var value: Array<Decimal>? = null
        /**
         * Set only through value(init); the array is stored as passed, not copied.
         */
        private set

    /** [value] convenience wrapper. */
    fun value(init: Array<Decimal>): Array<Decimal> = init.also { checkUnset(value, "value") { value = it } }
}
