package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl

/**
 * A State for an Operation defined by [SetStringOperation].
 */
@MdibDsl
class SetStringOperationState: OperationState() {
    /**
     * An enumeration of allowed string values.
     */
    fun allowedValue(init: String) = init.also { allowedValuesList += it }

    /**
     * Values are kept in insertion order, and duplicates are not filtered.
     */
    val allowedValues: List<String> get() = allowedValuesList

    private val allowedValuesList = mutableListOf<String>()
}
