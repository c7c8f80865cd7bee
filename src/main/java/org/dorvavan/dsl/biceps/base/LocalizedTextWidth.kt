/*
 * Width classes for localized text, declared in order from XS to XXL.
 */
package org.dorvavan.dsl.biceps.base

enum class LocalizedTextWidth {
    XS, S, M, L, XL, XXL
}
