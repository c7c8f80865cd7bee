/*
 * Holds a string metric's state, which here is only a single metric value.
 */
package org.dorvavan.dsl.biceps.metric

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.MetricQuality
import org.dorvavan.dsl.biceps.base.StringMetricValue
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class StringMetricState : MetricState() {
    var metricValue: StringMetricValue? = null
        private set

    /**
     * init defaults to an empty block, so a value can be set from its quality alone, and any block
     * runs before checkUnset stores the result.
     */
    fun metricValue(metricQuality: MetricQuality, init: StringMetricValue.() -> Unit = {}): StringMetricValue {
        return StringMetricValue(metricQuality)
            .also(init)
            .also { checkUnset(metricValue, "metricValue") { metricValue = it } }
    }
}
