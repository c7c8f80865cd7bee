/*
 * Builder-DSL descriptor for a distribution sample-array metric. The constructor fixes the units,
 * distribution range and resolution, and hands Metric a lambda that creates an empty
 * DistributionSampleArrayMetricState. Technical ranges accumulate one per technicalRange call.
 */
package org.dorvavan.dsl.biceps.metric

import java.math.BigDecimal
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory
import org.dorvavan.dsl.biceps.base.Range

@MdibDsl
class DistributionSampleArrayMetric internal constructor(
    handle: Handle,
    metricCategory: MetricCategory,
    metricAvailability: MetricAvailability,
    unit: CodedValue,
    val domainUnit: CodedValue,
    val distributionRange: Range,
    val resolution: BigDecimal
) : Metric<DistributionSampleArrayMetricState>(
    handle = handle,
    unit = unit,
    metricCategory = metricCategory,
    metricAvailability = metricAvailability,
    newState = { DistributionSampleArrayMetricState() }
) {
    private val technicalRangeList = mutableListOf<Range>()
    // Runs init on a new Range before appending it, then returns that same instance.
    fun technicalRange(init: Range.() -> Unit) = Range().also {
        it.init()
        technicalRangeList.add(it)
    }
    // Returns the backing list itself under a read-only type, so ranges added later are visible
    // through an earlier reference.
    val technicalRanges: List<Range> get() = technicalRangeList
}
