/*
 * Gives entry points for building coded values and checks IEEE 11073 code identifiers.
 */
@file:JvmName("CodedValueKt")

package org.dorvavan.dsl.biceps.base

const val DEFAULT_CODING_SYSTEM = "urn:oid:1.3.111.2.11073.10101.1"

fun codingSystem(codingSystem: String) = CodingSystem(codingSystem)
fun codedValue(base: CodedValue, init: CodedValue.() -> Unit = {}) = CodedValue(base).apply(init)
fun code(code: String, init: CodedValue.() -> Unit = {}) = CodedValue(code).apply(init)

/**
 * Each of these three returns a new CodedValue with one field replaced and drops the receiver's
 * lists.
 */
fun CodedValue.codingSystem(codingSystem: String) =
    CodedValue(code, codingSystem, codingSystemVersion)

fun CodedValue.code(code: String) =
    CodedValue(code, codingSystem, codingSystemVersion)

fun CodedValue.codingSystemVersion(codingSystemVersion: String) =
    CodedValue(code, codingSystem, codingSystemVersion)

private const val MDC_PART_PVT = 1024u
private val startOfPrivatePartition: UInt = MDC_PART_PVT shl 16
private val endOfPrivatePartition: UInt = (MDC_PART_PVT + 1u shl 16) - 1u

/**
 * shl binds looser than +, so the private range is 0x04000000..0x0400FFFF: 0x0400ABCD gives false.
 * Outside it, 0xF123 gives false because bits 12–15 are all set, while 0x00010005 gives true.
 */
internal fun isPublicIeee11073CodeId(code: UInt) =
    if (code in startOfPrivatePartition..endOfPrivatePartition) {
        false
    } else {
        (code and 0xF000u) != 0xF000u
    }
