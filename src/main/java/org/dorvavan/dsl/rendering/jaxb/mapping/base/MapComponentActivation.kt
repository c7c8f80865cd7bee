/*
 * Maps each DSL component activation state to the participant-model constant, whose names are
 * shortened forms such as NOT_RDY and SHTDN. A null input gives null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.ComponentActivation
import org.dorvavan.dsl.biceps.base.ComponentActivation as DSLComponentActivation

fun mapComponentActivation(src: DSLComponentActivation?): ComponentActivation? {
  return if (src != null) {
    // This when is exhaustive over the DSL enum, so a new DSL constant will not compile until it
    // gets a branch here.
    when (src) {
      DSLComponentActivation.ON -> ComponentActivation.ON
      DSLComponentActivation.NOT_READY -> ComponentActivation.NOT_RDY
      DSLComponentActivation.STAND_BY -> ComponentActivation.STND_BY
      DSLComponentActivation.OFF -> ComponentActivation.OFF
      DSLComponentActivation.SHUTDOWN -> ComponentActivation.SHTDN
      DSLComponentActivation.FAIL -> ComponentActivation.FAIL
    }
  } else null
}
