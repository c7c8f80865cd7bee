package org.dorvavan.dsl.biceps.base

/**
 * This type represents a kind enumeration.
 */
enum class AlertConditionKind {
    /**
     * the alert condition is associated with a physilogical condition of the patient.
     */
    PHYSIOLOGICAL,

    /**
     * the alert condition is associated with a technical problem.
     */
    TECHNICAL,
    /**
     * Any condition kind that is neither physiological nor technical.
     */
    OTHER
}
