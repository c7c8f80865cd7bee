/*
 * Maps each DSL context association to its short participant-model constant, for example
 * NOT_ASSOCIATED to NO. A null input gives null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.ContextAssociation
import org.dorvavan.dsl.biceps.base.ContextAssociation as DSLContextAssociation

fun mapContextAssociation(src: DSLContextAssociation?): ContextAssociation? {
  return if (src != null) {
    // The when is exhaustive, so every DSL constant must have a matching branch.
    when (src) {
      DSLContextAssociation.NOT_ASSOCIATED -> ContextAssociation.NO
      DSLContextAssociation.PRE_ASSOCIATED -> ContextAssociation.PRE
      DSLContextAssociation.ASSOCIATED -> ContextAssociation.ASSOC
      DSLContextAssociation.DISASSOCIATED -> ContextAssociation.DIS
    }
  } else null
}
