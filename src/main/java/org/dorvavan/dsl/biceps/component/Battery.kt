/*
 * Builds a battery component for the MDIB DSL that records three optional measurements:
 * full-charge capacity, specified capacity and specified voltage. Each measurement has an infix
 * setter that takes a finished Measurement. Each also has an overload that builds the Measurement
 * from a value, a unit and an optional unit customizer, then hands it to the infix setter.
 */
package org.dorvavan.dsl.biceps.component

import java.math.BigDecimal

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.Measurement
import org.dorvavan.dsl.biceps.base.measurement
import org.dorvavan.dsl.biceps.base.tree.DeviceComponent

@MdibDsl
class Battery(handle: Handle) :
    DeviceComponent<BatteryState>(handle, { BatteryState() }) {
    // Stays null until its DSL setter runs; the private setter leaves the functions below as the
    // only way to assign it.
    var capacityFullCharge: Measurement? = null
        private set

    var capacitySpecified: Measurement? = null
        private set

    var voltageSpecified: Measurement? = null
        private set

    infix fun capacityFullCharge(measurement: Measurement): Measurement {
        // The assignment runs inside the block passed to checkUnset together with the current
        // value and property name, so checkUnset decides whether it happens.
        checkUnset(capacityFullCharge, "capacityFullCharge") { capacityFullCharge = measurement }
        return measurement
    }

    // Example: capacityFullCharge(BigDecimal("2.5"), unit) builds a Measurement of 2.5 in that
    // unit through measurement(), then passes it to the infix setter.
    fun capacityFullCharge(
        measuredValue: BigDecimal,
        measurementUnit: CodedValue,
        init: (@MdibDsl CodedValue).() -> Unit = {}
    ): Measurement = capacityFullCharge(measurement(measuredValue, measurementUnit, init))

    infix fun capacitySpecified(measurement: Measurement): Measurement {
        checkUnset(capacitySpecified, "capacitySpecified") { capacitySpecified = measurement }
        return measurement
    }

    fun capacitySpecified(
        measuredValue: BigDecimal,
        measurementUnit: CodedValue,
        init: (@MdibDsl CodedValue).() -> Unit = {}
    ): Measurement = capacitySpecified(measurement(measuredValue, measurementUnit, init))

    infix fun voltageSpecified(measurement: Measurement): Measurement {
        checkUnset(voltageSpecified, "voltageSpecified") { voltageSpecified = measurement }
        return measurement
    }

    fun voltageSpecified(
        measuredValue: BigDecimal,
        measurementUnit: CodedValue,
        init: (@MdibDsl CodedValue).() -> Unit = {}
    ): Measurement = voltageSpecified(measurement(measuredValue, measurementUnit, init))
}
