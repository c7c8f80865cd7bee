/*
 * Converts DSL clinical information into the participant model's ClinicalInfo, descending through
 * its nested types. The top-level mapper hands criticality, related measurements and their
 * reference ranges to the three helpers below. Each of these helpers returns null for null input,
 * and so does the top-level mapper.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.ClinicalInfo

fun mapClinicalInfo(src: org.dorvavan.dsl.biceps.base.ClinicalInfo?): ClinicalInfo? {
    return src?.let {
        ClinicalInfo().apply {
            extension = makeOptionalExtension(it.bicepsExtensions)
            type = mapCodedValue(it.type)
            code = mapCodedValue(it.code)
            criticality = mapCriticality(it.criticality)
            description = it.descriptions.map { localizedText -> mapLocalizedText(localizedText) }
            // Both lists are mapped element by element, keeping source order; an empty source list
            // gives an empty target list.
            relatedMeasurement = it.relatedMeasurements.map { measurement ->
                mapRelatedMeasurement(
                    measurement
                )
            }
        }
    }
}

/**
 * LOW maps to LO and HIGH maps to HI.
 */
fun mapCriticality(src: org.dorvavan.dsl.biceps.base.ClinicalInfo.Criticality?): ClinicalInfo.Criticality? {
    return src?.let {
        when (src) {
            org.dorvavan.dsl.biceps.base.ClinicalInfo.Criticality.LOW -> ClinicalInfo.Criticality.LO
            org.dorvavan.dsl.biceps.base.ClinicalInfo.Criticality.HIGH -> ClinicalInfo.Criticality.HI
        }
    }
}

fun mapRelatedMeasurement(src: org.dorvavan.dsl.biceps.base.ClinicalInfo.RelatedMeasurement?): ClinicalInfo.RelatedMeasurement? {
    return src?.let {
        ClinicalInfo.RelatedMeasurement().apply {
            validity = mapMeasurementValidity(it.validity)
            value = mapMeasurement(it.value)
            // The inner it shadows the measurement, and each reference range goes through
            // mapReferenceRange.
            referenceRange = it.referenceRanges.map { mapReferenceRange(it) }
        }
    }
}

fun mapReferenceRange(src: org.dorvavan.dsl.biceps.base.ClinicalInfo.RelatedMeasurement.ReferenceRange?): ClinicalInfo.RelatedMeasurement.ReferenceRange? {
    return src?.let {
        ClinicalInfo.RelatedMeasurement.ReferenceRange().apply {
            range = mapRange(it.range)
            meaning = mapCodedValue(it.meaning)
        }
    }
}
