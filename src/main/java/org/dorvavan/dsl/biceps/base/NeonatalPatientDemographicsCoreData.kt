/*
 * Adds birth measurements and a mother reference to the inherited patient demographics, each set
 * only through its same-named builder method because the setters are private. Each method builds
 * the value first, passes the current value, a field name and the assignment to checkUnset, and
 * returns the built object so the caller can keep using it.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.checkUnset

class NeonatalPatientDemographicsCoreData : PatientDemographicsCoreData() {
    var gestationalAge: Measurement? = null
        private set
    var birthLength: Measurement? = null
        private set
    var birthWeight: Measurement? = null
        private set
    var headCircumference: Measurement? = null
        private set
    var mother: PersonReference? = null
        private set

    /**
     * The measurement is built from the value, the unit and the unit-configuring block before
     * checkUnset is called, so it is built whatever checkUnset does with the assignment; the three
     * methods below follow the same pattern.
     */
    fun gestationalAge(measuredValue: Decimal, measurementUnit: CodedValue, init: CodedValue.() -> Unit = {}): Measurement {
        val measurement = measurement(measuredValue, measurementUnit, init)
        checkUnset(gestationalAge, "gestationalAge") { gestationalAge = measurement }
        return measurement
    }

    fun birthLength(measuredValue: Decimal, measurementUnit: CodedValue, init: CodedValue.() -> Unit = {}): Measurement {
        val measurement = measurement(measuredValue, measurementUnit, init)
        checkUnset(birthLength, "birthLength") { birthLength = measurement }
        return measurement
    }

    fun birthWeight(measuredValue: Decimal, measurementUnit: CodedValue, init: CodedValue.() -> Unit = {}): Measurement {
        val measurement = measurement(measuredValue, measurementUnit, init)
        checkUnset(birthWeight, "birthWeight") { birthWeight = measurement }
        return measurement
    }

    fun headCircumference(measuredValue: Decimal, measurementUnit: CodedValue, init: CodedValue.() -> Unit = {}): Measurement {
        val measurement = measurement(measuredValue, measurementUnit, init)
        checkUnset(headCircumference, "headCircumference") { headCircumference = measurement }
        return measurement
    }

    fun mother(init: PersonReference.() -> Unit): PersonReference {
        val pr = PersonReference()
        // init runs on the new reference before it is stored, so the reference that is stored and
        // returned is already configured.
        pr.init()
        checkUnset(mother, "mother") { mother = pr }
        return pr
    }
}
