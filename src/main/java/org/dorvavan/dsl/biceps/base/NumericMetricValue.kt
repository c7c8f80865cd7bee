/*
 * Adds a decimal to a metric value; value() passes the assignment to checkUnset and returns its
 * argument unchanged, so the call can be chained.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class NumericMetricValue internal constructor(metricQuality: MetricQuality) : MetricValue(metricQuality) {
    var value: Decimal? = null
        private set

    fun value(init: Decimal) = init
        .also {
            checkUnset(value, "value") { value = it }
        }
}
