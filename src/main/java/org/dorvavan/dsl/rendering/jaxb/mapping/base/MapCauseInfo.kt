/*
 * Converts a DSL cause description to the participant CauseInfo, mapping every localized
 * description in order and converting remedy info only when present, otherwise leaving it null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.CauseInfo

fun mapCauseInfo(src: CauseInfo): org.dorvavan.sdc.biceps.model.participant.CauseInfo {
    return org.dorvavan.sdc.biceps.model.participant.CauseInfo().apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        description = src.descriptions.map { mapLocalizedText(it) }
        remedyInfo = src.remedyInfo?.let { mapRemedyInfo(it) }
    }
}
