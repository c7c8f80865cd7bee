/*
 * Stores an alert's activation state, which stays null until the activationState function sets it
 * through checkUnset.
 */
package org.dorvavan.dsl.biceps.alert

import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.AlertActivation
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent

/**
 * Class representing an AlertState.
 */
public abstract class AlertState: VersionedMdibComponent() {
    /** Activation state of this alert. */
    public var activationState: AlertActivation? = null
        private set

    /** @see activationState */
    public fun activationState(init: AlertActivation): AlertActivation {
        checkUnset(activationState, "activationState") { activationState = init }
        // Returns the argument itself, not the property, so callers can use the value inline.
        return init

    }
}
