/*
 * Builder-DSL state for an enumerated string metric: one StringMetricValue built from a quality
 * and an init block, assigned inside checkUnset's block.
 */
package org.dorvavan.dsl.biceps.metric

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.MetricQuality
import org.dorvavan.dsl.biceps.base.StringMetricValue

@MdibDsl
class EnumStringMetricState: MetricState() {
    var metricValue: StringMetricValue? = null
        private set

    fun metricValue(metricQuality: MetricQuality, init: StringMetricValue.() -> Unit) =
        StringMetricValue(metricQuality)
            .apply { init() }
            .also { checkUnset(metricValue, "metricValue") { metricValue = it } }
}
