package org.dorvavan.dsl.biceps.base

/**
 * Convenience type to ease handling private coded values.
 */
open class IeeePrivateCode(code: String) : CodedValue(code.also {
    /**
     * Code must parse as an unsigned integer outside the public code range; otherwise construction
     * throws IllegalStateException.
     */
    it.toUIntOrNull()
        ?.also {
            if (isPublicIeee11073CodeId(it)) {
                throw IllegalStateException("Tried to create a private IEEE code '$it' that is outside the private code domain")
            }
        }
        ?: throw IllegalStateException("Tried to create a private IEEE code '$it', which is not a valid integer")
}) {
    /**
     * Copy constructor from coded value.
     */
    constructor(base: CodedValue) : this(base.code)
}
