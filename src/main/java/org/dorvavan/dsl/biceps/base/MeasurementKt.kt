@file:JvmName("MeasurementKt")

package org.dorvavan.dsl.biceps.base

fun measurement(
    measuredValue: Decimal,
    baseMeasurementUnit: CodedValue,
    init: CodedValue.() -> Unit = {}
): Measurement {
    // init customises a new CodedValue built from baseMeasurementUnit before it becomes the unit.
    val measurementUnit = CodedValue(baseMeasurementUnit)
    measurementUnit.init()
    return Measurement(measuredValue, measurementUnit)
}
