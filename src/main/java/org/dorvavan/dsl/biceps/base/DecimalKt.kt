/*
 * Factory functions build a Decimal from a BigDecimal, String, Long or Int.
 */
@file:JvmName("DecimalKt")

package org.dorvavan.dsl.biceps.base

import java.math.BigDecimal

fun decimal(value: BigDecimal) = Decimal(value)
/**
 * Throws NumberFormatException when the text is not a valid decimal number.
 */
fun decimal(value: String) = Decimal(BigDecimal(value))
fun decimal(value: Long) = Decimal(BigDecimal.valueOf(value))
fun decimal(value: Int) = Decimal(BigDecimal.valueOf(value.toLong()))
