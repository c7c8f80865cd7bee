/*
 * Read-only contract for a code, its coding system and optional version.
 */
package org.dorvavan.dsl.biceps.base

interface CodedValueBase {
    val code: String
    val codingSystem: String
    val codingSystemVersion: String?
}
