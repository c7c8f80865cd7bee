package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.AcknowledgementSupport
import org.dorvavan.dsl.biceps.base.AlertSignalManifestation
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.Latching
import org.dorvavan.dsl.biceps.base.SignalDelegationSupport

/**
 * Class representing an AlertSignal.
 */
@MdibDsl
public class AlertSignal(
    handle: Handle,
    public val manifestation: AlertSignalManifestation,
    public val conditionSignaled: HandleRef? = null,
) : Alert<AlertSignalState>(
    handle, { AlertSignalState() }, mapOf(
        "conditionSignaled" to conditionSignaled?.name
    )
) {
    /** Determines whether this alert signal can be latched. */
    public val isLatching: Boolean
        get() = latching != null
    // Only null versus set matters: once set, this holds the Latching object itself, and
    // isLatching reports whether it is non-null.
    private var latching: Latching? = null

    /**
     * Make this alert signal latch.
     */
    public fun latching() {
        // The assignment runs only inside the checkUnset block, which receives the current value
        // and the name "latching" rather than the new one.
        checkUnset(latching, "latching") { latching = Latching }
    }

    /**
     * The default for period of time that starts when a condition is detected and ends when this alert signal is
     * generated. A platform SHOULD publish the actual delay the SignalGenerationDelay. This is the default signal
     * generation delay when no other delay is set through the state.
     */
    public var defaultSignalGenerationDelay: Duration? = null
        // The private setter makes defaultSignalGenerationDelay(init) and its checkUnset guard the
        // only way to write this value.
        private set

    /** @see defaultSignalGenerationDelay */
    public fun defaultSignalGenerationDelay(init: Duration) {
        // The name string given to checkUnset matches the property name, as in every other guarded
        // setter here.
        checkUnset(defaultSignalGenerationDelay, "defaultSignalGenerationDelay") {
            defaultSignalGenerationDelay = init
        }
    }

    /**
     * The min for period of time that starts when a condition is detected and ends when  this alert signal is
     * generated.
     */
    public var minSignalGenerationDelay: Duration? = null
        private set

    /** @see minSignalGenerationDelay */
    public fun minSignalGenerationDelay(init: Duration) {
        checkUnset(minSignalGenerationDelay, "minSignalGenerationDelay") { minSignalGenerationDelay = init }
    }

    /**
     * The max for period of time that starts when a condition is detected and ends when  this alert signal is
     * generated.
     */
    public var maxSignalGenerationDelay: Duration? = null
        private set

    /** @see maxSignalGenerationDelay */
    public fun maxSignalGenerationDelay(init: Duration) {
        checkUnset(maxSignalGenerationDelay, "maxSignalGenerationDelay") { maxSignalGenerationDelay = init }
    }

    /** Determines whether this alert signal supports signal delegation. */
    public val isSignalDelegationSupported: Boolean
        get() = signalDelegationSupported != null
    // As with latching, only null or the SignalDelegationSupport object is ever stored, and
    // isSignalDelegationSupported reads just that.
    private var signalDelegationSupported: SignalDelegationSupport? = null

    /**
     * Make this alert signal support signal delegation.
     */
    public fun signalDelegationSupported() {
        checkUnset(signalDelegationSupported, "signalDelegationSupported") {
            signalDelegationSupported = SignalDelegationSupport
        }
    }

    /** Determines whether this alert signal supports acknowledgement. */
    public val isAcknowledgementSupported: Boolean
        get() = acknowledgementSupported != null
    // As with latching, only null or the AcknowledgementSupport object is ever stored, and
    // isAcknowledgementSupported reads just that.
    private var acknowledgementSupported: AcknowledgementSupport? = null

    /**
     * Make this alert signal support acknowledgement.
     */
    public fun acknowledgementSupported() {
        checkUnset(acknowledgementSupported, "acknowledgementSupported") {
            acknowledgementSupported = AcknowledgementSupport
        }
    }

    /**
     * Duration for messages setting an [AlertActivation.ACK] or [AlertActivation.ON] to an alert signal
     * and indicating the set of signals the service provider will generate.
     *
     * A platform SHOULD guarantee that an alert signal
     * will not be changed before this timeout is expired. So it will not help setting an alert signal to
     * [AlertActivation.ACK] if a condition correlated with this alert signal is still in [AlertActivation.ON].
     */
    public var acknowledgeTimeout: Duration? = null
        // The private setter makes acknowledgeTimeout(init) the only writer, so the checkUnset
        // guard cannot be bypassed.
        private set

    /** @see acknowledgeTimeout */
    public fun acknowledgeTimeout(init: Duration) {
        checkUnset(acknowledgeTimeout, "acknowledgeTimeout") { acknowledgeTimeout = init }
    }
}
