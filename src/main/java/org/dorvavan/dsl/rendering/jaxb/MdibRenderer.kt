/*
 * Converts a DSL Mdib tree into the BICEPS JAXB participant model and wraps it in a
 * GetMdibResponse, which can also be marshalled to an output stream. Mapping walks each MDS depth
 * first: its system context, its VMDs with their channels and metrics, then its clock and
 * batteries. Each descriptor is built and returned, while the matching state is appended to one
 * shared list that every mapping helper also receives. That list is cleared at the start of each
 * render and then becomes the MdState, so states appear in the order their components finish
 * mapping. Two renders running at once on one instance would share that list.
 */
package org.dorvavan.dsl.rendering.jaxb

import java.io.OutputStream
import java.time.Duration
import java.util.UUID
import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.component.Battery
import org.dorvavan.dsl.biceps.component.Channel
import org.dorvavan.dsl.biceps.component.Clock
import org.dorvavan.dsl.biceps.component.Mds
import org.dorvavan.dsl.biceps.component.Vmd
import org.dorvavan.dsl.biceps.context.SystemContext
import org.dorvavan.dsl.rendering.jaxb.mapping.AlertMapping
import org.dorvavan.dsl.rendering.jaxb.mapping.BaseMapping
import org.dorvavan.dsl.rendering.jaxb.mapping.ContextMapping
import org.dorvavan.dsl.rendering.jaxb.mapping.MetricMapping
import org.dorvavan.dsl.rendering.jaxb.mapping.OperationMapping
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapCodedValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapInstanceIdentifier
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapMdsOperatingMode
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapMeasurement
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapPhysicalConnectorInfo
import org.dorvavan.sdc.biceps.model.message.GetMdibResponse
import org.dorvavan.sdc.biceps.model.message.ObjectFactory
import org.dorvavan.sdc.biceps.model.participant.AbstractState
import org.dorvavan.sdc.biceps.model.participant.BatteryDescriptor
import org.dorvavan.sdc.biceps.model.participant.BatteryState
import org.dorvavan.sdc.biceps.model.participant.ChannelDescriptor
import org.dorvavan.sdc.biceps.model.participant.ChannelState
import org.dorvavan.sdc.biceps.model.participant.ClockDescriptor
import org.dorvavan.sdc.biceps.model.participant.ClockState
import org.dorvavan.sdc.biceps.model.participant.MdDescription
import org.dorvavan.sdc.biceps.model.participant.MdState
import org.dorvavan.sdc.biceps.model.participant.MdsDescriptor
import org.dorvavan.sdc.biceps.model.participant.MdsState
import org.dorvavan.sdc.biceps.model.participant.OperatingJurisdiction
import org.dorvavan.sdc.biceps.model.participant.SystemContextDescriptor
import org.dorvavan.sdc.biceps.model.participant.SystemContextState
import org.dorvavan.sdc.biceps.model.participant.VmdDescriptor
import org.dorvavan.sdc.biceps.model.participant.VmdState

/**
 * Renders a [Mdib] object into a [GetMdibResponse].
 * @param extensions set of extensions that provide additional context paths, schema paths and prefixes to import extensions defined via DSLs
 */
class MdibRenderer(
    extensions: Set<ExtensionRenderer> = setOf(),
    private val dslMdib: Mdib
) {
    /**
     * Built-in JAXB context packages; the marshaller receives these with any extension contexts
     * appended after them.
     */
    private val bicepsContexts = listOf(
        JaxbContext("org.dorvavan.sdc.biceps.model.extension"),
        JaxbContext("org.dorvavan.sdc.biceps.model.participant"),
        JaxbContext("org.dorvavan.sdc.biceps.model.message"),
    )

    /**
     * Built-in schema files handed to the marshaller together with the contexts; extension schemas
     * are appended after them.
     */
    private val bicepsSchemaPaths = listOf(
        XmlSchemaPath("ExtensionPoint.xsd"),
        XmlSchemaPath("BICEPS_ParticipantModel.xsd"),
        XmlSchemaPath("BICEPS_MessageModel.xsd")
    )

    /**
     * Keyed by namespace URI so that extension mappings can be merged into this map by namespace.
     */
    private val bicepsPrefixes = mapOf(
        Namespace("http://standards.ieee.org/downloads/11073/11073-10207-2017/extension") to NamespacePrefix("ext"),
        Namespace("http://standards.ieee.org/downloads/11073/11073-10207-2017/participant") to NamespacePrefix("pm"),
        Namespace("http://standards.ieee.org/downloads/11073/11073-10207-2017/message") to NamespacePrefix("msg")
    )

    /**
     * mapNotNull skips extensions that don't provide a given item. Extension mappings come as
     * (prefix, uri) pairs and are flipped to uri to prefix to match bicepsPrefixes. With map plus,
     * an extension that reuses a BICEPS namespace replaces its prefix, and among extensions the
     * last pair for a URI wins.
     */
    private val jaxbMarshaller = DslJaxbMarshalling(
        bicepsContexts + extensions.mapNotNull { it.jaxbContextPath },
        bicepsSchemaPaths + extensions.mapNotNull { it.xmlSchemaPath },
        bicepsPrefixes + extensions.mapNotNull { it.namespaceMapping }.associate { (prefix, uri) -> uri to prefix }
    )

    /**
     * Collects every state produced during one render; the descriptor mappers append to it, and
     * mapMdib hands the whole list to the MdState.
     */
    private val mappedStates = mutableListOf<AbstractState>()
    private val alertMapping = AlertMapping(mappedStates)
    private val operationMapping = OperationMapping(mappedStates)
    /**
     * Alert and operation mapping are passed as function references, so the complex-component
     * mapping used for MDS and VMD delegates alert systems and operations to those two mappers.
     */
    private val baseMapping = BaseMapping(mappedStates, alertMapping::mapAlertSystem, operationMapping::mapOperation)
    private val metricMapping = MetricMapping(mappedStates)
    private val contextMapping = ContextMapping(mappedStates)

    /**
     * Renders the [Mdib] object and returns a [GetMdibResponse].
     *
     * @return a GetMdibResponse
     */
    fun renderToGetMdibResponse(): GetMdibResponse {
        val getMdibResponse = ObjectFactory().createGetMdibResponse()
        val mdib = mapMdib()
        // The response carries the same sequence id as the Mdib it wraps, whether random or taken
        // from the DSL version.
        getMdibResponse.sequenceId = mdib.sequenceId
        getMdibResponse.mdib = mdib
        return getMdibResponse
    }

    /**
     * Renders the [Mdib] object and writes it as a [GetMdibResponse] to the given output stream.
     *
     * @param outputStream target output stream to write the response to
     */
    fun renderTo(outputStream: OutputStream) {
        // Every call runs the full mapping again, so a DSL Mdib without a version gets a new
        // random sequence id on each call.
        jaxbMarshaller.marshal(renderToGetMdibResponse(), outputStream)
    }

    private fun mapMdib(): org.dorvavan.sdc.biceps.model.participant.Mdib {
        val mdib = org.dorvavan.sdc.biceps.model.participant.Mdib()
        // A random urn:uuid sequence id is the default. When the DSL Mdib has an mdibVersion, its
        // sequence id, instance id and version replace it.
        mdib.sequenceId = "urn:uuid:${UUID.randomUUID()}"
        dslMdib.mdibVersion?.also { mdibVersion ->
            mdib.sequenceId = mdibVersion.sequenceId
            mdib.instanceId = mdibVersion.instanceId
            mdib.mdibVersion = mdibVersion.version
        }
        // The mappers only append, so without this clear a second render would repeat every state
        // from the previous one.
        mappedStates.clear()
        mdib.mdDescription = mapMdDescription()
        // Attached only after the description is fully mapped, so the list holds the states of
        // every component mapped above.
        mdib.mdState = MdState().apply { state = mappedStates }

        return mdib
    }

    private fun mapMdDescription(): MdDescription {
        val mdDescription = MdDescription()
        // One MdsDescriptor is produced per DSL MDS, in DSL order.
        dslMdib.mdss.forEach { dslMds ->
            mdDescription.mds.add(mapMds(dslMds))
        }
        return mdDescription
    }

    private fun mapMds(dslMds: Mds): MdsDescriptor {
        val mds = MdsDescriptor()

        baseMapping.mapIntoAbstractComplexDeviceComponentDescriptor(dslMds, mds)
        mds.systemContext = mapSystemContext(dslMds.systemContext)
        dslMds.vmds.forEach {
            mds.vmd.add(mapVmd(it))
        }
        mds.clock = mapClock(dslMds.clock)
        mds.battery = dslMds.batteries.map { mapBattery(it) }
        // The MDS state is added last, after the states of its system context, VMDs, channels,
        // clock and batteries.
        mappedStates.add(mapMdsState(dslMds))

        return mds
    }

    /**
     * A null battery yields a null descriptor and adds no state. Because batteries are mapped with
     * map, such a null stays in the resulting list.
     */
    private fun mapBattery(dslBattery: Battery?): BatteryDescriptor? {
        if (dslBattery == null) return null
        return BatteryDescriptor().apply {
            baseMapping.mapIntoAbstractDeviceComponentDescriptor(dslBattery, this)
            voltageSpecified = mapMeasurement(dslBattery.voltageSpecified)
            capacitySpecified = mapMeasurement(dslBattery.capacitySpecified)
            capacityFullCharge = mapMeasurement(dslBattery.capacityFullCharge)
            // Adding the state inside apply means a state exists only when a descriptor was built.
            mappedStates.add(mapBatteryState(dslBattery))
        }
    }

    private fun mapBatteryState(dslBattery: Battery): BatteryState {
        val batteryState = BatteryState()
        // Base state fields, handle reference and version are filled even when the DSL state is
        // null; only the battery-specific fields below depend on it.
        baseMapping.mapIntoAbstractDeviceComponentState(
            dslBattery.state,
            dslBattery.handle.ref,
            dslBattery.version,
            batteryState
        )
        dslBattery.state?.run {
            batteryState.physicalConnector = mapPhysicalConnectorInfo(physicalConnector)
        }
        return batteryState
    }

    private fun mapClock(dslClock: Clock?): ClockDescriptor? {
        if (dslClock == null) return null
        return ClockDescriptor().apply {
            baseMapping.mapIntoAbstractDeviceComponentDescriptor(dslClock, this)
            // Splits the duration into seconds and nanoseconds for java.time. For example, 1.5 s
            // gives 1 second and 500000000 nanoseconds, so Duration.ofSeconds(1, 500000000).
            resolution = dslClock.resolution?.let {
                it.toComponents { seconds, nanoseconds -> Duration.ofSeconds(seconds, nanoseconds.toLong()) }
            }
            // Each DSL time protocol becomes one coded value; an empty DSL list gives an empty
            // list.
            timeProtocol = dslClock.timeProtocols.map { mapCodedValue(it) }
            mappedStates.add(mapClockState(dslClock))
        }
    }

    private fun mapClockState(dslClock: Clock): ClockState {
        val clockState = ClockState()
        baseMapping.mapIntoAbstractDeviceComponentState(
            dslClock.state,
            dslClock.handle.ref,
            dslClock.version,
            clockState
        )
        // Clock-specific fields are set only when the DSL state exists. Otherwise the ClockState
        // keeps only the base fields set above.
        dslClock.state?.run {
            // Accuracy and time zone are unwrapped from their value holders and stay null when
            // absent.
            clockState.accuracy = accuracy?.value
            clockState.physicalConnector = mapPhysicalConnectorInfo(physicalConnector)
            clockState.activeSyncProtocol = mapCodedValue(activeSyncProtocol)
            clockState.timeZone = timeZone?.value
            clockState.isCriticalUse = isCriticalUse
            clockState.isRemoteSync = isRemoteSynchronization
            clockState.referenceSource = referenceSources
        }
        return clockState
    }

    private fun mapMdsState(dslMds: Mds): MdsState {
        val mdsState = MdsState()
        baseMapping.mapIntoAbstractDeviceComponentState(
            dslMds.state,
            dslMds.handle.ref,
            dslMds.version,
            mdsState
        )
        dslMds.state?.run {
            // Operating mode, physical connector and language are copied only when the DSL MDS has
            // a state. A null lang leaves the language unset; otherwise it is written with
            // toLanguageTag.
            mdsState.operatingMode = mapMdsOperatingMode(this.mdsOperatingMode)
            mdsState.physicalConnector = mapPhysicalConnectorInfo(this.physicalConnector)
            mdsState.lang = lang?.toLanguageTag()
        }
        return mdsState
    }

    private fun mapSystemContext(dslSystemContext: SystemContext?): SystemContextDescriptor? {
        if (dslSystemContext == null) return null
        return SystemContextDescriptor().apply {
            baseMapping.mapIntoAbstractDeviceComponentDescriptor(dslSystemContext, this)
            // Patient and location contexts are single and optional, so each is mapped only when
            // present. The list contexts below each add one descriptor per DSL entry.
            patientContext = dslSystemContext.patientContext?.let { contextMapping.mapPatientContext(it) }
            locationContext = dslSystemContext.locationContext?.let { contextMapping.mapLocationContext(it) }
            dslSystemContext.ensembleContexts.forEach { ensembleContext.add(contextMapping.mapEnsembleContext(it)) }
            dslSystemContext.meansContexts.forEach { meansContext.add(contextMapping.mapMeansContext(it)) }
            dslSystemContext.operatorContexts.forEach { operatorContext.add(contextMapping.mapOperatorContext(it)) }
            dslSystemContext.workflowContexts.forEach { workflowContext.add(contextMapping.mapWorkflowContext(it)) }
            // The system context state is appended after every context has been mapped.
            mappedStates.add(mapSystemContextState(dslSystemContext))
        }
    }

    /**
     * Only the base component state fields are mapped here; a system context state carries nothing
     * else from the DSL.
     */
    private fun mapSystemContextState(dslSystemContext: SystemContext): SystemContextState {
        val systemContextState = SystemContextState()
        baseMapping.mapIntoAbstractDeviceComponentState(
            dslSystemContext.state,
            dslSystemContext.handle.ref,
            dslSystemContext.version,
            systemContextState
        )
        return systemContextState
    }

    private fun mapVmd(dslVmd: Vmd): VmdDescriptor {
        val vmdDescriptor = VmdDescriptor()
        // Like an MDS, a VMD goes through the complex-component mapping, so alert systems and
        // operations are mapped by the delegated mappers.
        baseMapping.mapIntoAbstractComplexDeviceComponentDescriptor(dslVmd, vmdDescriptor)
        dslVmd.channels.forEach {
            vmdDescriptor.channel.add(mapChannel(it))
        }
        // The VMD state follows the states of all its channels in the shared list.
        mappedStates.add(mapVmdState(dslVmd))

        return vmdDescriptor
    }

    private fun mapVmdState(dslVmd: Vmd): VmdState {
        val vmdState = VmdState()
        baseMapping.mapIntoAbstractDeviceComponentState(
            dslVmd.state,
            dslVmd.handle.ref,
            dslVmd.version,
            vmdState
        )
        // The DSL operating jurisdiction is mapped into a fresh OperatingJurisdiction. It is
        // passed even when the VMD has no state, in which case the value given is null.
        vmdState.operatingJurisdiction = mapInstanceIdentifier(dslVmd.state?.operatingJurisdiction, OperatingJurisdiction())
        return vmdState
    }

    private fun mapChannel(dslChannel: Channel): ChannelDescriptor {
        val channelDescriptor = ChannelDescriptor()
        baseMapping.mapIntoAbstractDeviceComponentDescriptor(dslChannel, channelDescriptor)
        // Each metric descriptor comes from the metric mapping. The channel state is appended only
        // after all its metrics have been mapped.
        dslChannel.metrics.forEach {
            channelDescriptor.metric.add(metricMapping.mapMetric(it))
        }
        mappedStates.add(mapChannelState(dslChannel))

        return channelDescriptor
    }

    private fun mapChannelState(dslChannel: Channel): ChannelState {
        val channelState = ChannelState()
        // Channel states carry only the base component fields, handle reference and version.
        baseMapping.mapIntoAbstractDeviceComponentState(
            dslChannel.state,
            dslChannel.handle.ref,
            dslChannel.version,
            channelState
        )
        return channelState
    }
}
