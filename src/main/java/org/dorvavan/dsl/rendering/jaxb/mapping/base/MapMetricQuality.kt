/*
 * Builds the participant MetricQuality from an optional DSL quality, delegating validity and
 * generation mode to their own mappers and copying extensions; null gives null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

internal fun mapMetricQuality(
    src: org.dorvavan.dsl.biceps.base.MetricQuality?
): org.dorvavan.sdc.biceps.model.participant.AbstractMetricValue.MetricQuality? {
    return src?.let {
        org.dorvavan.sdc.biceps.model.participant.AbstractMetricValue.MetricQuality().apply {
            this.extension = makeOptionalExtension(it.bicepsExtensions)
            this.validity = mapMeasurementValidity(it.validity)
            this.mode = mapGenerationMode(it.mode)
            // A missing quality indicator leaves qi null.
            this.qi = it.qualityIndicator?.value
        }
    }
}
