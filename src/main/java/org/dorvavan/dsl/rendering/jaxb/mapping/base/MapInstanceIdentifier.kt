package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.InstanceIdentifier as DSLInstanceIdentifier

/**
 * Null maps to null. Root and extension names are copied unchanged, and identifier names keep
 * their source order.
 */
fun mapInstanceIdentifier(src: DSLInstanceIdentifier?): InstanceIdentifier? {
  return if (src != null) {
    InstanceIdentifier().apply {
      extension = makeOptionalExtension(src.bicepsExtensions)
      type = mapCodedValue(src.type)
      rootName = src.identifierRoot
      extensionName = src.identifierExtension
      identifierName = src.identifierNames.map(::mapLocalizedText)
    }
  } else null
}
