package org.dorvavan.dsl.biceps.base

/**
 * states for operation.
 */
enum class OperatingMode {
    /**
     * All three states are distinct, so a match on this enum handles each one.
     */
    DISABLED,
    ENABLED,
    NOT_AVAILABLE,
}
