/*
 * Maps a DSL remedy info to RemedyInfo; unlike the nullable mappers here, it takes a non-null
 * input and returns an object, never null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.RemedyInfo
import org.dorvavan.dsl.biceps.base.RemedyInfo as DslRemedyInfo

fun mapRemedyInfo(src: DslRemedyInfo) = RemedyInfo().apply {
    extension = makeOptionalExtension(src.bicepsExtensions)
    description = src.descriptions.map { mapLocalizedText(it) }
}
