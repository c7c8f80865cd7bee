/*
 * Represents a code with its coding system, which defaults to DEFAULT_CODING_SYSTEM, and an
 * optional version. Translations and concept descriptions accumulate in lists that the builder
 * methods append to and return, exposed read-only.
 */
package org.dorvavan.dsl.biceps.base

import java.math.BigInteger
import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
open class CodedValue(
    override val code: String,
    override val codingSystem: String = DEFAULT_CODING_SYSTEM,
    override val codingSystemVersion: String? = null
) : CodedValueBase {

    protected val translationList: MutableList<CodedValueBase> = mutableListOf()

    fun translation(init: CodedValueBase) = init.apply {
        translationList.add(this@apply)
    }

    val translations: List<CodedValueBase>
        get() = translationList

    protected val conceptDescriptionList: MutableList<LocalizedText> = mutableListOf()

    /**
     * This overload, conceptDescriptionRef and the LocalizedText overload all append to one list
     * in call order, so plain texts and references can be mixed.
     */
    fun conceptDescription(
        lang: String,
        value: () -> String = { "" }
    ) = LocalizedTextValue(value(), lang).apply {
        this@CodedValue.conceptDescriptionList.add(this@apply)
    }

    fun conceptDescriptionRef(
        ref: String,
        version: BigInteger = BigInteger.ZERO
    ) = LocalizedTextReference(ref, version).apply {
        this@CodedValue.conceptDescriptionList.add(this@apply)
    }

    fun conceptDescription(text: LocalizedText) = text.apply {
        this@CodedValue.conceptDescriptionList.add(this@apply)
    }

    val conceptDescriptions: List<LocalizedText>
        get() = conceptDescriptionList

    /**
     * Copies only the three identifying fields; translations and concept descriptions start empty.
     */
    constructor(base: CodedValue) : this(base.code, base.codingSystem, base.codingSystemVersion)
}
