/*
 * Enumerates the two derivation methods, AUTO and MANUAL.
 */
package org.dorvavan.dsl.biceps.base

enum class DerivationMethod {
    AUTO,
    MANUAL,
}
