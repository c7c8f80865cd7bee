/*
 * Builds an alert-system description through a DSL: it holds optional duration and count
 * attributes and collects child alert conditions and alert signals in creation order. Each child
 * builder runs the same steps inside a cursor pushed on the current scope: it creates the element,
 * runs pre-init validation, applies the caller's init block, registers the element and then runs
 * post-init validation. Conditions receive this system's private signal adder, so signals they add
 * through it land in the same list as those built with alertSignal.
 */
package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.validate
import org.dorvavan.dsl.biceps.base.AlertConditionKind
import org.dorvavan.dsl.biceps.base.AlertConditionPriority
import org.dorvavan.dsl.biceps.base.AlertSignalManifestation
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.Range

@MdibDsl
class AlertSystem(handle: Handle) : Alert<AlertSystemState>(handle, { AlertSystemState() }) {
    // Null means unset. The setter is private, so values arrive only through the builder
    // functions, and each of those returns its argument.
    var selfCheckPeriod: Duration? = null
        private set
    // Logs a notice if the value was already set, then overwrites it
    fun selfCheckPeriod(init: Duration) = init.also {
        checkUnset(selfCheckPeriod, "selfCheckPeriod") {
            selfCheckPeriod = init
        }
    }
    var maxPhysiologicalParallelAlarms: Long? = null
        private set
    fun maxPhysiologicalParallelAlarms(init: Long) = init.also {
        checkUnset(maxPhysiologicalParallelAlarms, "maxPhysiologicalParallelAlarms") {
            maxPhysiologicalParallelAlarms = init
        }
    }
    // Widens the Int to Long and delegates to the Long overload, but returns the original Int, so
    // callers can pass plain integer literals.
    fun maxPhysiologicalParallelAlarms(init: Int) = init.also { maxPhysiologicalParallelAlarms(init.toLong()) }
    var maxTechnicalParallelAlarms: Long? = null
        private set
    fun maxTechnicalParallelAlarms(init: Long) = init.also {
        checkUnset(maxTechnicalParallelAlarms, "maxTechnicalParallelAlarms") {
            maxTechnicalParallelAlarms = init
        }
    }
    fun maxTechnicalParallelAlarms(init: Int) = init.also { maxTechnicalParallelAlarms(init.toLong()) }
    private val alertConditionList: MutableList<AlertConditionBase> = mutableListOf()
    fun alertCondition(
        handle: Handle = uniqueHandle(),
        kind: AlertConditionKind,
        priority: AlertConditionPriority,
        init: AlertCondition.() -> Unit = {}
    ): AlertCondition {
        // Passing this::addAlertSignal lets the condition put signals straight into this system's
        // signal list.
        val condition = AlertCondition(handle, kind, priority, this::addAlertSignal)
        currentScope().pushCursor(condition.toString()) {
            condition.validate {
                it.visitPreInit(condition)
            }
            condition.init()
            // The condition is registered before post-init validation, so that visitor already
            // finds it in the list. If init throws, this line is never reached and nothing is
            // added.
            alertConditionList += condition
            condition.validate {
                it.visitPostInit(condition)
            }
        }
        return condition
    }
    fun limitAlertCondition(
        handle: Handle = uniqueHandle(),
        kind: AlertConditionKind,
        priority: AlertConditionPriority,
        maxLimits: Range,
        init: LimitAlertCondition.() -> Unit = {}
    ): LimitAlertCondition {
        // Follows the same build sequence as alertCondition, with the limit range also given to
        // the constructor.
        val condition = LimitAlertCondition(handle, kind, priority, maxLimits, this::addAlertSignal)
        currentScope().pushCursor(condition.toString()) {
            condition.validate {
                it.visitPreInit(condition)
            }
            condition.init()
            alertConditionList += condition
            condition.validate {
                it.visitPostInit(condition)
            }
        }
        return condition
    }
    // Returns the backing list itself, typed read-only, so it also shows conditions added later.
    val alertConditions: List<AlertConditionBase>
        get() = alertConditionList

    private val alertSignalList: MutableList<AlertSignal> = mutableListOf()
    private fun addAlertSignal(init: AlertSignal) {
        alertSignalList += init
    }

    fun alertSignal(
        handle: Handle = uniqueHandle(),
        manifestation: AlertSignalManifestation,
        conditionSignaled: HandleRef? = null,
        init: AlertSignal.() -> Unit = {}
    ): AlertSignal {
        val alertSignal = AlertSignal(handle, manifestation, conditionSignaled)
        currentScope().pushCursor(alertSignal.toString()) {
            alertSignal.validate {
                it.visitPreInit(alertSignal)
            }
            alertSignal.init()
            // Uses the same private adder that conditions receive, so both paths share one list in
            // creation order.
            addAlertSignal(alertSignal)
            alertSignal.validate {
                it.visitPostInit(alertSignal)
            }
        }
        return alertSignal
    }
    val alertSignals: List<AlertSignal>
        get() = alertSignalList
}
