/*
 * Converts how an alert signal is manifested from the DSL enum to the participant model enum,
 * passing null through unchanged.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertSignalManifestation

fun mapAlertSignalManifestation(src: org.dorvavan.dsl.biceps.base.AlertSignalManifestation?): AlertSignalManifestation? {
    if (src == null) {
        return null
    }
    // Each of the four constants maps to a three-letter target, for example AUDIBLE becomes AUD
    // and TANGIBLE becomes TAN.
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertSignalManifestation.AUDIBLE -> AlertSignalManifestation.AUD
        org.dorvavan.dsl.biceps.base.AlertSignalManifestation.VISIBLE -> AlertSignalManifestation.VIS
        org.dorvavan.dsl.biceps.base.AlertSignalManifestation.TANGIBLE -> AlertSignalManifestation.TAN
        org.dorvavan.dsl.biceps.base.AlertSignalManifestation.OTHER -> AlertSignalManifestation.OTH
    }
}
