/*
 * Holds the state of a sample array metric: at most one SampleArrayValue, stored through
 * checkUnset, plus physiological ranges appended in call order and read through
 * physiologicalRanges.
 */
package org.dorvavan.dsl.biceps.metric

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.MetricQuality
import org.dorvavan.dsl.biceps.base.Range
import org.dorvavan.dsl.biceps.base.SampleArrayValue
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class RealTimeSampleArrayMetricState : MetricState() {
    var metricValue: SampleArrayValue? = null
        private set

    fun metricValue(metricQuality: MetricQuality, init: SampleArrayValue.() -> Unit): SampleArrayValue {
        return SampleArrayValue(metricQuality)
            .also(init)
            .also { checkUnset(metricValue, "metricValue") { metricValue = it } }
    }

    fun physiologicalRange(init: Range.() -> Unit): Range {
        val range = Range()
            .also(init)
        physiologicalRangeList.add(range)

        return range
    }

    /**
     * This list is declared after physiologicalRange, but it is initialized during construction,
     * so it exists before any call to that function can run.
     */
    private val physiologicalRangeList = mutableListOf<Range>()

    val physiologicalRanges: List<Range>
        get() = physiologicalRangeList
}
