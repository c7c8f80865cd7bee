/*
 * Converts a DSL alert activation state into the participant model's AlertActivation, returning
 * null for null input; ON and OFF keep their names while PAUSED becomes PSD.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertActivation

fun mapAlertActivation(src: org.dorvavan.dsl.biceps.base.AlertActivation?): AlertActivation? {
    if (src == null) {
        return null
    }
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertActivation.ON -> AlertActivation.ON
        org.dorvavan.dsl.biceps.base.AlertActivation.OFF -> AlertActivation.OFF
        org.dorvavan.dsl.biceps.base.AlertActivation.PAUSED -> AlertActivation.PSD
    }
}
