/*
 * Maps DSL MDS operating modes onto the abbreviated participant-model constants, such as NORMAL to
 * NML and MAINTENANCE to MTN. A null input returns null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.MdsOperatingMode
import org.dorvavan.dsl.biceps.base.MdsOperatingMode as DSLMdsOperatingMode

fun mapMdsOperatingMode(src: DSLMdsOperatingMode?): MdsOperatingMode? {
  return if (src != null) {
    when (src) {
      DSLMdsOperatingMode.NORMAL -> MdsOperatingMode.NML
      DSLMdsOperatingMode.DEMO -> MdsOperatingMode.DMO
      DSLMdsOperatingMode.SERVICE -> MdsOperatingMode.SRV
      DSLMdsOperatingMode.MAINTENANCE -> MdsOperatingMode.MTN
    }
  } else null
}
