/*
 * Maps an optional DSL operating mode to its participant constant, DISABLED to DIS, ENABLED to EN
 * and NOT_AVAILABLE to NA, returning null for null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.OperatingMode

internal fun mapOperatingMode(
    src: org.dorvavan.dsl.biceps.base.OperatingMode?
): org.dorvavan.sdc.biceps.model.participant.OperatingMode? {
    return src?.let {
        when(it) {
            OperatingMode.DISABLED -> org.dorvavan.sdc.biceps.model.participant.OperatingMode.DIS
            OperatingMode.ENABLED -> org.dorvavan.sdc.biceps.model.participant.OperatingMode.EN
            OperatingMode.NOT_AVAILABLE -> org.dorvavan.sdc.biceps.model.participant.OperatingMode.NA
        }
    }
}
