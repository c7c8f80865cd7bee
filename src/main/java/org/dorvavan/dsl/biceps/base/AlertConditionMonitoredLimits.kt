package org.dorvavan.dsl.biceps.base

/**
 * This type represents monitored limit enumerations. These enumeration values define the set of
 * limits that are continuously monitored.
 */
enum class AlertConditionMonitoredLimits {
    /**
     * all limits exist.
     */
    ALL,

    /**
     * only HI major and minor exist.
     */
    LOW_OFF,

    /**
     * only LO major and minor exist.
     */
    HIGH_OFF,

    /**
     * no ranges are defined.
     */
    NONE
}
