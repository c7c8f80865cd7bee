/*
 * Maps DSL base demographics onto the participant model's BaseDemographics.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.BaseDemographics

/**
 * Null-tolerant wrapper that creates an empty target and fills it through the two-argument
 * overload, so both entry points share one field copy.
 */
fun mapBaseDemographics(src: org.dorvavan.dsl.biceps.base.BaseDemographics?): BaseDemographics? {
    return src?.let {
        val baseDemographics = BaseDemographics()
        mapBaseDemographics(it, baseDemographics)
        baseDemographics
    }
}

/**
 * Overwrites the extension and the five name fields of dst in place; middleNames is copied into
 * middlename as it stands.
 */
fun mapBaseDemographics(src: org.dorvavan.dsl.biceps.base.BaseDemographics, dst: BaseDemographics) {
    dst.apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        givenname = src.givenName
        middlename = src.middleNames
        familyname = src.familyName
        birthname = src.birthName
        title = src.title
    }
}
