package org.dorvavan.dsl.biceps.base

/**
 * This type represents presence enumeration values.
 */
enum class AlertSignalPresence {
    /**
     * alert signal present.
     */
    ON,

    /**
     * alert signal not present.
     */
    OFF,

    /**
     * alert signal is present but without sound.
     */
    LATCHED,

    /**
     * alert signal is acknowledged.
     */
    ACKNOWLEDGED
}
