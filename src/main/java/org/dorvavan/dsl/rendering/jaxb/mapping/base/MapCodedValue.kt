/*
 * Builds a participant-model CodedValue from a nullable DSL coded value. It copies the code and
 * version, then the translations and concept descriptions, and returns null when the input is
 * null.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.DEFAULT_CODING_SYSTEM
import org.dorvavan.sdc.biceps.model.participant.CodedValue
import org.dorvavan.dsl.biceps.base.CodedValue as DSLCodedValue

fun mapCodedValue(src: DSLCodedValue?): CodedValue? {
  return if (src != null) {
    CodedValue().apply {
      code = src.code
      // The default MDC coding system is omitted from the output
      codingSystem = if (src.codingSystem != DEFAULT_CODING_SYSTEM) src.codingSystem else null
      codingSystemVersion = src.codingSystemVersion
      // Translations and concept descriptions are appended to the lists returned by the CodedValue
      // getters, in source order. Each translation drops the default coding system by the same
      // rule as the main code.
      translation.addAll(
        src.translations.map {
          CodedValue.Translation().apply {
            code = it.code
            codingSystem = if (it.codingSystem != DEFAULT_CODING_SYSTEM) it.codingSystem else null
            codingSystemVersion = it.codingSystemVersion
          }
        }
      )
      conceptDescription.addAll(
        src.conceptDescriptions.map(::mapLocalizedText)
      )
    }
  } else null
}
