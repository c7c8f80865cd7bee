/*
 * Holds a patient context state's demographic core data, which either of two builders fills: one
 * for general data and one for neonatal data.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.NeonatalPatientDemographicsCoreData
import org.dorvavan.dsl.biceps.base.PatientDemographicsCoreData
import org.dorvavan.dsl.biceps.checkUnset

class PatientContextState(handle: Handle) : ContextState(handle) {
    var coreData: PatientDemographicsCoreData? = null
        private set

    fun coreData(init: PatientDemographicsCoreData.() -> Unit) {
        val coreData = PatientDemographicsCoreData().also(init)
        checkUnset(this.coreData, "coreData") {
            this.coreData = coreData
        }
    }

    /**
     * Writes the same coreData field under the same name as coreData(init), so calling both
     * builders makes the second call meet a non-null value in checkUnset.
     */
    fun neoCoreData(init: NeonatalPatientDemographicsCoreData.() -> Unit) {
        val coreData = NeonatalPatientDemographicsCoreData().also(init)
        checkUnset(this.coreData, "coreData") {
            this.coreData = coreData
        }
    }
}
