/*
 * Builds neonatal demographics from an optional DSL source, first filling the shared patient
 * demographics fields, then adding birth measurements and the mother reference.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.NeonatalPatientDemographicsCoreData

internal fun mapNeonatalPatientDemographicsCoreData(
    src: org.dorvavan.dsl.biceps.base.NeonatalPatientDemographicsCoreData?
): NeonatalPatientDemographicsCoreData? {
    return src?.let {
        NeonatalPatientDemographicsCoreData().apply {
            // The in-place overload writes into this object, so the neonatal fields set afterwards
            // are left untouched by it.
            mapPatientDemographicsCoreData(it, this)
            this.gestationalAge = mapMeasurement(it.gestationalAge)
            this.birthLength = mapMeasurement(it.birthLength)
            this.birthWeight = mapMeasurement(it.birthWeight)
            this.headCircumference = mapMeasurement(it.headCircumference)
            this.mother = mapPersonReference(it.mother)
        }
    }
}
