/*
 * Maps the DSL derivation method to the participant-model constant, turning MANUAL into MAN, and
 * keeps null as null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.DerivationMethod
import org.dorvavan.dsl.biceps.base.DerivationMethod as DSLDerivationMethod

fun mapDerivationMethod(src: DSLDerivationMethod?): DerivationMethod? {
  return if (src != null) {
    when (src) {
      DSLDerivationMethod.AUTO -> DerivationMethod.AUTO
      DSLDerivationMethod.MANUAL -> DerivationMethod.MAN
    }
  } else null
}
