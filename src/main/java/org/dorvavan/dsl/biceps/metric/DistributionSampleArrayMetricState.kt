/*
 * Builder-DSL state for a distribution sample-array metric. It holds at most one metric value,
 * assigned inside checkUnset's block, plus physiological ranges kept in call order.
 */
package org.dorvavan.dsl.biceps.metric

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.MetricQuality
import org.dorvavan.dsl.biceps.base.Range
import org.dorvavan.dsl.biceps.base.SampleArrayValue

@MdibDsl
class DistributionSampleArrayMetricState: MetricState() {
    var metricValue: SampleArrayValue? = null
        private set

    /**
     * init runs on the new value before checkUnset sees it, so the block executes even when
     * metricValue is already set.
     */
    fun metricValue(metricQuality: MetricQuality, init: SampleArrayValue.() -> Unit) =
        SampleArrayValue(metricQuality)
            .apply { init() }
            .also { checkUnset(metricValue, "metricValue") { metricValue = it } }

    fun physiologicalRange(init: Range.() -> Unit) = Range()
        .also { it.init() }
        .also { physiologicalRangeList.add(it) }

    private val physiologicalRangeList = mutableListOf<Range>()
    val physiologicalRanges: List<Range> get() = physiologicalRangeList
}
