/*
 * Builds a SampleArrayValue from the DSL sample array value, or null for null input, using the
 * same quality and annotation mappers as string metric values.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.SampleArrayValue
import org.dorvavan.dsl.biceps.base.SampleArrayValue as DslSampleArrayValue

fun mapSampleArrayValue(src: DslSampleArrayValue?) = src?.let {
    SampleArrayValue().apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        metricQuality = mapMetricQuality(src.metricQuality)
        annotation = mapAnnotations(src.annotations)
        // An absent sample list stays null rather than becoming empty; each sample is unwrapped to
        // its value.
        samples = src.value?.map { it.value }
    }
}
