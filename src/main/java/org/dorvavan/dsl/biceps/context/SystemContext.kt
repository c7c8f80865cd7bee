/*
 * Builds a system context in a DSL. Each builder function creates a child context under the given
 * handle or a fresh unique one, runs the caller's init block on it inside preProcess, and then
 * records it on this object. Patient and location contexts each fill a single slot that a later
 * call overwrites. Ensemble, means, operator and workflow contexts accumulate in private lists
 * that are exposed as List properties.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.DeviceComponent
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.preProcess
import org.dorvavan.dsl.biceps.uniqueHandle

@MdibDsl
class SystemContext internal constructor(handle: Handle) : DeviceComponent<SystemContextState>(handle, { SystemContextState() }) {
    // Set only through patientContext(...), so it stays null until that builder runs.
    var patientContext: PatientContext? = null
        private set
    var locationContext: LocationContext? = null
        private set

    fun patientContext(
        handle: Handle = uniqueHandle(),
        init: PatientContext.() -> Unit = {}
    ) = PatientContext(handle).preProcess {
        // init runs before the context is stored, so whatever gets recorded is already configured.
        it.init()
        // logs when a patient context has already been set, then replaces it
        checkUnset(patientContext, "patientContext") { patientContext = it }
    }

    fun locationContext(
        handle: Handle = uniqueHandle(),
        init: LocationContext.() -> Unit = {}
    ) = LocationContext(handle).preProcess {
        it.init()
        // logs when a location context has already been set, then replaces it
        checkUnset(locationContext, "locationContext") { locationContext = it }
    }

    fun ensembleContext(
        handle: Handle = uniqueHandle(),
        init: EnsembleContext.() -> Unit = {}
    ) = EnsembleContext(handle).preProcess {
        it.init()
        // Unlike patient and location, repeated calls append, so two calls give two entries in
        // call order.
        ensembleContextList += it
    }

    fun meansContext(
        handle: Handle = uniqueHandle(),
        init: MeansContext.() -> Unit = {}
    ) = MeansContext(handle).preProcess {
        it.init()
        meansContextList += it
    }

    fun operatorContext(
        handle: Handle = uniqueHandle(),
        init: OperatorContext.() -> Unit = {}
    ) = OperatorContext(handle).preProcess {
        it.init()
        operatorContextList += it
    }

    fun workflowContext(
        handle: Handle = uniqueHandle(),
        init: WorkflowContext.() -> Unit = {}
    ) = WorkflowContext(handle).preProcess {
        it.init()
        workflowContextList += it
    }


    private val ensembleContextList = mutableListOf<EnsembleContext>()
    private val meansContextList = mutableListOf<MeansContext>()
    private val operatorContextList = mutableListOf<OperatorContext>()
    private val workflowContextList = mutableListOf<WorkflowContext>()

    // Returns the backing list itself typed as List, so callers see later additions but cannot add
    // through this type.
    val ensembleContexts: List<EnsembleContext>
        get() = ensembleContextList

    val meansContexts: List<MeansContext>
        get() = meansContextList

    val operatorContexts: List<OperatorContext>
        get() = operatorContextList

    val workflowContexts: List<WorkflowContext>
        get() = workflowContextList
}
