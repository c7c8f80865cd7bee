/*
 * Converts the DSL's monitored-limits setting for an alert condition to the participant model
 * enum, returning null for null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertConditionMonitoredLimits

fun mapAlertConditionMonitoredLimits(src: org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits?): AlertConditionMonitoredLimits? {
    if (src == null) {
        return null
    }
    // ALL and NONE keep their names, while LOW_OFF and HIGH_OFF become LO_OFF and HI_OFF; with no
    // else branch, an added source constant breaks compilation until mapped here.
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits.ALL -> AlertConditionMonitoredLimits.ALL
        org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits.LOW_OFF -> AlertConditionMonitoredLimits.LO_OFF
        org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits.HIGH_OFF -> AlertConditionMonitoredLimits.HI_OFF
        org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits.NONE -> AlertConditionMonitoredLimits.NONE
    }
}
