/*
 * Translates the DSL's operation access level into the participant model's access level for an
 * operation descriptor, passing null through unchanged.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.sco.Operation.AccessLevel
import org.dorvavan.sdc.biceps.model.participant.AbstractOperationDescriptor

fun mapAccessLevel(src: AccessLevel?): AbstractOperationDescriptor.AccessLevel? {
    if (src == null) {
        return null
    }
    // With no else branch, each of the five source constants needs its own arm, so an added
    // constant stops compilation until it is mapped here.
    return when (src) {
        AccessLevel.USER -> AbstractOperationDescriptor.AccessLevel.USR
        AccessLevel.CLINICAL_SUPER_USER -> AbstractOperationDescriptor.AccessLevel.CS_USR
        AccessLevel.RESPONSIBLE_ORGANIZATION -> AbstractOperationDescriptor.AccessLevel.RO
        AccessLevel.SERVICE_PERSONNEL -> AbstractOperationDescriptor.AccessLevel.SP
        AccessLevel.OTHER -> AbstractOperationDescriptor.AccessLevel.OTH
    }
}
