/*
 * Collects coded string, integer and decimal attributes inside a DSL block. Each codedX call wraps
 * the given code in a new MdcAttribute, appends the result to its own private list and returns it,
 * so the caller keeps a handle to the entry. The read-only properties expose those three lists in
 * insertion order, and the renderer maps each list separately.
 */
package org.dorvavan.dsl.sdpi

import java.math.BigDecimal
import java.math.BigInteger

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.BicepsExtension
import org.dorvavan.dsl.biceps.base.CodedValue

@MdibDsl
class CodedAttributesExtension : BicepsExtension("CodedAttributes") {
    fun codedString(type: CodedValue, value: String): CodedStringAttribute {
        val codedStringAttribute = CodedStringAttribute(MdcAttribute(type), value)
        codedStringAttributeList.add(codedStringAttribute)
        return codedStringAttribute
    }

    /**
     * Returns the backing list itself typed as List, so entries added later still show up through
     * it.
     */
    val codedStrings: List<CodedStringAttribute>
        get() = codedStringAttributeList

    fun codedInteger(type: CodedValue, value: Int): CodedIntegerAttribute {
        // The Int is widened to Long before BigInteger.valueOf, so every Int, negatives included,
        // is kept exactly; for example -5 becomes BigInteger -5.
        val codedIntegerAttribute = CodedIntegerAttribute(MdcAttribute(type), BigInteger.valueOf(value.toLong()))
        codedIntegerAttributeList.add(codedIntegerAttribute)
        return codedIntegerAttribute
    }

    val codedIntegers: List<CodedIntegerAttribute>
        get() = codedIntegerAttributeList

    fun codedDecimal(type: CodedValue, value: BigDecimal): CodedDecimalAttribute {
        val codedDecimalAttribute = CodedDecimalAttribute(MdcAttribute(type), value)
        codedDecimalAttributeList.add(codedDecimalAttribute)
        return codedDecimalAttribute
    }

    val codedDecimals: List<CodedDecimalAttribute>
        get() = codedDecimalAttributeList

    private val codedStringAttributeList = mutableListOf<CodedStringAttribute>()
    private val codedIntegerAttributeList = mutableListOf<CodedIntegerAttribute>()
    private val codedDecimalAttributeList = mutableListOf<CodedDecimalAttribute>()
}
