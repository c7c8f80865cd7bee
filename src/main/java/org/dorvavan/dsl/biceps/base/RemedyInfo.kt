package org.dorvavan.dsl.biceps.base

import java.math.BigInteger
import org.dorvavan.dsl.biceps.MdibDsl

/** `RemedyInfo_T` implementation. */
@MdibDsl
class RemedyInfo : FullyExtensible by ExtensibleObject() {
    /**
     * Text values and references share this one list, so their call order is kept. descriptions
     * returns this same list read-only, not a copy.
     */
    private var descriptionList: MutableList<LocalizedText> = mutableListOf()

    /** List of descriptions. */
    val descriptions: List<LocalizedText> get() = descriptionList

    /** Add a new description and return it. */
    fun description(
        lang: String,
        value: () -> String = { "" }
    ): LocalizedTextValue = LocalizedTextValue(value(), lang).also { descriptionList.add(it) }

    /** Add a description reference and return it. */
    fun descriptionRef(
        ref: String,
        version: BigInteger = BigInteger.ZERO
    ): LocalizedTextReference = LocalizedTextReference(ref, version).also { descriptionList.add(it) }
}
