package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import java.math.BigInteger

/**
 * Describes a physical connector.
 */
@MdibDsl
class PhysicalConnectorInfo : FullyExtensible by ExtensibleObject() {
    /**
     * Literal labels and references share this one list, so their relative order follows the order
     * of the calls.
     */
    private val labelList = mutableListOf<LocalizedText>()

    /**
     * Number of the connector.
     */
    var number: Int? = null
        /**
         * The property is Int?, so null, not zero, marks the number as not yet set.
         */
        private set

    /**
     * Human-readable labels of the connector.
     */
    val labels: List<LocalizedText> get() = labelList

    /**
     * Appends a new localized text value to [labels].
     */
    fun label(lang: String, value: () -> String = { "" }): LocalizedTextValue {
        val text = LocalizedTextValue(value(), lang)
        labelList.add(text)
        return text
    }

    /**
     * Appends a new localized text reference to [labels].
     */
    fun labelRef(ref: String, version: BigInteger = BigInteger.ZERO): LocalizedTextReference {
        // The version defaults to zero when the caller gives none.
        val value = LocalizedTextReference(ref, version)
        labelList.add(value)
        return value
    }

    /**
     * Sets property [number].
     */
    fun number(init: Int): Int {
        checkUnset(number, "number") { number = init }
        return init
    }
}
