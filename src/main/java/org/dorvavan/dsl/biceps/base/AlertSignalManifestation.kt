package org.dorvavan.dsl.biceps.base

/**
 * This type represents manifestation enumerations.
 */
enum class AlertSignalManifestation {
    /**
     * alert signal is audible.
     */
    AUDIBLE,

    /**
     * alert signal is visual.
     */
    VISIBLE,

    /**
     * alert signal is tangible.
     */
    TANGIBLE,

    /**
     * alert signal is manifested in some other way.
     */
    OTHER
}
