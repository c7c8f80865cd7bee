/*
 * Base for descriptors that hold several states. Each state call makes a state through the
 * newState factory, runs its init block and appends it to the list behind states, so states keep
 * call order. Type and safety classification are assigned only inside the checkUnset block. The
 * string form is built once, at construction.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.SafetyClassification
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.uniqueHandle

@MdibDsl
abstract class DescriptorMultiState<T>(
    handle: Handle,
    private val newState: (Handle) -> T,
    additionalToStringProperties: Map<String, String> = mapOf(),
) : IdentifiableMdibComponent(handle) {
    private val stringRepresentation: String
    private val stateList = mutableListOf<T>()
    var type: CodedValue? = null
        private set
    var safetyClassification: SafetyClassification? = null
        private set

    init {
        // Built only from the constructor's handle and extra properties, so later type or state
        // changes never appear in toString.
        stringRepresentation = stringify(handle, additionalToStringProperties)

        logProgress(stringRepresentation)
    }

    /**
     * When no handle is passed, uniqueHandle supplies a new one on each call.
     */
    fun state(handle: Handle = uniqueHandle(), init: T.() -> Unit): T = newState(handle).apply(init)
        .also { stateList +=it }
    val states: List<T> get() = stateList
    fun type(base: CodedValue, init: CodedValue.() -> Unit = {}) = CodedValue(base).apply(init)
        .also { checkUnset(type, "type") { type = it } }
    fun safetyClassification(init: SafetyClassification) = init
        .also { checkUnset(safetyClassification, "safetyClassification") { safetyClassification = it } }
    override fun toString(): String = stringRepresentation
}
