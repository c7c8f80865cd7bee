/*
 * Converts an activate operation's argument to the participant model, returning null for null
 * input; the DSL name becomes the coded argName and the type is copied into arg unchanged.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.sco.ActivateOperation
import org.dorvavan.sdc.biceps.model.participant.ActivateOperationDescriptor

fun mapArgument(src: ActivateOperation.Argument?): ActivateOperationDescriptor.Argument? {
    if (src == null) {
        return null
    }
    return ActivateOperationDescriptor.Argument().apply {
        argName = mapCodedValue(src.name)
        arg = src.type
    }
}
