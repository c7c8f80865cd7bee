/*
 * Copies a DSL range into the participant-model Range, returning null for a null range.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.Range
import org.dorvavan.dsl.biceps.base.Range as DslRange

fun mapRange(src: DslRange?) = src?.let {
    Range().apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        // Each bound, step width and accuracy is unwrapped to its value; an absent DSL field
        // leaves the target field null.
        lower = src.lower?.value
        upper = src.upper?.value
        stepWidth = src.stepWidth?.value
        relativeAccuracy = src.relativeAccuracy?.value
        absoluteAccuracy = src.absoluteAccuracy?.value
    }
}
