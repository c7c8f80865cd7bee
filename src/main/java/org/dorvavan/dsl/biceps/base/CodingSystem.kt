/*
 * Fixes a coding system and optional version so code() stamps them onto new CodedValues.
 */
package org.dorvavan.dsl.biceps.base

class CodingSystem(
    private val codingSystem: String,
    private val codingSystemVersion: String? = null
) {
    fun code(code: String) = CodedValue(code, codingSystem, codingSystemVersion)
    fun codingSystemVersion(codingSystemVersion: String) = CodingSystem(codingSystem, codingSystemVersion)
}
