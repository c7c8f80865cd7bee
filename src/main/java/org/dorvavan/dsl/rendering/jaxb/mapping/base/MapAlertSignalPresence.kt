/*
 * Converts a DSL alert signal presence to the participant model's AlertSignalPresence, with null
 * mapping to null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AlertSignalPresence

fun mapAlertSignalPresence(src: org.dorvavan.dsl.biceps.base.AlertSignalPresence?): AlertSignalPresence? {
    if (src == null) {
        return null
    }
    // ON and OFF keep their names, while LATCHED becomes LATCH and ACKNOWLEDGED becomes ACK.
    return when (src) {
        org.dorvavan.dsl.biceps.base.AlertSignalPresence.ON -> AlertSignalPresence.ON
        org.dorvavan.dsl.biceps.base.AlertSignalPresence.OFF -> AlertSignalPresence.OFF
        org.dorvavan.dsl.biceps.base.AlertSignalPresence.LATCHED -> AlertSignalPresence.LATCH
        org.dorvavan.dsl.biceps.base.AlertSignalPresence.ACKNOWLEDGED -> AlertSignalPresence.ACK
    }
}
