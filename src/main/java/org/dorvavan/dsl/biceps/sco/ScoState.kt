package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.OperatingMode
import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Handles commands sent from Clients to the Service Provider.
 */
@MdibDsl
class ScoState : DeviceComponentState() {

    /**
     * An ordered set of operation handles for which a trigger of the operation is expected.
     */
    fun invocationRequested(vararg init: HandleRef) = init.toList().also {
        // Appends every given handle in call order. Repeated calls accumulate, and duplicates are
        // kept.
        invocationRequestedList += init
    }

    /**
     * An ordered set of operation handles for which execution of the operation is mandatory to bring the device into a
     * safe state.
     */
    fun invocationRequired(vararg init: HandleRef) = init.toList().also {
        // Same accumulation as invocationRequested. This list is separate, so a handle may appear
        // in both.
        invocationRequiredList += init
    }

    /**
     * The group is configured completely before it is added. If init throws, nothing is appended.
     */
    fun operationGroup(init: OperationGroup.() -> Unit) = OperationGroup().also {
        it.init()
        operationGroupList += it
    }

    /**
     * These getters expose the live backing lists, not copies, so later registrations become
     * visible to earlier callers.
     */
    val invocationRequesteds: List<HandleRef> get() = invocationRequestedList

    val invocationRequireds: List<HandleRef> get() = invocationRequiredList

    val operationGroups: List<OperationGroup> get() = operationGroupList

    private val invocationRequestedList = mutableListOf<HandleRef>()
    private val invocationRequiredList = mutableListOf<HandleRef>()
    private val operationGroupList = mutableListOf<OperationGroup>()

    /**
     * Represents a set of operations that belong to a common logical group.
     */
    @MdibDsl
    class OperationGroup {
        /**
         * Defines the type of group.
         */
        var type: CodedValue? = null
            private set

        /**
         * Defines an operation mode for operations of a group.
         */
        var operatingMode: OperatingMode? = null
            private set

        /**
         * An ordered set of operations that belong to the group.
         */
        fun operation(vararg init: HandleRef) = init.toList().also {
            // Operations accumulate across calls in order. Type and mode, by contrast, go through
            // checkUnset.
            operationList += it
        }

        fun type(init: CodedValue) = init.also {
            checkUnset(type, "type") { type = it }
        }

        fun operatingMode(init: OperatingMode) = init.also {
            checkUnset(operatingMode, "operatingMode") { operatingMode = it }
        }

        val operations: List<HandleRef> get() = operationList

        private val operationList = mutableListOf<HandleRef>()
    }
}
