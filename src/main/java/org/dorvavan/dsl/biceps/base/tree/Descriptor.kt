package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.SafetyClassification

/**
 * Abstract descriptor with node functionality.
 */
@MdibDsl
public abstract class Descriptor<T> internal constructor(
    handle: Handle,
    newState: () -> T,
    additionalToStringProperties: Map<String, String?> = mapOf(),
) : IdentifiableMdibComponent(handle) {
    /**
     * Computed once here, so later type, state or classification changes never show in toString().
     * It must stay above the init block, because initializers run in declaration order and
     * logProgress reads it.
     */
    private val stringRepresentation: String = this.stringify(handle, additionalToStringProperties)

    private val newState: () -> T = newState
    public var state: T? = null
        private set
    public var type: CodedValue? = null
        private set
    public var safetyClassification: SafetyClassification? = null
        private set

    init {
        logProgress(this.stringRepresentation)
    }

    /**
     * Adds a state.
     *
     * Immediately after adding, the supplied function is called.
     *
     * @param init immediate initialization call
     *
     * @return a state
     */
    public fun state(init: (T.() -> Unit) = {}): T {
        // Unlike type and safetyClassification, a repeated call replaces the state. init runs
        // before the assignment, so if init throws, the previous state is kept.
        return newState().also {
            it.init()
            state = it
        }
    }

    /**
     * Adds a type.
     *
     * @param base type base, type will be derived from it
     * @param init immediate initialization call
     *
     * @return a type
     */
    public fun type(base: CodedValue, init: CodedValue.() -> Unit = {}): CodedValue {
        return CodedValue(base).apply(init)
            .also {
                // The value is built and initialized before checkUnset sees the current type.
                checkUnset(type, "type") {
                    type = it
                }
            }
    }

    /**
     * Adds a safety classification.
     *
     * @param init safety classification value
     * @return the added safety classification
     */
    public fun safetyClassification(init: SafetyClassification): SafetyClassification {
        return init.also {
            checkUnset(safetyClassification, "safetyClassification") {
                safetyClassification = it
            }
        }
    }

    override fun toString(): String {
        return stringRepresentation
    }
}
