/*
 * Builds a participant-model LocationReference from a nullable DSL reference. It maps the
 * extensions, every identification and the optional location detail.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.LocationReference
import org.dorvavan.dsl.biceps.base.LocationReference as DSLLocationReference

fun mapLocationReference(src: DSLLocationReference?): LocationReference? {
  return if (src != null) {
    LocationReference().apply {
      extension = makeOptionalExtension(src.bicepsExtensions)
      // Identifications keep their source order. An empty source list gives an empty
      // identification list.
      identification = src.identifications.map(::mapInstanceIdentifier)
      locationDetail = mapLocationDetail(src.locationDetail)
    }
  } else null
}
