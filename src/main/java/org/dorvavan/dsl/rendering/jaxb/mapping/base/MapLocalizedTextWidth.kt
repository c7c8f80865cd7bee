/*
 * Maps the six DSL text widths, XS through XXL, onto the participant-model constants of the same
 * names. A null input returns null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.LocalizedTextWidth
import org.dorvavan.dsl.biceps.base.LocalizedTextWidth as DSLLocalizedTextWidth

fun mapLocalizedTextWidth(src: DSLLocalizedTextWidth?): LocalizedTextWidth? {
  return if (src != null) {
    // The names match, but the mapping is explicit. The exhaustive when forces a compile error if
    // either side gains a constant.
    when (src) {
      DSLLocalizedTextWidth.XS -> LocalizedTextWidth.XS
      DSLLocalizedTextWidth.S -> LocalizedTextWidth.S
      DSLLocalizedTextWidth.M -> LocalizedTextWidth.M
      DSLLocalizedTextWidth.L -> LocalizedTextWidth.L
      DSLLocalizedTextWidth.XL -> LocalizedTextWidth.XL
      DSLLocalizedTextWidth.XXL -> LocalizedTextWidth.XXL
    }
  } else null
}
