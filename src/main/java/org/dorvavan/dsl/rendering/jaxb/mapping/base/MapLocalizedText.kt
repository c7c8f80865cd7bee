/*
 * Copies a non-null DSL localized text field by field. Only the text width needs converting, and a
 * missing width stays null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.LocalizedText
import org.dorvavan.dsl.biceps.base.LocalizedText as DSLLocalizedText

fun mapLocalizedText(src: DSLLocalizedText): LocalizedText {
  return LocalizedText().apply {
    version = src.version
    textWidth = mapLocalizedTextWidth(src.textWidth)
    value = src.value
    ref = src.ref
    lang = src.lang
  }
}
