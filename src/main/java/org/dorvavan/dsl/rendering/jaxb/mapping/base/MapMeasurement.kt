/*
 * Converts an optional DSL measurement into the participant-model Measurement, copying its
 * extensions, unwrapped measured value and coded unit, and returns null for null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.Measurement

internal fun mapMeasurement(
    src: org.dorvavan.dsl.biceps.base.Measurement?
): Measurement? {
    return src?.let {
        Measurement().apply {
            extension = makeOptionalExtension(it.bicepsExtensions)
            measuredValue = it.measuredValue.value
            measurementUnit = mapCodedValue(it.measurementUnit)
        }
    }
}
