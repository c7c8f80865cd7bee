package org.dorvavan.dsl.biceps.sco

import kotlin.time.Duration

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.Retriggerable
import org.dorvavan.dsl.biceps.base.tree.Descriptor
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Base class for all Operations.
 *
 * Operation expose functionality to trigger changes and start actions.
 */
sealed class Operation<T>(handle: Handle, val operationTarget: HandleRef, newState: () -> T) :
    Descriptor<T>(handle, newState, mapOf("operationTarget" to operationTarget.name)) {

    /**
     * Defines the maximum delay between when the operation was invoked and when it is expected to finish.
     */
    var maxTimeToFinish: Duration? = null
        /**
         * Private setter, so the value can only come from maxTimeToFinish(...), which passes the
         * current value to checkUnset before assigning.
         */
        private set

    var invocationEffectiveTimeout: Duration? = null
        private set

    /**
     * Retriggerable is stored only as a marker. isRetriggerable checks for non-null, so no other
     * value is kept here.
     */
    private var retriggerable: Retriggerable? = null

    /**
     * Defines an MDIB access level indication the required privilege level to invoke the operation.
     */
    var accessLevel: AccessLevel? = null
        private set

    enum class AccessLevel {
        USER,
        CLINICAL_SUPER_USER,
        RESPONSIBLE_ORGANIZATION,
        SERVICE_PERSONNEL,
        OTHER,
    }

    /**
     * Time until the operation is expected to finish.
     */
    fun maxTimeToFinish(init: Duration) = init.also {
        checkUnset(maxTimeToFinish, "maxTimeToFinish") { maxTimeToFinish = it }
    }

    fun invocationEffectiveTimeout(init: Duration) = init.also {
        // Same pattern as maxTimeToFinish: the current value goes to checkUnset before the new one
        // is stored.
        checkUnset(invocationEffectiveTimeout, "invocationEffectiveTimeout") { invocationEffectiveTimeout = it }
    }

    /**
     * Qualifies the operation to be retriggerable.
     */
    fun setRetriggerable() {
        // Calling this a second time still goes through checkUnset with the marker already
        // present.
        checkUnset(retriggerable, "retriggerable") { retriggerable = Retriggerable }
    }

    fun accessLevel(init: AccessLevel) = init.also {
        // Returns the passed level unchanged, so the call can also be used as an expression.
        checkUnset(accessLevel, "accessLevel") { accessLevel = it }
    }

    val isRetriggerable: Boolean get() = retriggerable != null
}
