/*
 * Converts a DSL alert condition priority to the participant model's AlertConditionPriority; a
 * null priority stays null rather than defaulting to NONE.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertConditionPriority

fun mapAlertConditionPriority(src: org.dorvavan.dsl.biceps.base.AlertConditionPriority?): AlertConditionPriority? {
    if (src == null) {
        return null
    }
    // LOW, MEDIUM and HIGH become LO, ME and HI; NONE maps to NONE, which is distinct from the
    // null result above.
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertConditionPriority.LOW -> AlertConditionPriority.LO
        org.dorvavan.dsl.biceps.base.AlertConditionPriority.MEDIUM -> AlertConditionPriority.ME
        org.dorvavan.dsl.biceps.base.AlertConditionPriority.HIGH -> AlertConditionPriority.HI
        org.dorvavan.dsl.biceps.base.AlertConditionPriority.NONE -> AlertConditionPriority.NONE
    }
}
