/*
 * Converts the DSL alert signal primary location to the participant model enum: null yields null,
 * LOCAL becomes LOC and REMOTE becomes REM.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertSignalPrimaryLocation

fun mapAlertSignalPrimaryLocation(src: org.dorvavan.dsl.biceps.base.AlertSignalPrimaryLocation?): AlertSignalPrimaryLocation? {
    if (src == null) {
        return null
    }
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertSignalPrimaryLocation.LOCAL -> AlertSignalPrimaryLocation.LOC
        org.dorvavan.dsl.biceps.base.AlertSignalPrimaryLocation.REMOTE -> AlertSignalPrimaryLocation.REM
    }
}
