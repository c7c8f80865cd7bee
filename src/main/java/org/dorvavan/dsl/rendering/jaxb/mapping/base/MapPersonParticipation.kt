/*
 * Creates a participant PersonParticipation from an optional DSL one, filling person-reference
 * fields in place and mapping each role to a coded value.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.PersonParticipation

internal fun mapPersonParticipation(
    src: org.dorvavan.dsl.biceps.base.PersonParticipation?
): PersonParticipation? {
    return src?.let {
        PersonParticipation().apply {
            mapPersonReference(it, this)
            this.role = it.roles.map { role -> mapCodedValue(role) }
        }
    }
}
