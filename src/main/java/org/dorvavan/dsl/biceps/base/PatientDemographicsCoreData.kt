package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import java.math.BigDecimal

/**
 * Description of a patient.
 */
@MdibDsl
open class PatientDemographicsCoreData : BaseDemographics() {
    /**
     * Patient's sex.
     */
    var sex: Sex? = null
        /**
         * The setter is private, so sex can only be assigned through the sex() builder below.
         */
        private set

    /**
     * Demographics type of patient.
     */
    var patientType: PatientType? = null
        private set

    /**
     * Date of birth.
     */
    var dateOfBirth: String? = null
        private set

    /**
     * Height of the patient.
     */
    var height: Measurement? = null
        private set

    /**
     * Weight of the patient.
     */
    var weight: Measurement? = null
        private set

    /**
     * Race of the patient.
     */
    var race: CodedValue? = null
        private set

    /**
     * Sets property [sex].
     */
    fun sex(init: Sex): Sex {
        // The given argument is returned to the caller rather than read back from the property.
        checkUnset(sex, "sex") { sex = init }
        return init
    }

    /**
     * Sets property [patientType].
     */
    fun patientType(init: PatientType): PatientType {
        checkUnset(patientType, "patientType") { patientType = init }
        return init
    }

    /**
     * Sets property [dateOfBirth].
     */
    fun dateOfBirth(init: String): String {
        checkUnset(dateOfBirth, "dateOfBirth") { dateOfBirth = init }
        return init
    }

    /**
     * Sets property [height].
     */
    fun height(
        measuredValue: BigDecimal,
        measurementUnit: CodedValue,
        init: CodedValue.() -> Unit = {}
    ): Measurement {
        // The measurement and its init block are built before checkUnset runs, so init executes
        // even when height already holds a value.
        val value = measurement(measuredValue, measurementUnit, init)
        checkUnset(height, "height") { height = value }
        return value
    }

    /**
     * Sets property [weight].
     */
    fun weight(
        measuredValue: BigDecimal,
        measurementUnit: CodedValue,
        init: CodedValue.() -> Unit = {}
    ): Measurement {
        val value = measurement(measuredValue, measurementUnit, init)
        checkUnset(weight, "weight") { weight = value }
        return value
    }

    /**
     * Sets property [race].
     */
    fun race(base: CodedValue, init: CodedValue.() -> Unit = {}): CodedValue {
        // init configures the new CodedValue built from base, and it runs before checkUnset is
        // consulted.
        val value = CodedValue(base)
        value.init()
        checkUnset(race, "race") { race = value }
        return value
    }
}
