/*
 * Declares a numeric metric description for the MDIB builder DSL, with handle, category,
 * availability, unit and resolution fixed at construction. It hands the Metric base a lambda that
 * creates a fresh NumericMetricState. An averaging period can be recorded once through checkUnset,
 * and technical ranges build up in a private list that callers read through technicalRanges.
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
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class NumericMetric(
    handle: Handle,
    metricCategory: MetricCategory,
    metricAvailability: MetricAvailability,
    unit: CodedValue,
    val resolution: BigDecimal,
) : Metric<NumericMetricState>(handle, unit, metricCategory, metricAvailability, { NumericMetricState() }) {
    // Backing store for technicalRange calls, kept in call order.
    private val technicalRangeList = mutableListOf<Range>()

    var averagingPeriod: Duration? = null
        private set

    fun averagingPeriod(init: Duration): Duration {
        return init.also { checkUnset(averagingPeriod, "averagingPeriod") { averagingPeriod = it } }
    }


    fun technicalRange(init: Range.() -> Unit): Range {
        return Range()
            .also(init).also { technicalRangeList.add(it) }
    }

    val technicalRanges: List<Range>
        get() = technicalRangeList
}
