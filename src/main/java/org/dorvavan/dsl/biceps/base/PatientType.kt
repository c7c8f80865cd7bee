package org.dorvavan.dsl.biceps.base

/**
 * Demographics type of patient.
 */
enum class PatientType {
    /**
     * Not known which patient type this is.
     */
    UNSPECIFIED,

    /**
     * Adult.
     */
    ADULT,

    /**
     * Adolescent.
     */
    ADOLESCENT,

    /**
     * Pediatric patient.
     */
    PEDIATRIC,

    /**
     * Infant.
     */
    INFANT,

    /**
     * Neonatal patient.
     */
    NEONATAL,

    /**
     * Other.
     */
    OTHER,
}
