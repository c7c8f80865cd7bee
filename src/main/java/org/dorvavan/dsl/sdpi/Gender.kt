/*
 * Defines the four DSL gender values and a builder that configures a GenderExtension and adds it.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.base.BicepsExtensions

enum class Gender {
    MALE,
    FEMALE,
    OTHER,
    UNKNOWN,
}

fun BicepsExtensions.gender(
    gender: Gender,
    init: (GenderExtension.() -> Unit) = {},
) {
    val ext = GenderExtension(gender)
    ext.init()
    add(ext)
}
