/*
 * Translates the DSL safety classification into the participant-model enum; the input is non-null,
 * and the exhaustive when gives every constant a target.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.SafetyClassification
import org.dorvavan.dsl.biceps.base.SafetyClassification as DslSafetyClassification

fun mapSafetyClassification(src: DslSafetyClassification) = when (src) {
    // Only INFORMATIONAL is renamed, to INF; the MED values keep their names.
    DslSafetyClassification.INFORMATIONAL -> SafetyClassification.INF
    DslSafetyClassification.MED_A -> SafetyClassification.MED_A
    DslSafetyClassification.MED_B -> SafetyClassification.MED_B
    DslSafetyClassification.MED_C -> SafetyClassification.MED_C
}
