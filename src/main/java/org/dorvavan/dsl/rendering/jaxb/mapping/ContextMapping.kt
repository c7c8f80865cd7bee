/*
 * Converts the DSL's context descriptions into SDC BICEPS participant-model descriptor and state
 * objects. Each public map method builds a descriptor, fills its common descriptor fields through
 * BaseMapping, and appends the converted states to the shared mappedStates list given to the
 * constructor. States are therefore collected as a side effect, and only the descriptor is
 * returned. Every state is linked to its owning descriptor by passing that context's handle ref
 * and version into mapIntoAbstractContextState. Patient and workflow states branch on optional or
 * subtype-specific data, while ensemble and means states carry only the common context-state
 * fields.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping

import org.dorvavan.dsl.biceps.base.NeonatalPatientDemographicsCoreData
import org.dorvavan.dsl.biceps.context.EnsembleContext
import org.dorvavan.dsl.biceps.context.LocationContext
import org.dorvavan.dsl.biceps.context.MeansContext
import org.dorvavan.dsl.biceps.context.OperatorContext
import org.dorvavan.dsl.biceps.context.PatientContext
import org.dorvavan.dsl.biceps.context.WorkflowContext
import org.dorvavan.dsl.biceps.context.WorkflowDetail
import org.dorvavan.dsl.rendering.jaxb.mapping.base.makeOptionalExtension
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapBaseDemographics
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapClinicalInfo
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapCodedValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapInstanceIdentifier
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapLocationDetail
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapLocationReference
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapNeonatalPatientDemographicsCoreData
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapOrderDetail
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapPatientDemographicsCoreData
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapPersonReference
import org.dorvavan.sdc.biceps.model.participant.AbstractState
import org.dorvavan.sdc.biceps.model.participant.EnsembleContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.EnsembleContextState
import org.dorvavan.sdc.biceps.model.participant.LocationContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.LocationContextState
import org.dorvavan.sdc.biceps.model.participant.MeansContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.MeansContextState
import org.dorvavan.sdc.biceps.model.participant.OperatorContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.OperatorContextState
import org.dorvavan.sdc.biceps.model.participant.PatientContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.PatientContextState
import org.dorvavan.sdc.biceps.model.participant.WorkflowContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.WorkflowContextState

/**
 * The caller owns mappedStates, and every public method mutates it; the same list instance is
 * handed to BaseMapping. Mapping the same context twice appends its states twice, because nothing
 * here checks for duplicates.
 */
class ContextMapping(private val mappedStates: MutableList<AbstractState>) {
    private val baseMapping = BaseMapping(mappedStates)

    /**
     * The descriptor is filled first and its states are appended afterwards, in the order of
     * src.states and behind any states added by earlier calls. A context with no states adds
     * nothing, but its descriptor is still returned.
     */
    fun mapLocationContext(src: LocationContext): LocationContextDescriptor {
        val jaxbObj = LocationContextDescriptor()
        baseMapping.mapIntoAbstractDescriptor(src, jaxbObj)
        // The plus-assign on a MutableList adds every element of the returned list, not the list
        // itself as one element.
        mappedStates += mapLocationContextStates(src)
        return jaxbObj
    }

    fun mapPatientContext(src: PatientContext): PatientContextDescriptor {
        val jaxbObj = PatientContextDescriptor()
        baseMapping.mapIntoAbstractDescriptor(src, jaxbObj)
        mappedStates += mapPatientContextStates(src)
        return jaxbObj
    }

    fun mapEnsembleContext(src: EnsembleContext): EnsembleContextDescriptor {
        val jaxbObj = EnsembleContextDescriptor()
        baseMapping.mapIntoAbstractDescriptor(src, jaxbObj)
        mappedStates += mapEnsembleContextStates(src)
        return jaxbObj
    }

    fun mapMeansContext(src: MeansContext): MeansContextDescriptor {
        val jaxbObj = MeansContextDescriptor()
        baseMapping.mapIntoAbstractDescriptor(src, jaxbObj)
        mappedStates += mapMeansContextStates(src)
        return jaxbObj
    }

    fun mapOperatorContext(src: OperatorContext): OperatorContextDescriptor {
        val jaxbObj = OperatorContextDescriptor()
        baseMapping.mapIntoAbstractDescriptor(src, jaxbObj)
        mappedStates += mapOperatorContextStates(src)
        return jaxbObj
    }

    fun mapWorkflowContext(src: WorkflowContext): WorkflowContextDescriptor {
        val jaxbObj = WorkflowContextDescriptor()
        baseMapping.mapIntoAbstractDescriptor(src, jaxbObj)
        mappedStates += mapWorkflowContextStates(src)
        return jaxbObj
    }

    private fun mapLocationContextStates(src: LocationContext): List<LocationContextState> {
        return src.states.map { stateSrc ->
            val jaxbObj = LocationContextState()
            // The handle ref and version passed here come from the owning context, not from the
            // state, so every state of one context points at the same descriptor handle and
            // version.
            baseMapping.mapIntoAbstractContextState(stateSrc, src.handle.ref, src.version, jaxbObj)
            jaxbObj.locationDetail = mapLocationDetail(stateSrc.locationDetail)
            jaxbObj
        }
    }

    private fun mapPatientContextStates(src: PatientContext): List<PatientContextState> {
        // This delegates to a per-state helper because the core-data branching does not fit neatly
        // inside a map lambda.
        return src.states.map { state -> mapPatientContextState(src, state) }
    }

    private fun mapPatientContextState(
        src: PatientContext,
        state: org.dorvavan.dsl.biceps.context.PatientContextState
    ): PatientContextState {
        val jaxbObj = PatientContextState()
        baseMapping.mapIntoAbstractContextState(state, src.handle.ref, src.version, jaxbObj)
        // The neonatal check comes first so that neonatal core data reaches its own mapper instead
        // of the general one. The null branch leaves coreData absent, and in the else branch data
        // is smart-cast to non-null for mapPatientDemographicsCoreData.
        jaxbObj.coreData = when (val data = state.coreData) {
            is NeonatalPatientDemographicsCoreData -> mapNeonatalPatientDemographicsCoreData(data)
            null -> null
            else -> mapPatientDemographicsCoreData(data)
        }
        return jaxbObj
    }

    private fun mapEnsembleContextStates(src: EnsembleContext): List<EnsembleContextState> {
        return src.states.map { stateSrc ->
            val jaxbObj = EnsembleContextState()
            // Ensemble states have no type-specific payload here, so each one holds only what
            // mapIntoAbstractContextState sets.
            baseMapping.mapIntoAbstractContextState(stateSrc, src.handle.ref, src.version, jaxbObj)
            jaxbObj
        }
    }

    private fun mapMeansContextStates(src: MeansContext): List<MeansContextState> {
        return src.states.map { stateSrc ->
            val jaxbObj = MeansContextState()
            // As with ensembles, each means state receives only the common context-state fields.
            baseMapping.mapIntoAbstractContextState(stateSrc, src.handle.ref, src.version, jaxbObj)
            jaxbObj
        }
    }

    private fun mapOperatorContextStates(src: OperatorContext): List<OperatorContextState> {
        return src.states.map { stateSrc ->
            val jaxbObj = OperatorContextState()
            baseMapping.mapIntoAbstractContextState(stateSrc, src.handle.ref, src.version, jaxbObj)
            // Operator details go through the same base-demographics mapper that the rest of the
            // mapping code imports, rather than through a dedicated operator mapper.
            jaxbObj.operatorDetails = mapBaseDemographics(stateSrc.operatorDetails)
            jaxbObj
        }
    }

    private fun mapWorkflowContextStates(src: WorkflowContext): List<WorkflowContextState> {
        return src.states.map { state -> mapWorkflowContextState(src, state) }
    }

    private fun mapWorkflowContextState(
        src: WorkflowContext,
        state: org.dorvavan.dsl.biceps.context.WorkflowContextState
    ): WorkflowContextState {
        val jaxbObj = WorkflowContextState()
        baseMapping.mapIntoAbstractContextState(state, src.handle.ref, src.version, jaxbObj)
        // When the source state has no workflow detail, the field is never assigned, so it keeps
        // the default value of the freshly created WorkflowContextState.
        state.workflowDetail?.let {
            jaxbObj.workflowDetail = mapWorkflowDetail(it)
        }
        return jaxbObj
    }

    private fun mapWorkflowDetail(src: WorkflowDetail): WorkflowContextState.WorkflowDetail {
        val detail = WorkflowContextState.WorkflowDetail()
        // The extension is built from the source's BICEPS extensions through
        // makeOptionalExtension; what an empty extension list yields depends on that function.
        detail.extension = makeOptionalExtension(src.bicepsExtensions)
        detail.patient = mapPersonReference(src.patient)
        detail.assignedLocation = mapLocationReference(src.assignedLocation)
        detail.visitNumber = mapInstanceIdentifier(src.visitNumber)
        // An empty source list maps to an empty list, and the element order is kept.
        detail.dangerCode = src.dangerCodes.map { mapCodedValue(it) }
        detail.relevantClinicalInfo = src.relevantClinicalInfos.map { mapClinicalInfo(it) }
        // Requested and performed order details are mapped only when present; otherwise the target
        // field is set to null.
        detail.requestedOrderDetail = src.requestedOrderDetail?.let { mapRequestedOrderDetail(it) }
        detail.performedOrderDetail = src.performedOrderDetail?.let { mapPerformedOrderDetail(it) }
        return detail
    }

    private fun mapRequestedOrderDetail(
        src: WorkflowDetail.RequestedOrderDetail
    ): WorkflowContextState.WorkflowDetail.RequestedOrderDetail {
        val jaxbObj = WorkflowContextState.WorkflowDetail.RequestedOrderDetail()
        // mapOrderDetail fills the order fields shared by both order-detail kinds into jaxbObj
        // first, and the physician references and placer number are then set on top of them.
        mapOrderDetail(src, jaxbObj)
        jaxbObj.referringPhysician = mapPersonReference(src.referringPhysician)
        jaxbObj.requestingPhysician = mapPersonReference(src.requestingPhysician)
        jaxbObj.placerOrderNumber = mapInstanceIdentifier(src.placerOrderNumber)
        return jaxbObj
    }

    private fun mapPerformedOrderDetail(
        src: WorkflowDetail.PerformedOrderDetail
    ): WorkflowContextState.WorkflowDetail.PerformedOrderDetail {
        val jaxbObj = WorkflowContextState.WorkflowDetail.PerformedOrderDetail()
        // The same shared order fields are written first, and then the filler number and resulting
        // clinical infos are added. Each entry of resultingClinicalInfos maps one-to-one, in
        // order.
        mapOrderDetail(src, jaxbObj)
        jaxbObj.fillerOrderNumber = mapInstanceIdentifier(src.fillerOrderNumber)
        jaxbObj.resultingClinicalInfo = src.resultingClinicalInfos.map { mapClinicalInfo(it) }
        return jaxbObj
    }
}
