package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

/**
 * Reference to a person and its roles.
 */
@MdibDsl
class PersonParticipation : PersonReference() {
    /**
     * Roles accumulate in call order with no duplicate check, and callers only see them through
     * the List-typed roles property.
     */
    private val roleList = mutableListOf<CodedValue>()

    /**
     * Roles of the person.
     */
    val roles: List<CodedValue> get() = roleList

    /**
     * Appends a new person [roles].
     */
    fun role(base: CodedValue, init: CodedValue.() -> Unit = {}): CodedValue {
        val value = CodedValue(base)
        value.init()
        roleList.add(value)
        return value
    }
}
