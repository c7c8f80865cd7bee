package org.dorvavan.dsl.biceps.base

/**
 * This type represents priority enumeration values.
 */
enum class AlertConditionPriority {
    /**
     * Ordinal order is LOW, MEDIUM, HIGH, then NONE, so NONE sorts last.
     */
    LOW,
    MEDIUM,
    HIGH,
    NONE // alarm system is aware of the condition, but does not classify it.
}
