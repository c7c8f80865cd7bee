package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.tree.DeviceComponent
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.validate

/**
 * The SCO declaration with all contained SCO operations.
 */
@MdibDsl
class Sco(handle: Handle) : DeviceComponent<ScoState>(handle, { ScoState() }) {
    // Operations are kept in declaration order, whatever their kind.
    private val operationList = mutableListOf<Operation<*>>()

    /**
     * A SET_STRING operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     setStringOperation(operationTarget = HandleRef("setPatientName")) {
     *         maxLength = 40u
     *     }
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which a state is being changed.
     */
    fun setStringOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: SetStringOperation.() -> Unit = {}
    ) = SetStringOperation(
            handle, operationTarget
    ).apply {
        // Every operation kind follows the same sequence under a cursor named after the operation:
        // pre-init validation, then the init block, then registration, then post-init validation.
        // The other builders repeat it and should keep the same order.
        currentScope().pushCursor(this.toString()) {
            // Pre-init validation runs before the init block, so the validator sees only the
            // handle, the target and the defaults.
            validate { it.visitPreInit(this) }
            init()
            // The operation is registered only after init has returned, so an init block that
            // throws never leaves it in the list. It is registered before post-init validation, so
            // it is already listed while those checks run.
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    /**
     * A SET_VALUE operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     setValueOperation(operationTarget = HandleRef("setLowerConfidenceLevel")) {
     *         maxValue = 100.0
     *         stepWidth = 0.1
     *     }
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which a state is being changed.
     */
    fun setValueOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: SetValueOperation.() -> Unit = {}
    ) = SetValueOperation(
            handle, operationTarget
    ).apply {
        // Same sequence as setStringOperation: pre-init validation, init, registration, post-init
        // validation.
        currentScope().pushCursor(this.toString()) {
            validate { it.visitPreInit(this) }
            init()
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    /**
     * An ACTIVATE operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     activateOperation(operationTarget = HandleRef("executeChannelAnalysis"));
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which execution is being invoked.
     */
    fun activateOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: ActivateOperation.() -> Unit = {}
    ) = ActivateOperation(
            handle, operationTarget
    ).apply {
        // Same sequence as setStringOperation. ACTIVATE usually needs no init block, but both
        // validations still run.
        currentScope().pushCursor(this.toString()) {
            validate { it.visitPreInit(this) }
            init()
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    /**
     * A SET_ALERT_STATE operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     setAlertStateOperation(operationTarget = HandleRef("alertActivationState_ChA"));
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which execution is being invoked.
     */
    fun setAlertStateOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: SetAlertStateOperation.() -> Unit = {}
    ) = SetAlertStateOperation(
            handle, operationTarget
    ).apply {
        // Same sequence as setStringOperation.
        currentScope().pushCursor(this.toString()) {
            validate { it.visitPreInit(this) }
            init()
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    /**
     * A SET_COMPONENT_STATE operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     setComponentStateOperation(operationTarget = HandleRef("asd"));
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which execution is being invoked.
     */
    fun setComponentStateOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: SetComponentStateOperation.() -> Unit = {}
    ) = SetComponentStateOperation(
            handle, operationTarget
    ).apply {
        // Same sequence as setStringOperation.
        currentScope().pushCursor(this.toString()) {
            validate { it.visitPreInit(this) }
            init()
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    /**
     * A SET_CONTEXT_STATE operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     setContextStateOperation(operationTarget = HandleRef("asd"));
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which execution is being invoked.
     */
    fun setContextStateOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: SetContextStateOperation.() -> Unit = {}
    ) = SetContextStateOperation(
            handle, operationTarget
    ).apply {
        // Same sequence as setStringOperation.
        currentScope().pushCursor(this.toString()) {
            validate { it.visitPreInit(this) }
            init()
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    /**
     * A SET_METRIC_STATE operation declaration.
     *
     * ##### Example
     * ```
     * sco {
     *     setMetricStateOperation(operationTarget = HandleRef("setPatientName")) {
     *         modifiableData += ModifiableMetricData.BODY_SITE
     *         modifiableData += ModifiableMetricData.START_STOP
     *     }
     * }
     * ```
     *
     * @param handle the operation's handle.
     * @param operationTarget the operation target for which a state is being changed.
     */
    fun setMetricStateOperation(
            handle: Handle = uniqueHandle(),
            operationTarget: HandleRef,
            init: SetMetricStateOperation.() -> Unit = {}
    ) = SetMetricStateOperation(
            handle, operationTarget
    ).apply {
        // Same sequence as setStringOperation. Anything the init block adds to modifiableData is
        // in place before post-init validation.
        currentScope().pushCursor(this.toString()) {
            validate { it.visitPreInit(this) }
            init()
            this@Sco.operationList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    // Returns the backing list itself rather than a copy, so it also shows operations declared
    // after it was read.
    val operations: List<Operation<*>>
        get() = operationList
}
