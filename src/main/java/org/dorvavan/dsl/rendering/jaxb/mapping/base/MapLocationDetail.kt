/*
 * Builds a participant-model LocationDetail from a nullable DSL detail. It copies the extensions
 * and the six location fields.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.LocationDetail
import org.dorvavan.dsl.biceps.base.LocationDetail as DSLLocationDetail

fun mapLocationDetail(src: DSLLocationDetail?): LocationDetail? {
  return if (src != null) {
    LocationDetail().apply {
      extension = makeOptionalExtension(src.bicepsExtensions)
      // The DSL property is poc, while the participant model spells it poC.
      poC = src.poc
      room = src.room
      bed = src.bed
      facility = src.facility
      building = src.building
      floor = src.floor
    }
  } else null
}
