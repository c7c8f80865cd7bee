/*
 * Describes a real-time sample array metric, which adds a resolution and a fixed samplePeriod to
 * the common metric fields. It gives the Metric base a lambda that builds a
 * RealTimeSampleArrayMetricState, and it collects technical ranges in call order.
 */
package org.dorvavan.dsl.biceps.metric

import java.math.BigDecimal
import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory
import org.dorvavan.dsl.biceps.base.Range

@MdibDsl
class RealTimeSampleArrayMetric(
    handle: Handle,
    metricCategory: MetricCategory,
    metricAvailability: MetricAvailability,
    unit: CodedValue,
    val resolution: BigDecimal,
    val samplePeriod: Duration,
) : Metric<RealTimeSampleArrayMetricState>(
    handle,
    unit,
    metricCategory,
    metricAvailability,
    { RealTimeSampleArrayMetricState() }
) {

    private val technicalRangeList: MutableList<Range> = mutableListOf()

    fun technicalRange(init: Range.() -> Unit): Range {
        return Range()
            .also(init).also { technicalRangeList.add(it) }
    }

    // Returns the backing list itself, typed as List, so a reference taken earlier also shows
    // ranges added by later technicalRange calls.
    val technicalRanges: List<Range>
        get() = technicalRangeList
}
