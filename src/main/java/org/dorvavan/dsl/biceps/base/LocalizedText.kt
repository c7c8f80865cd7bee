/*
 * Base for localized text. Value texts fill value and lang, and reference texts fill ref and
 * version. Either kind can carry a text width, which is set through checkUnset.
 */
package org.dorvavan.dsl.biceps.base

import java.math.BigInteger
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
abstract class LocalizedText(
    val value: String?,
    val lang: String?,
    val ref: String?,
    val version: BigInteger?
) :
    GenericExtensible by ExtensibleObject() {
    var textWidth: LocalizedTextWidth? = null
        private set

    fun textWidth(init: LocalizedTextWidth) =
        init.also {
            checkUnset(textWidth, "textWidth") { textWidth = it }
        }
}
