/*
 * Turns DSL patient demographics into the participant model in two steps: a null-tolerant factory
 * creates the target, and a fill overload writes base demographics, then sex, patient type, birth
 * date, height, weight and race. The neonatal mapper calls the same fill overload on its own
 * object, and the sex and patient-type mappers pass null through.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.PatientDemographicsCoreData
import org.dorvavan.sdc.biceps.model.participant.PatientType
import org.dorvavan.sdc.biceps.model.participant.Sex

internal fun mapPatientDemographicsCoreData(
    src: org.dorvavan.dsl.biceps.base.PatientDemographicsCoreData?
): PatientDemographicsCoreData? {
    return src?.let {
        PatientDemographicsCoreData().apply {
            mapPatientDemographicsCoreData(it, this)
        }
    }
}

/**
 * Takes a non-null source and mutates dst in place instead of returning a new object.
 */
internal fun mapPatientDemographicsCoreData(
    src: org.dorvavan.dsl.biceps.base.PatientDemographicsCoreData,
    dst: PatientDemographicsCoreData
) {
    dst.apply {
        mapBaseDemographics(src, dst)
        this.sex = mapSex(src.sex)
        this.patientType = mapPatientType(src.patientType)
        this.dateOfBirth = src.dateOfBirth
        this.height = mapMeasurement(src.height)
        this.weight = mapMeasurement(src.weight)
        this.race = mapCodedValue(src.race)
    }
}

/**
 * For example MALE becomes M and UNKNOWN becomes UNKN, while UNSPECIFIED maps to its own UNSPEC
 * constant.
 */
internal fun mapSex(src: org.dorvavan.dsl.biceps.base.Sex?): Sex? {
    return src?.let {
        when (it) {
            org.dorvavan.dsl.biceps.base.Sex.UNSPECIFIED -> Sex.UNSPEC
            org.dorvavan.dsl.biceps.base.Sex.MALE -> Sex.M
            org.dorvavan.dsl.biceps.base.Sex.FEMALE -> Sex.F
            org.dorvavan.dsl.biceps.base.Sex.UNKNOWN -> Sex.UNKN
        }
    }
}

/**
 * All seven DSL patient types map one to one, for instance ADOLESCENT to ADO and NEONATAL to NEO.
 */
internal fun mapPatientType(src: org.dorvavan.dsl.biceps.base.PatientType?): PatientType? {
    return src?.let {
        when (it) {
            org.dorvavan.dsl.biceps.base.PatientType.UNSPECIFIED -> PatientType.UNSPEC
            org.dorvavan.dsl.biceps.base.PatientType.ADULT -> PatientType.AD
            org.dorvavan.dsl.biceps.base.PatientType.ADOLESCENT -> PatientType.ADO
            org.dorvavan.dsl.biceps.base.PatientType.PEDIATRIC -> PatientType.PED
            org.dorvavan.dsl.biceps.base.PatientType.INFANT -> PatientType.INF
            org.dorvavan.dsl.biceps.base.PatientType.NEONATAL -> PatientType.NEO
            org.dorvavan.dsl.biceps.base.PatientType.OTHER -> PatientType.OTH
        }
    }
}
