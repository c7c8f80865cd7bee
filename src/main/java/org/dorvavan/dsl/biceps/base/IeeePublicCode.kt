package org.dorvavan.dsl.biceps.base

/**
 * Convenience type to ease handling public coded values.
 */
open class IeeePublicCode(code: String) : CodedValue(code.also {
    /**
     * Code must parse as an unsigned integer inside the public code range; negative or non-numeric
     * text throws IllegalStateException.
     */
    it.toUIntOrNull()
        ?.also {
            if (!isPublicIeee11073CodeId(it)) {
                throw IllegalStateException("Tried to create a public IEEE code '$it' that is outside the public code domain")
            }
        }
        ?: throw IllegalStateException("Tried to create a public IEEE code '$it', which is not a valid integer")
}) {
    /**
     * Copy constructor from coded value.
     */
    constructor(base: CodedValue) : this(base.code)
}
