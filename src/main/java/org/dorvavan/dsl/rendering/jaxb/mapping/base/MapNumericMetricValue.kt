/*
 * Converts an optional DSL numeric metric value into the participant type, mapping extensions,
 * quality and annotations through sibling mappers and unwrapping the numeric value; null stays
 * null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

internal fun mapNumericMetricValue(
    src: org.dorvavan.dsl.biceps.base.NumericMetricValue?
): org.dorvavan.sdc.biceps.model.participant.NumericMetricValue? {
    return src?.let {
        org.dorvavan.sdc.biceps.model.participant.NumericMetricValue().apply {
            this.extension = makeOptionalExtension(it.bicepsExtensions)
            this.metricQuality = mapMetricQuality(it.metricQuality)
            this.annotation = mapAnnotations(it.annotations)
            this.value = it.value?.value
        }
    }
}
