/*
 * Literal text in a given language; ref and version stay null.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
open class LocalizedTextValue(value: String, lang: String) : LocalizedText(value, lang, null, null)
