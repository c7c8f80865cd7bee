/*
 * Shortcuts that run the value lambda at once and build a value text or a reference text.
 */
package org.dorvavan.dsl.biceps.base

import java.math.BigInteger

fun text(lang: String, value: () -> String = { "" }) =
    LocalizedTextValue(value(), lang)

fun textReference(ref: String, version: BigInteger, value: () -> String = { "" }) =
    LocalizedTextReference(ref, version, value())
