/*
 * Describes a metric whose values are strings. It passes handle, unit, category and availability
 * to the Metric base along with a lambda that creates a StringMetricState, and it adds no members
 * of its own.
 */
package org.dorvavan.dsl.biceps.metric

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory

@MdibDsl
class StringMetric(
    handle: Handle,
    metricCategory: MetricCategory,
    metricAvailability: MetricAvailability,
    unit: CodedValue,
) : Metric<StringMetricState>(
    handle,
    unit,
    metricCategory,
    metricAvailability,
    { StringMetricState() }
)
