/*
 * Copies data from the DSL's device model (descriptors, multi-state descriptors, metrics,
 * operations, context states, SCOs and their states) onto the matching BICEPS participant model
 * objects. Each public method fills a destination object the caller supplies, and most of them
 * call the method for the more general type first, so a complex component passes through the
 * descriptor, device-component and complex-component steps in turn. The state methods accept a
 * null source and then fill only the descriptor reference and version plus fallback values such as
 * ON, EN or NO. Mapping an SCO also builds its ScoState and appends it to the shared mappedStates
 * list, and it needs the injected operation mapper, just as complex components need the alert
 * system mapper.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping

import java.math.BigInteger
import java.time.Duration
import org.dorvavan.dsl.biceps.alert.AlertState
import org.dorvavan.dsl.biceps.alert.AlertSystem
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.tree.ComplexDeviceComponent
import org.dorvavan.dsl.biceps.base.tree.Descriptor
import org.dorvavan.dsl.biceps.base.tree.DescriptorMultiState
import org.dorvavan.dsl.biceps.base.tree.DeviceComponent
import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent
import org.dorvavan.dsl.biceps.context.ContextState
import org.dorvavan.dsl.biceps.metric.Metric
import org.dorvavan.dsl.biceps.metric.MetricState
import org.dorvavan.dsl.biceps.sco.Operation
import org.dorvavan.dsl.biceps.sco.OperationState
import org.dorvavan.dsl.biceps.sco.Sco
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAccessLevel
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAlertActivation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapCodedValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapComponentActivation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapContextAssociation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapDerivationMethod
import org.dorvavan.dsl.rendering.jaxb.mapping.base.makeOptionalExtension
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapInstanceIdentifier
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapMetricAvailability
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapMetricCategory
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapOperatingMode
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapOperationGroup
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapPhysicalConnectorInfo
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapProductionSpecification
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapRelation
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapSafetyClassification
import org.dorvavan.sdc.biceps.model.participant.AbstractAlertState
import org.dorvavan.sdc.biceps.model.participant.AbstractComplexDeviceComponentDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractContextState
import org.dorvavan.sdc.biceps.model.participant.AbstractDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractDeviceComponentDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractDeviceComponentState
import org.dorvavan.sdc.biceps.model.participant.AbstractMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractMetricState
import org.dorvavan.sdc.biceps.model.participant.AbstractOperationDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractOperationState
import org.dorvavan.sdc.biceps.model.participant.AbstractState
import org.dorvavan.sdc.biceps.model.participant.AlertActivation
import org.dorvavan.sdc.biceps.model.participant.AlertSystemDescriptor
import org.dorvavan.sdc.biceps.model.participant.ComponentActivation
import org.dorvavan.sdc.biceps.model.participant.ContextAssociation
import org.dorvavan.sdc.biceps.model.participant.OperatingMode
import org.dorvavan.sdc.biceps.model.participant.ScoDescriptor
import org.dorvavan.sdc.biceps.model.participant.ScoState

/**
 * Implements BICEPS base statement mappings.
 */
class BaseMapping(
    private val mappedStates: MutableList<AbstractState>,
    private val mapAlertSystem: ((AlertSystem?) -> AlertSystemDescriptor?)? = null,
    private val mapOperation: ((Operation<*>) -> AbstractOperationDescriptor)? = null
) {

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractDeviceComponentDescriptor(
        src: DeviceComponent<*>,
        dest: AbstractDeviceComponentDescriptor
    ) {
        // The shared descriptor fields are filled first, and productionSpecification is then
        // replaced with a new list, which is empty when the source has no production
        // specifications.
        mapIntoAbstractDescriptor(src, dest)
        dest.productionSpecification = src.productionSpecifications.map { mapProductionSpecification(it) }
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractComplexDeviceComponentDescriptor(
        src: ComplexDeviceComponent<*>,
        dest: AbstractComplexDeviceComponentDescriptor
    ) {
        // Runs the device-component step first, which in turn fills the descriptor fields and
        // production specifications, before the alert system and SCO are added.
        mapIntoAbstractDeviceComponentDescriptor(src, dest)
        // Every complex component requires the alert system mapper, even though the alert system
        // itself may be absent; a null alert system yields a null descriptor.
        val mapAlertSystem = mapAlertSystem
            ?: throw IllegalArgumentException("Required alert system mapper, but none was provided")
        dest.alertSystem = mapAlertSystem(src.alertSystem)
        // Yields null when the component has no SCO. Otherwise it also appends the SCO's state to
        // mappedStates, so mapping the same component twice adds that state twice.
        dest.sco = mapSco(src.sco)
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractDescriptor(
        src: Descriptor<*>,
        dest: AbstractDescriptor
    ) {
        // The descriptor version is copied from the source, and the safety classification stays
        // null when the source has none.
        dest.handle = src.handle.name
        dest.descriptorVersion = src.version
        dest.type = mapCodedValue(src.type)
        dest.safetyClassification = src.safetyClassification?.let { mapSafetyClassification(it) }
        dest.extension = makeOptionalExtension(src.bicepsExtensions)
    }

    /**
     * Kotlin chooses between this overload and the one above from the argument's static type. Both
     * bodies set the same five fields, so a field added to one must also be added to the other.
     */
    fun mapIntoAbstractDescriptor(
        src: DescriptorMultiState<*>,
        dest: AbstractDescriptor
    ) {
        dest.handle = src.handle.name
        dest.descriptorVersion = src.version
        dest.type = mapCodedValue(src.type)
        dest.safetyClassification = src.safetyClassification?.let { mapSafetyClassification(it) }
        dest.extension = makeOptionalExtension(src.bicepsExtensions)
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractState(
        src: VersionedMdibComponent?,
        handleRef: HandleRef,
        descriptorVersion: BigInteger?,
        dest: AbstractState
    ) {
        // The handle and descriptor version come from the arguments rather than from src, so they
        // are written even when no state object exists.
        dest.descriptorHandle = handleRef.name
        dest.descriptorVersion = descriptorVersion
        // With a null src, extension and stateVersion are left untouched and keep whatever values
        // dest already holds.
        if (src != null) {
            dest.extension = makeOptionalExtension(src.bicepsExtensions)
            dest.stateVersion = src.version
        }
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractAlertState(
        src: AlertState?,
        descriptorHandle: HandleRef,
        descriptorVersion: BigInteger?,
        dest: AbstractAlertState
    ) {
        mapIntoAbstractState(src, descriptorHandle, descriptorVersion, dest)
        // If src is null, or the mapping yields null, the activation state falls back to ON.
        dest.activationState = mapAlertActivation(src?.activationState) ?: AlertActivation.ON
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractMetricDescriptor(
        src: Metric<*>,
        dest: AbstractMetricDescriptor
    ) {
        // After the generic descriptor fields, each metric-specific attribute is overwritten,
        // including every optional duration. A null duration in the source therefore clears any
        // value dest had.
        mapIntoAbstractDescriptor(src, dest)
        dest.bodySite = src.bodySites.map { mapCodedValue(it) }
        dest.metricCategory = mapMetricCategory(src.metricCategory)
        dest.metricAvailability = mapMetricAvailability(src.metricAvailability)
        dest.unit = mapCodedValue(src.unit)
        dest.derivationMethod = mapDerivationMethod(src.derivationMethod)
        // toComponents splits the Kotlin duration into whole seconds and a nanosecond remainder,
        // which are rebuilt as a java.time.Duration. For example, 1.5 seconds becomes seconds 1
        // and nanoseconds 500000000, giving PT1.5S. The same conversion is repeated for the
        // durations below.
        dest.lifeTimePeriod = src.lifeTimePeriod?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.activationDuration = src.activationDuration?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.determinationPeriod = src.determinationPeriod?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.maxMeasurementTime = src.maxMeasurementTime?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.maxDelayTime = src.maxDelayTime?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        // Relations are mapped one by one in source order, so an empty source gives an empty list.
        dest.relation = src.relations.map { mapRelation(it) }
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractMetricState(
        src: MetricState?,
        handleRef: HandleRef,
        descriptorVersion: BigInteger?,
        dest: AbstractMetricState
    ) {
        mapIntoAbstractState(src, handleRef, descriptorVersion, dest)
        // The fallback is ON whenever src is null or the mapping yields null, as for alert states.
        dest.activationState = mapComponentActivation(src?.activationState) ?: ComponentActivation.ON
        dest.physicalConnector = mapPhysicalConnectorInfo(src?.physicalConnector)
        // Unlike the descriptor side, bodySite stays null rather than becoming an empty list when
        // src is null.
        dest.bodySite = src?.bodySites?.map { mapCodedValue(it) }
        // Uses the same seconds and nanoseconds conversion as the descriptor durations, and stays
        // null when either src or the period is absent.
        dest.activeDeterminationPeriod = src?.activeDeterminationPeriod?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.lifeTimePeriod = src?.lifeTimePeriod?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractOperationDescriptor(src: Operation<*>, dest: AbstractOperationDescriptor) {
        mapIntoAbstractDescriptor(src, dest)
        // Only the target's handle name is stored, not the target itself.
        dest.operationTarget = src.operationTarget.name
        dest.invocationEffectiveTimeout = src.invocationEffectiveTimeout?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.maxTimeToFinish = src.maxTimeToFinish?.toComponents { seconds, nanoseconds ->
            Duration.ofSeconds(seconds, nanoseconds.toLong())
        }
        dest.isRetriggerable = src.isRetriggerable
        dest.accessLevel = mapAccessLevel(src.accessLevel)
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractOperationState(
        src: OperationState?,
        handleRef: HandleRef,
        descriptorVersion: BigInteger?,
        dest: AbstractOperationState
    ) {
        mapIntoAbstractState(src, handleRef, descriptorVersion, dest)
        // The operating mode falls back to EN when src is null or the mapping yields null.
        dest.operatingMode = mapOperatingMode(src?.operatingMode) ?: OperatingMode.EN
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractDeviceComponentState(
        src: DeviceComponentState?,
        handleRef: HandleRef,
        descriptorVersion: BigInteger?,
        dest: AbstractDeviceComponentState
    ) {
        mapIntoAbstractState(src, handleRef, descriptorVersion, dest)
        // The activation state falls back to ON, matching metric states.
        dest.activationState = mapComponentActivation(src?.activationState) ?: ComponentActivation.ON
        dest.physicalConnector = mapPhysicalConnectorInfo(src?.physicalConnector)
    }

    /**
     * Maps [src] into [dest].
     */
    fun mapIntoAbstractContextState(
        src: ContextState?,
        handleRef: HandleRef,
        descriptorVersion: BigInteger?,
        dest: AbstractContextState
    ) {
        mapIntoAbstractState(src, handleRef, descriptorVersion, dest)
        // This is the context state's own handle, separate from the descriptor handle set by
        // mapIntoAbstractState, and it is null when src is null.
        dest.handle = src?.handle?.name
        dest.category = mapCodedValue(src?.category)
        // The association falls back to NO when src is absent or unmapped.
        dest.contextAssociation = mapContextAssociation(src?.contextAssociation) ?: ContextAssociation.NO
        dest.bindingMdibVersion = src?.bindingMdibVersion
        dest.unbindingMdibVersion = src?.unbindingMdibVersion
        dest.bindingStartTime = src?.bindingStartTime
        dest.bindingEndTime = src?.bindingEndTime
        // With a null src, both validator and identification stay null instead of becoming empty
        // lists.
        dest.validator = src?.validators?.map { mapInstanceIdentifier(it) }
        dest.identification = src?.identifications?.map { mapInstanceIdentifier(it) }
    }

    /**
     * Builds the SCO descriptor and, as a side effect, records its state in mappedStates, so the
     * caller gets the descriptor back while the state travels through the shared list.
     */
    private fun mapSco(
        src: Sco?
    ): ScoDescriptor? {
        // Returning before the mapper check means a missing operation mapper only fails when an
        // SCO is actually present.
        src ?: return null
        val dest = ScoDescriptor()
        mapIntoAbstractDeviceComponentDescriptor(src, dest)

        val mapOp = mapOperation
            ?: throw IllegalArgumentException("Required operation mapper, but none was provided")
        // Operations are mapped in source order through the injected mapper, and any exception it
        // throws propagates out of mapSco.
        dest.operation = src.operations.map { mapOp(it) }
        // The state is added only after the descriptor and its operations have mapped without
        // throwing, so a failed mapping leaves mappedStates unchanged.
        mappedStates.add(mapScoState(src))
        return dest
    }

    private fun mapScoState(
        src: Sco
    ): ScoState {
        val dest = ScoState()
        // src.version is passed as the descriptor version, and it is the same value that
        // mapIntoAbstractDescriptor wrote to the SCO descriptor, so the state refers to the
        // version its descriptor carries. A null src.state leaves only the defaults applied.
        mapIntoAbstractDeviceComponentState(src.state, src.handle.ref, src.version, dest)

        // When the SCO has no state, all three lists stay null. The invocation lists keep only the
        // names of the referenced handles.
        dest.operationGroup = src.state?.operationGroups?.map { mapOperationGroup(it) }
        dest.invocationRequested = src.state?.invocationRequesteds?.map { it.name }
        dest.invocationRequired = src.state?.invocationRequireds?.map { it.name }
        return dest
    }
}
