/*
 * Wraps a BigDecimal as a distinct inline type for DSL numeric values.
 */
package org.dorvavan.dsl.biceps.base

import java.math.BigDecimal

@JvmInline
value class Decimal(val value: BigDecimal)
