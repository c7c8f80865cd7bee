/*
 * Holds the attributes of a clock state in the DSL, on top of the device component state. Each
 * single-valued attribute is filled by a builder that hands its current value and name to
 * checkUnset, which does the assignment in its block. The two flags record presence by storing a
 * marker object and are read back as booleans. Reference sources instead accumulate across calls.
 */
package org.dorvavan.dsl.biceps.component

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.CriticalUse
import org.dorvavan.dsl.biceps.base.Decimal
import org.dorvavan.dsl.biceps.base.RemoteSynchronization
import org.dorvavan.dsl.biceps.base.TimeZone
import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class ClockState : DeviceComponentState() {
    var activeSyncProtocol: CodedValue? = null
        private set
    private val referenceSourceList: MutableList<String> = mutableListOf()
    private var remoteSynchronization: RemoteSynchronization? = null
    var accuracy: Decimal? = null
        private set
    var timeZone: TimeZone? = null
        private set
    private var criticalUse: CriticalUse? = null

    /**
     * Each call appends every given string, keeping duplicates, and returns only this call's
     * strings; an empty call adds nothing.
     */
    fun referenceSource(vararg init: String): List<String> {
        referenceSourceList.addAll(init)
        return init.toList()
    }

    val referenceSources: List<String>
        get() = referenceSourceList

    /**
     * The init block runs on a copy of base, before the unset check.
     */
    fun activeSyncProtocol(base: CodedValue, init: CodedValue.() -> Unit = {}): CodedValue {
        // The copy is built and init applied before checkUnset runs, so the returned copy exists
        // even when nothing gets stored.
        return CodedValue(base).apply(init).also {
            checkUnset(activeSyncProtocol, "activeSyncProtocol") {
                activeSyncProtocol = it
            }
        }
    }

    fun setRemoteSynchronization() {
        checkUnset(remoteSynchronization, "remoteSynchronization") {
            remoteSynchronization = RemoteSynchronization
        }
    }

    val isRemoteSynchronization: Boolean
        get() = remoteSynchronization != null

    /**
     * Returns the argument whether or not checkUnset stored it.
     */
    fun accuracy(init: Decimal): Decimal = init.also {
        checkUnset(accuracy, "accuracy") { accuracy = it }
    }

    fun timeZone(init: String): TimeZone = TimeZone(init).also {
        checkUnset(timeZone, "timeZone") { timeZone = it }
    }

    fun setCriticalUse() {
        checkUnset(criticalUse, "criticalUse") {
            criticalUse = CriticalUse
        }
    }

    val isCriticalUse: Boolean
        get() = criticalUse != null
}
