/*
 * Creates a MetricQuality with the given validity, then runs init to set optional fields.
 */
@file:JvmName("MetricQualityKt")

package org.dorvavan.dsl.biceps.base

fun metricQuality(
    validity: MeasurementValidity,
    init: MetricQuality.() -> Unit = {}
): MetricQuality {
    val metricQuality = MetricQuality(validity)
    metricQuality.init()
    return metricQuality
}
