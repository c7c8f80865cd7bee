/*
 * Pairs a decimal measured value with its coded unit; the constructor is module-internal.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class Measurement internal constructor(
    val measuredValue: Decimal,
    val measurementUnit: CodedValue
) : FullyExtensible by ExtensibleObject()
