package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.AlertSignalPresence
import org.dorvavan.dsl.biceps.base.AlertSignalPrimaryLocation

/**
 * Class representing an AlertSignalState.
 */
@MdibDsl
public class AlertSignalState : AlertState() {
    /**
     * Actual period of time that starts when a condition is detected and ends when this alert signal
     * is generated.
     */
    public var actualSignalGenerationDelay: Duration? = null
        /**
         * The private setter makes actualSignalGenerationDelay(init) and its checkUnset guard the
         * only way to write this value.
         */
        private set

    /** @see actualSignalGenerationDelay */
    public fun actualSignalGenerationDelay(init: Duration): Duration {
        checkUnset(actualSignalGenerationDelay, "actualSignalGenerationDelay") { actualSignalGenerationDelay = init }
        // This returns the argument rather than the field, so the call can serve as an expression
        // that yields the value just given.
        return init
    }

    /**
     * Actual presence state of signal.
     *
     * A platform may not determine this state and must not always deliver a value.
     */
    public var presence: AlertSignalPresence? = null
        private set

    /** @see presence */
    public fun presence(init: AlertSignalPresence): AlertSignalPresence {
        checkUnset(presence, "presence") { presence = init }
        return init
    }

    /**
     * Actual location where the signal can be heard,
     * presented/put into effect or has been activated. A medical device may signal such an event through multiple
     * modalities and in multiple locations. In this case the location with the highest signal level is chosen to be
     * published. If two locations have the same signal level the smaller one (with the smaller enum value) is
     * published.
     *
     * A platform may not determine this state and must not always deliver a value.
     */
    public var location: AlertSignalPrimaryLocation? = null
        private set

    /** @see location */
    public fun location(init: AlertSignalPrimaryLocation): AlertSignalPrimaryLocation {
        checkUnset(location, "location") { location = init }
        return init
    }

    /**
     * Unique slot number that differentiates alert signals with the same manifestation.
     *
     * Platforms must provide uniqueness only within the set of alert signals of the same
     * manifestation on the same physical device. A device may have a number of external audible alarms that must be
     * uniquely addressable in a system. Alarm slot number 0 is reserved for system wide alert signals.
     */
    public var slot: Long? = null
        private set

    /** @see slot */
    public fun slot(init: Long): Long {
        checkUnset(slot, "slot") { slot = init }
        // Only the current slot reaches checkUnset; init itself is not inspected here, so any
        // Long, 0 included, is stored as given.
        return init
    }
}
