/*
 * Holds the state of a limit alert condition, created empty by the factory that
 * LimitAlertCondition passes to Alert. Every property starts null, has a private setter, and is
 * filled through a builder call. That call performs the assignment inside checkUnset and returns
 * the value passed in, so it can be chained or used as an expression.
 */
package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.AlertActivation
import org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits
import org.dorvavan.dsl.biceps.base.AlertConditionPriority
import org.dorvavan.dsl.biceps.base.Range

@MdibDsl
class LimitAlertConditionState : AlertState() {
    /**
     * Null means not yet set; outside code can only read these properties, which change solely
     * through the builder functions below.
     */
    var limits: Range? = null
        private set

    var monitoredAlertLimits: AlertConditionMonitoredLimits? = null
        private set

    var autoLimitActivationState: AlertActivation? = null
        private set

    var actualConditionGenerationDelay: Duration? = null
        private set

    var actualPriority: AlertConditionPriority? = null
        private set

    var rank: Int? = null
        private set

    fun limits(init: Range) = init.also {
        checkUnset(limits, "limits") {
            limits = it
        }
    }

    fun monitoredAlertLimits(init: AlertConditionMonitoredLimits) = init.also {
        checkUnset(monitoredAlertLimits, "monitoredAlertLimits") {
            monitoredAlertLimits = it
        }
    }

    fun autoLimitActivationState(init: AlertActivation) = init.also {
        checkUnset(autoLimitActivationState, "autoLimitActivationState") {
            autoLimitActivationState = it
        }
    }

    /**
     * Any Int is stored as given; no range is checked here.
     */
    fun rank(init: Int) = init.also {
        checkUnset(rank, "rank") {
            rank = it
        }
    }

    fun actualPriority(init: AlertConditionPriority) = init.also {
        checkUnset(actualPriority, "actualPriority") {
            actualPriority = it
        }
    }

    // Sets the actual condition generation delay.
    fun actualPriority(init: Duration) = init.also {
        checkUnset(actualConditionGenerationDelay, "actualConditionGenerationDelay") {
            actualConditionGenerationDelay = it
        }
    }
}
