package org.dorvavan.dsl.biceps.base

/**
 * This type represents the LocationKind in case of location properties for primary indication of alert
 * signals.
 */
enum class AlertSignalPrimaryLocation {
    /**
     * the location refers to an alert signal generator that is located at an alert agent.
     */
    LOCAL,

    /**
     * the location refers to an alert signal generator that is not located at an alert agent.
     */
    REMOTE
}
