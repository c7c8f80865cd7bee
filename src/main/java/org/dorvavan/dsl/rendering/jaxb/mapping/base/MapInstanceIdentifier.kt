/*
 * Maps DSL instance identifiers either into a new InstanceIdentifier or into a caller-supplied
 * subtype instance. Both paths fill the same fields.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.InstanceIdentifier as DSLInstanceIdentifier

/**
 * The single-argument form supplies a fresh base InstanceIdentifier as the target.
 */
fun mapInstanceIdentifier(src: DSLInstanceIdentifier?): InstanceIdentifier? = mapInstanceIdentifier(src, InstanceIdentifier())

/**
 * Maps [src] into [dest], e.g. an instance identifier subtype such as an operating jurisdiction.
 */
fun <T : InstanceIdentifier> mapInstanceIdentifier(src: DSLInstanceIdentifier?, dest: T): T? {
  return if (src != null) {
    // dest is filled in place and also returned, so the caller's object is mutated. When src is
    // null, dest is left untouched and null is returned.
    dest.apply {
      extension = makeOptionalExtension(src.bicepsExtensions)
      type = mapCodedValue(src.type)
      rootName = src.identifierRoot
      extensionName = src.identifierExtension
      identifierName = src.identifierNames.map(::mapLocalizedText)
    }
  } else null
}
