/*
 * Builders for Measurement that derive the unit from a base code, let init adjust it, and pair it
 * with the value; the BigDecimal overload wraps the number and delegates.
 */
@file:JvmName("MeasurementKt")

package org.dorvavan.dsl.biceps.base

import java.math.BigDecimal

fun measurement(
    measuredValue: Decimal,
    baseMeasurementUnit: CodedValue,
    init: CodedValue.() -> Unit = {}
): Measurement {
    // init runs on this newly constructed unit, not on the baseMeasurementUnit argument itself.
    val measurementUnit = CodedValue(baseMeasurementUnit)
    measurementUnit.init()
    return Measurement(measuredValue, measurementUnit)
}

fun measurement(
    measuredValue: BigDecimal,
    baseMeasurementUnit: CodedValue,
    init: CodedValue.() -> Unit = {}
) = measurement(Decimal(measuredValue), baseMeasurementUnit, init)
