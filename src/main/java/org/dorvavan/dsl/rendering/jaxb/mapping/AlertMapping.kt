/*
 * Converts a DSL alert system into BICEPS descriptor objects, recursing into its alert conditions,
 * limit alert conditions and alert signals. Each descriptor mapper also appends a matching state
 * object to the shared mappedStates list, so descriptors come back as a tree while states are
 * collected in one flat list. The order of that list follows the order of calls: an alert system's
 * own state is appended after the states of all its conditions and signals. Fields shared by all
 * descriptors and alert states are filled by BaseMapping.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping

import kotlin.time.toJavaDuration

import org.dorvavan.dsl.biceps.alert.AlertCondition
import org.dorvavan.dsl.biceps.alert.AlertConditionBase
import org.dorvavan.dsl.biceps.alert.AlertSignal
import org.dorvavan.dsl.biceps.alert.AlertSystem
import org.dorvavan.dsl.biceps.alert.LimitAlertCondition
import org.dorvavan.dsl.biceps.base.range
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertActivation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertConditionKind
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertConditionMonitoredLimits
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertConditionPriority
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertSignalManifestation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertSignalPresence
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertSignalPrimaryLocation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapCauseInfo
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapCodedValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapRange
import org.dorvavan.sdc.biceps.model.participant.AbstractState
import org.dorvavan.sdc.biceps.model.participant.AlertConditionDescriptor
import org.dorvavan.sdc.biceps.model.participant.AlertConditionMonitoredLimits
import org.dorvavan.sdc.biceps.model.participant.AlertConditionState
import org.dorvavan.sdc.biceps.model.participant.AlertSignalDescriptor
import org.dorvavan.sdc.biceps.model.participant.AlertSignalState
import org.dorvavan.sdc.biceps.model.participant.AlertSystemDescriptor
import org.dorvavan.sdc.biceps.model.participant.AlertSystemState
import org.dorvavan.sdc.biceps.model.participant.LimitAlertConditionDescriptor
import org.dorvavan.sdc.biceps.model.participant.LimitAlertConditionState

/**
 * mappedStates belongs to the caller and is only ever appended to, so mapping the same alert
 * system twice leaves duplicate states in it.
 */
internal class AlertMapping(private val mappedStates: MutableList<AbstractState>) {
    /**
     * BaseMapping gets the same state list and is handed mapAlertSystem as a callback.
     */
    private val baseMapping = BaseMapping(mappedStates, ::mapAlertSystem)

    /**
     * A null input returns null and appends nothing; otherwise the descriptor is filled and
     * exactly one system state is appended after its children's states.
     */
    fun mapAlertSystem(src: AlertSystem?): AlertSystemDescriptor? = src?.let {
        AlertSystemDescriptor().also { dest ->
            baseMapping.mapIntoAbstractDescriptor(src, dest)
            dest.selfCheckPeriod = src.selfCheckPeriod?.toJavaDuration()

            // Conditions and then signals are mapped here, each appending its own state. For a
            // system with two conditions and one signal the list grows as condition, condition,
            // signal, and then the system itself.
            dest.alertCondition = src.alertConditions.map(::mapAlertConditionBase)
            dest.alertSignal = src.alertSignals.map(::mapAlertSignal)

            dest.maxTechnicalParallelAlarms = src.maxTechnicalParallelAlarms
            dest.maxPhysiologicalParallelAlarms = src.maxPhysiologicalParallelAlarms

            // Appended last, after every child state has been added by the mappings above.
            mappedStates += mapAlertSystemState(src)
        }
    }

    /**
     * A state object is produced even when src.state is null. The descriptor handle and version
     * tie it to the descriptor built from the same source.
     */
    private fun mapAlertSystemState(src: AlertSystem) = AlertSystemState().also { dest ->
        baseMapping.mapIntoAbstractAlertState(
            src = src.state,
            descriptorHandle = src.handle.ref,
            descriptorVersion = src.version,
            dest = dest
        )
    }

    /**
     * The when has no else branch, so it compiles only while these two subtypes are the whole
     * sealed hierarchy. Adding a subtype requires a new branch here.
     */
    private fun mapAlertConditionBase(src: AlertConditionBase): AlertConditionDescriptor = when (src) {
        is AlertCondition -> mapAlertCondition(src)
        is LimitAlertCondition -> mapLimitAlertCondition(src)
    }

    private fun mapAlertCondition(src: AlertCondition) = AlertConditionDescriptor().also { dest ->
        baseMapping.mapIntoAbstractDescriptor(src, dest)

        dest.causeInfo = src.causeInfos.map(::mapCauseInfo)
        dest.kind = mapAlertConditionKind(src.kind)
        dest.type = mapCodedValue(src.type)
        // Sources are written as their names, not as mapped objects.
        dest.source = src.sources.map { it.name }

        dest.canDeescalate = mapAlertConditionPriority(src.canDeescalate)
        dest.canEscalate = mapAlertConditionPriority(src.canEscalate)
        dest.priority = mapAlertConditionPriority(src.priority)
        dest.defaultConditionGenerationDelay = src.defaultConditionGenerationDelay?.toJavaDuration()

        // The state is appended as soon as this condition is mapped, which puts it ahead of its
        // alert system's state.
        mappedStates += mapAlertConditionState(src)
    }

    private fun mapAlertConditionState(src: AlertCondition) = AlertConditionState().also { dest ->
        baseMapping.mapIntoAbstractAlertState(
            src = src.state,
            descriptorHandle = src.handle.ref,
            descriptorVersion = src.version,
            dest = dest,
        )
        // Without a DSL state, rank, actual priority, delay and presence are left at the defaults
        // of a new AlertConditionState.
        src.state?.also {
            dest.rank = it.rank
            dest.actualPriority = mapAlertConditionPriority(it.actualPriority)
            dest.actualConditionGenerationDelay = it.actualConditionGenerationDelay?.toJavaDuration()
            dest.presence = it.presence
        }
    }

    /**
     * Matches mapAlertCondition and adds maxLimits and autoLimitSupported.
     */
    private fun mapLimitAlertCondition(src: LimitAlertCondition) = LimitAlertConditionDescriptor().also { dest ->
        baseMapping.mapIntoAbstractDescriptor(src, dest)

        dest.kind = mapAlertConditionKind(src.kind)
        dest.causeInfo = src.causeInfos.map(::mapCauseInfo)
        dest.type = mapCodedValue(src.type)
        dest.source = src.sources.map { it.name }

        dest.canDeescalate = mapAlertConditionPriority(src.canDeescalate)
        dest.canEscalate = mapAlertConditionPriority(src.canEscalate)

        dest.maxLimits = mapRange(src.maxLimits)
        dest.autoLimitSupported = src.isAutoLimitSupported
        dest.defaultConditionGenerationDelay = src.defaultConditionGenerationDelay?.toJavaDuration()
        dest.priority = mapAlertConditionPriority(src.priority)

        mappedStates += mapLimitAlertConditionState(src)
    }

    private fun mapLimitAlertConditionState(src: LimitAlertCondition) = LimitAlertConditionState().also { dest ->
        baseMapping.mapIntoAbstractAlertState(
            src = src.state,
            descriptorHandle = src.handle.ref,
            descriptorVersion = src.version,
            dest = dest,
        )
        // A missing state, or a monitored-limits value that maps to null, falls back to NONE, so
        // this field is always set.
        dest.monitoredAlertLimits = mapAlertConditionMonitoredLimits(src.state?.monitoredAlertLimits)
            ?: AlertConditionMonitoredLimits.NONE

        // Limits are always set: without a state, the value built by range() with no arguments is
        // mapped instead.
        dest.limits = mapRange(src.state?.limits ?: range())

        // The remaining fields, including autoLimitActivationState, come only from an existing
        // state and otherwise keep their defaults.
        src.state?.also {
            dest.rank = it.rank
            dest.actualPriority = mapAlertConditionPriority(it.actualPriority)
            dest.actualConditionGenerationDelay = it.actualConditionGenerationDelay?.toJavaDuration()
            dest.autoLimitActivationState = mapAlertActivation(it.autoLimitActivationState)
        }
    }

    private fun mapAlertSignal(src: AlertSignal) = AlertSignalDescriptor().also { dest ->
        baseMapping.mapIntoAbstractDescriptor(src, dest)

        // The signaled condition is referenced by name and stays null when none is given.
        dest.conditionSignaled = src.conditionSignaled?.name
        dest.latching = src.isLatching
        dest.acknowledgeTimeout = src.acknowledgeTimeout?.toJavaDuration()
        dest.defaultSignalGenerationDelay = src.defaultSignalGenerationDelay?.toJavaDuration()
        dest.acknowledgementSupported = src.isAcknowledgementSupported
        dest.minSignalGenerationDelay = src.minSignalGenerationDelay?.toJavaDuration()
        dest.maxSignalGenerationDelay = src.maxSignalGenerationDelay?.toJavaDuration()
        dest.signalDelegationSupported = src.isSignalDelegationSupported
        dest.manifestation = mapAlertSignalManifestation(src.manifestation)

        mappedStates += mapAlertSignalState(src)
    }

    private fun mapAlertSignalState(src: AlertSignal) = AlertSignalState().also { dest ->
        baseMapping.mapIntoAbstractAlertState(
            src = src.state,
            descriptorHandle = src.handle.ref,
            descriptorVersion = src.version,
            dest = dest,
        )

        // Slot, location, delay and presence are copied only when the signal has a state;
        // otherwise the new AlertSignalState keeps its defaults.
        src.state?.also {
            dest.slot = it.slot
            dest.location = mapAlertSignalPrimaryLocation(it.location)
            dest.actualSignalGenerationDelay = it.actualSignalGenerationDelay?.toJavaDuration()
            dest.presence = mapAlertSignalPresence(it.presence)
        }
    }
}
