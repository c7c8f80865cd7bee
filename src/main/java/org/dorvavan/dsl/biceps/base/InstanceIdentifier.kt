/*
 * Builds an instance identifier through DSL calls. The type, root and extension are each assigned
 * inside checkUnset, which is given the field's current value and a label. Names of either
 * localized-text kind pile up in order in a private list, and that list is exposed as a List.
 */
package org.dorvavan.dsl.biceps.base

import java.math.BigInteger
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
open class InstanceIdentifier : FullyExtensible by ExtensibleObject() {
    private val identifierNameList = mutableListOf<LocalizedText>()

    var type: CodedValue? = null
        private set

    /**
     * Copies base into a new CodedValue and applies init to the copy before storing it. Because
     * also returns its receiver, the built value is handed back to the caller.
     */
    fun type(base: CodedValue, init: CodedValue.() -> Unit = {}) =
        CodedValue(base).apply(init).also {
            checkUnset(type, "type") { type = it }
        }

    var identifierRoot: String? = null
        private set

    fun identifierRoot(init: String) =
        init.also {
            checkUnset(identifierRoot, "identifier root") { identifierRoot = init }
        }

    var identifierExtension: String? = null
        private set

    fun identifierExtension(init: String) =
        init.also {
            checkUnset(identifierExtension, "identifier extension") { identifierExtension = it }
        }

    /**
     * The value lambda runs once, right away. Names keep insertion order, and duplicates are kept.
     */
    fun identifierName(lang: String, value: () -> String = { "" }) =
        LocalizedTextValue(value(), lang).also {
            identifierNameList.add(it)
        }

    fun identifierNameRef(ref: String, version: BigInteger) =
        LocalizedTextReference(ref, version).also {
            identifierNameList.add(it)
        }

    fun identifierName(text: LocalizedText) =
        text.also {
            identifierNameList.add(it)
        }

    /**
     * Returns the backing list itself, so names added later also show up through a reference read
     * earlier.
     */
    val identifierNames: List<LocalizedText>
        get() = identifierNameList
}
