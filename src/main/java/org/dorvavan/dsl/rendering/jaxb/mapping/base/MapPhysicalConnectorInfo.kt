/*
 * Builds a participant-model PhysicalConnectorInfo from its DSL counterpart, returning null for
 * null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.PhysicalConnectorInfo
import org.dorvavan.dsl.biceps.base.PhysicalConnectorInfo as DslPhysicalConnectorInfo

fun mapPhysicalConnectorInfo(src: DslPhysicalConnectorInfo?) = src?.let {
    PhysicalConnectorInfo().apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        number = src.number
        // Labels are appended to the target's existing label list in source order.
        src.labels.forEach { label.add(mapLocalizedText(it)) }
    }
}
