package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/**
 * StringMetricValue_T implementation.
 * */
@MdibDsl
class StringMetricValue(metricQuality: MetricQuality) : MetricValue(metricQuality) {
    /** The value as string. */
    var value: String? = null
        /**
         * Set only through value(init), so every assignment passes through checkUnset.
         */
        private set

    /** [value] convenience wrapper. */
    fun value(init: String): String = init.also { checkUnset(value, "value") { value = it } }
}
