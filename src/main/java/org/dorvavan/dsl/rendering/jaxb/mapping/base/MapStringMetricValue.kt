/*
 * Builds a StringMetricValue from the DSL string metric value, returning null for null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.StringMetricValue
import org.dorvavan.dsl.biceps.base.StringMetricValue as DslStringMetricValue

fun mapStringMetricValue(src: DslStringMetricValue?) = src?.let {
    StringMetricValue().apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        metricQuality = mapMetricQuality(src.metricQuality)
        annotation = mapAnnotations(src.annotations)
        // The string is copied unchanged.
        value = src.value
    }
}
