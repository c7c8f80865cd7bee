/*
 * Converts the DSL alert condition kind to the participant model's AlertConditionKind: null yields
 * null, and PHYSIOLOGICAL, TECHNICAL and OTHER map to PHY, TEC and OTH respectively.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertConditionKind

fun mapAlertConditionKind(src: org.dorvavan.dsl.biceps.base.AlertConditionKind?): AlertConditionKind? {
    if (src == null) {
        return null
    }
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertConditionKind.PHYSIOLOGICAL -> AlertConditionKind.PHY
        org.dorvavan.dsl.biceps.base.AlertConditionKind.TECHNICAL -> AlertConditionKind.TEC
        org.dorvavan.dsl.biceps.base.AlertConditionKind.OTHER -> AlertConditionKind.OTH
    }
}
