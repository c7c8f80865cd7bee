/*
 * Maps the DSL generation mode one-to-one onto the participant-model constants REAL, TEST and
 * DEMO. A null input returns null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.GenerationMode
import org.dorvavan.dsl.biceps.base.GenerationMode as DSLGenerationMode

fun mapGenerationMode(src: DSLGenerationMode?): GenerationMode? {
  return if (src != null) {
    when (src) {
      DSLGenerationMode.REAL -> GenerationMode.REAL
      DSLGenerationMode.TEST -> GenerationMode.TEST
      DSLGenerationMode.DEMO -> GenerationMode.DEMO
    }
  } else null
}
