/*
 * Builds a limit alert condition in the MDIB DSL. The constructor fixes the handle, kind, priority
 * and maximum limit range, and gives the Alert base a factory that produces an empty
 * LimitAlertConditionState. Sources and cause infos build up in lists, while each single-valued
 * optional setting is assigned inside a checkUnset call. alertSignal creates a signal that points
 * back at this condition's handle, runs its init block, and then passes it to the callback
 * supplied by the owning alert system.
 */
package org.dorvavan.dsl.biceps.alert

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.base.AlertConditionKind
import org.dorvavan.dsl.biceps.base.AlertConditionPriority
import org.dorvavan.dsl.biceps.base.AlertSignalManifestation
import org.dorvavan.dsl.biceps.base.AutoLimitSupport
import org.dorvavan.dsl.biceps.base.CauseInfo
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.Range

@MdibDsl
class LimitAlertCondition(
    handle: Handle,
    val kind: AlertConditionKind,
    val priority: AlertConditionPriority,
    val maxLimits: Range,
    private val addSignalToAlertSystem: (alertSignal: AlertSignal) -> Unit,
) :
    Alert<LimitAlertConditionState>(
        handle,
        newState = {
            LimitAlertConditionState()
        }
    ),
    AlertConditionBase {

    // The sources and causeInfos getters below return these same list objects, so entries added
    // through them or through the builder calls land in one list.
    private var sourceList = mutableListOf<HandleRef>()
    private var causeInfoList = mutableListOf<CauseInfo>()
    var defaultConditionGenerationDelay: Duration? = null
        private set
    var canEscalate: AlertConditionPriority? = null
        private set
    var canDeescalate: AlertConditionPriority? = null
        private set
    // Stays null until autoLimitSupported() is called; isAutoLimitSupported checks only whether it
    // has been set.
    private var autoLimitSupported: AutoLimitSupport? = null

    val sources: MutableList<HandleRef> get() = sourceList
    val causeInfos: MutableList<CauseInfo> get() = causeInfoList

    // Appends the given reference unchanged and returns the same object, so the call can also be
    // used as an expression.
    fun source(init: HandleRef): HandleRef {
        sourceList.add(init)
        return init
    }

    // The CauseInfo is configured by init before it is appended; if init throws, nothing is added
    // to the list.
    fun causeInfo(init: CauseInfo.() -> Unit): CauseInfo {
        return CauseInfo().also { causeInfo ->
            causeInfo.init()
            causeInfoList.add(causeInfo)
        }
    }

    // The assignment happens only inside checkUnset, which receives the current value and the
    // property name; the argument itself is what the call returns.
    fun defaultConditionGenerationDelay(init: Duration) =
        init.also {
            checkUnset(defaultConditionGenerationDelay, "defaultConditionGenerationDelay") {
                defaultConditionGenerationDelay = it
            }
        }

    fun canEscalate(init: AlertConditionPriority) =
        init.also {
            checkUnset(canEscalate, "canEscalate") {
                canEscalate = it
            }
        }

    fun canDeescalate(init: AlertConditionPriority) =
        init.also {
            checkUnset(canDeescalate, "canDeescalate") {
                canDeescalate = init
            }
        }

    fun autoLimitSupported() {
        checkUnset(autoLimitSupported, "autoLimitSupported") {
            autoLimitSupported = AutoLimitSupport
        }
    }

    val isAutoLimitSupported: Boolean get() = autoLimitSupported != null

    /**
     * Creates an alert signal referencing this condition and adds it to the alert system.
     */
    fun alertSignal(
        handle: Handle = uniqueHandle(),
        manifestation: AlertSignalManifestation,
        init: AlertSignal.() -> Unit = {}
    ): AlertSignal {
        // this.handle.ref ties the signal to this condition; the handle parameter is the signal's
        // own handle and defaults to uniqueHandle().
        val signal = AlertSignal(handle, manifestation, this.handle.ref)
        return signal.also {
            it.init()
            // Registration comes after init, so the alert system receives the signal with its
            // configuration already applied.
            addSignalToAlertSystem(signal)
        }
    }
}
