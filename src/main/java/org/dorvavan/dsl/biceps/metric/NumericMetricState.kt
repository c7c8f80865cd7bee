/*
 * Holds the state side of a numeric metric: one metric value, an active averaging period and any
 * number of physiological ranges. Both single-valued setters send the assignment through
 * checkUnset along with the current value and a field name. Ranges are appended to a private list
 * that is exposed read-only.
 */
package org.dorvavan.dsl.biceps.metric

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.MetricQuality
import org.dorvavan.dsl.biceps.base.NumericMetricValue
import org.dorvavan.dsl.biceps.base.Range
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class NumericMetricState : MetricState() {
    var metricValue: NumericMetricValue? = null
        private set

    fun metricValue(metricQuality: MetricQuality, init: NumericMetricValue.() -> Unit): NumericMetricValue {
        // The init block runs before checkUnset, so the stored value is already configured, and
        // the block still runs even when a value already exists.
        return NumericMetricValue(metricQuality)
            .also(init)
            .also { checkUnset(metricValue, "metricValue") { metricValue = it } }
    }

    private val physiologicalRangeList = mutableListOf<Range>()

    fun physiologicalRange(init: Range.() -> Unit): Range {
        val range = Range()
            .also(init)
        physiologicalRangeList.add(range)

        return range
    }

    val physiologicalRanges: List<Range>
        get() = physiologicalRangeList

    var activeAveragingPeriod: Duration? = null
        private set

    fun activeAveragingPeriod(init: Duration): Duration {
        return init.also { checkUnset(activeAveragingPeriod, "activeAveragingPeriod") { activeAveragingPeriod = it } }
    }
}
