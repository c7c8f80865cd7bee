package org.dorvavan.dsl.biceps.base

/**
 * Activation states an alert object can take: on, off or paused.
 */
enum class AlertActivation {
    /**
     * the alert state is 'alertActivation#ON'.
     */
    ON,

    /**
     * the alert state is 'alertActivation#OFF'.
     */
    OFF,

    /**
     * the alert state is 'alertActivation#Paused'.
     */
    PAUSED
}
