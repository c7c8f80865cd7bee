/*
 * Builds a participant-model ImagingProcedure from a nullable DSL procedure. The extensions, the
 * four identifiers and the two coded values are delegated to the shared mappers.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.ImagingProcedure
import org.dorvavan.dsl.biceps.base.ImagingProcedure as DSLImagingProcedure

fun mapImagingProcedure(src: DSLImagingProcedure?): ImagingProcedure? {
  return if (src != null) {
    ImagingProcedure().apply {
      // Each delegate mapper returns null for a missing source value, so absent optional parts
      // stay unset. An empty extension list also gives a null extension.
      extension = makeOptionalExtension(src.bicepsExtensions)
      accessionIdentifier = mapInstanceIdentifier(src.accessionIdentifier)
      requestedProcedureId = mapInstanceIdentifier(src.requestedProcedureId)
      studyInstanceUid = mapInstanceIdentifier(src.studyInstanceUid)
      scheduledProcedureStepId = mapInstanceIdentifier(src.scheduledProcedureStepId)
      modality = mapCodedValue(src.modality)
      protocolCode = mapCodedValue(src.protocolCode)
    }
  } else null
}
