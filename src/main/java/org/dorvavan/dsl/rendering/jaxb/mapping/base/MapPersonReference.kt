/*
 * Converts a DSL person reference into the participant-model PersonReference: the nullable
 * overload builds an empty target and hands it to the second overload, which fills it.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.PersonReference
import org.dorvavan.dsl.biceps.base.PersonReference as DslPersonReference

/**
 * Null input returns null; otherwise a fresh target is filled in place and returned.
 */
fun mapPersonReference(src: DslPersonReference?) = src?.let {
    val dst = PersonReference()
    mapPersonReference(it, dst)
    dst
}

fun mapPersonReference(src: DslPersonReference, dst: PersonReference) {
    dst.extension = makeOptionalExtension(src.bicepsExtensions)
    dst.identification = src.identifications.map(::mapInstanceIdentifier)
    dst.name = mapBaseDemographics(src.name)
}
