/*
 * Builds an alert condition descriptor in the DSL. The three optional settings are each meant to
 * be set once: a repeat call logs an info message through the current scope's logger, then
 * overwrites the value anyway. Sources and cause infos accumulate in call order. alertSignal
 * creates a signal that references this condition's handle and hands it to the callback supplied
 * at construction, so whoever created the condition receives each signal.
 */
package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnsetMessage
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.base.AlertConditionKind
import org.dorvavan.dsl.biceps.base.AlertConditionPriority
import org.dorvavan.dsl.biceps.base.AlertSignalManifestation
import org.dorvavan.dsl.biceps.base.CauseInfo
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

@MdibDsl
class AlertCondition(
    handle: Handle,
    val kind: AlertConditionKind,
    val priority: AlertConditionPriority,
    private val addSignalToAlertSystem: (AlertSignal) -> Unit
) :
    Alert<AlertConditionState>(handle, { AlertConditionState() }), AlertConditionBase {

    // Stays null until the matching DSL function is called, and the private setter means only that
    // function changes it.
    var defaultConditionGenerationDelay: Duration? = null
        private set

    var canEscalate: AlertConditionPriority? = null
        private set

    var canDeescalate: AlertConditionPriority? = null
        private set

    private val sourceList: MutableList<HandleRef> = mutableListOf()
    // Read-only view of the backing list, so sources added later through source(...) show up here.
    val sources: List<HandleRef>
        get() = sourceList

    private val causeInfoList: MutableList<CauseInfo> = mutableListOf()
    val causeInfos: List<CauseInfo>
        get() = causeInfoList

    fun defaultConditionGenerationDelay(init: Duration) {
        // A non-null value means this is a second call; it is only logged, not rejected, and the
        // new value wins.
        defaultConditionGenerationDelay?.also {
            with(currentScope()) {
                logger.info { checkUnsetMessage(this@AlertCondition, "defaultConditionGenerationDelay", this) }
            }
        }

        defaultConditionGenerationDelay = init
    }

    fun canEscalate(init: AlertConditionPriority) {
        canEscalate?.also {
            with(currentScope()) {
                logger.info { checkUnsetMessage(this@AlertCondition, "canEscalate", this) }
            }
        }

        canEscalate = init
    }

    fun canDeescalate(init: AlertConditionPriority) {
        canDeescalate?.also {
            with(currentScope()) {
                logger.info { checkUnsetMessage(this@AlertCondition, "canDeescalate", this) }
            }
        }

        canDeescalate = init
    }

    // Appends in the order given, with duplicates kept; calling with no arguments adds nothing.
    fun source(vararg init: HandleRef) {
        sourceList += init.toList()
    }

    // The fresh CauseInfo is configured by init before it is appended, and it is returned so the
    // caller can keep a reference.
    fun causeInfo(init: CauseInfo.() -> Unit): CauseInfo {
        return CauseInfo().also {
            it.init()
            causeInfoList += it
        }
    }

    // The default handle is evaluated per call, so each signal created without an explicit handle
    // gets a new uniqueHandle().
    fun alertSignal(
        handle: Handle = uniqueHandle(),
        manifestation: AlertSignalManifestation,
        init: AlertSignal.() -> Unit = {}
    ): AlertSignal {
        // init runs before addSignalToAlertSystem, so the callback always receives a fully
        // configured signal.
        return AlertSignal(handle, manifestation, this.handle.ref).also { signal ->
            signal.init()
            addSignalToAlertSystem(signal)
        }
    }

}
