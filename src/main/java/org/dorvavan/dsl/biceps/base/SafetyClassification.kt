package org.dorvavan.dsl.biceps.base

/** MdsSafetyClassification_T */
enum class SafetyClassification {
    /** mds is intended as informational device */
    INFORMATIONAL,

    /** mds is intended to have little to no impact on patient safety */
    MED_A,

    /** mds connected mds are intended to directly have an impact on the patient treatment and health */
    MED_B,

    /** mds is intended to directly control  a therapy device for saving or human live support */
    MED_C,
}
