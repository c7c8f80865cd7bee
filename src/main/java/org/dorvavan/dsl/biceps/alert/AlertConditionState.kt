/*
 * Holds the runtime state of an alert condition on top of AlertState. Each of its four nullable
 * values is set through a DSL function that logs an info message via the current scope when a
 * value was already present, overwrites it, and returns the argument.
 */
package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnsetMessage
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.base.AlertConditionPriority

@MdibDsl
open class AlertConditionState : AlertState() {

    var actualPriority: AlertConditionPriority? = null
        private set

    var actualConditionGenerationDelay: Duration? = null
        private set

    var presence: Boolean? = null
        private set

    var rank: Int? = null
        private set

    /**
     * Returning init lets the call double as an expression, for example val r = rank(3) gives r ==
     * 3.
     */
    fun rank(init: Int): Int {
        if (rank != null) {
            with(currentScope()) {
                logger.info { checkUnsetMessage(this@AlertConditionState, "rank", this) }
            }
        }

        rank = init

        return init
    }


    fun actualPriority(init: AlertConditionPriority): AlertConditionPriority {
        if (actualPriority != null) {
            with(currentScope()) {
                logger.info { checkUnsetMessage(this@AlertConditionState, "actualPriority", this) }
            }
        }

        actualPriority = init

        return init
    }

    /**
     * This overload is chosen when the argument is a Duration; it writes
     * actualConditionGenerationDelay, not actualPriority.
     */
    fun actualPriority(init: Duration): Duration {
        if (actualConditionGenerationDelay != null) {
            with(currentScope()) {
                logger.info {
                    checkUnsetMessage(
                        this@AlertConditionState,
                        "actualConditionGenerationDelay",
                        this
                    )
                }
            }
        }

        actualConditionGenerationDelay = init

        return init
    }

    /**
     * Only null skips the log, so presence(false) followed by presence(true) logs once and leaves
     * true.
     */
    fun presence(init: Boolean): Boolean {
        if (presence != null) {
            with(currentScope()) {
                logger.info { checkUnsetMessage(this@AlertConditionState, "presence", this) }
            }
        }

        presence = init

        return init
    }
}
