/*
 * Renders DSL-built MDIBs to XML and checks the output. One MDIB holds one descriptor of each kind
 * listed in kinds. It is parsed back and checked descriptor by descriptor for its type and its
 * states, then spot-checked for rendered values, written to a file, and converted to a
 * GetMdibResponse. Smaller tests cover: sequence ids generated when no version is set, reuse of
 * one renderer, overwrite logging, optional parts, duration and enum formatting, scope restoring,
 * folder errors, and IEEE code checks. xml() is the shared path from MDIB to text.
 */
package org.dorvavan.dsl

import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertNotSame
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds
import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.base.AlertActivation
import org.dorvavan.dsl.biceps.base.AlertConditionKind.PHYSIOLOGICAL
import org.dorvavan.dsl.biceps.base.AlertConditionKind.TECHNICAL
import org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits
import org.dorvavan.dsl.biceps.base.AlertConditionPriority.HIGH
import org.dorvavan.dsl.biceps.base.AlertConditionPriority.LOW
import org.dorvavan.dsl.biceps.base.AlertSignalManifestation
import org.dorvavan.dsl.biceps.base.AlertSignalPresence
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.ContextAssociation
import org.dorvavan.dsl.biceps.base.code
import org.dorvavan.dsl.biceps.base.IeeePrivateCode
import org.dorvavan.dsl.biceps.base.IeeePublicCode
import org.dorvavan.dsl.biceps.base.MdsOperatingMode
import org.dorvavan.dsl.biceps.base.MeasurementValidity.VALID
import org.dorvavan.dsl.biceps.base.MetricAvailability.CONTINUOUS
import org.dorvavan.dsl.biceps.base.MetricCategory.MEASUREMENT
import org.dorvavan.dsl.biceps.base.SafetyClassification
import org.dorvavan.dsl.biceps.base.Sex
import org.dorvavan.dsl.biceps.base.decimal
import org.dorvavan.dsl.biceps.base.extension
import org.dorvavan.dsl.biceps.base.handle
import org.dorvavan.dsl.biceps.base.metricQuality
import org.dorvavan.dsl.biceps.base.range
import org.dorvavan.dsl.biceps.base.root
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.mdib
import org.dorvavan.dsl.biceps.scoped
import org.dorvavan.dsl.rendering.jaxb.MdibRenderer
import org.dorvavan.dsl.rendering.jaxb.render
import org.dorvavan.dsl.rendering.jaxb.renderTo
import org.dorvavan.dsl.rendering.jaxb.renderToGetMdibResponse
import org.junit.jupiter.api.io.TempDir
import org.w3c.dom.Element

class RenderingTest {
    /**
     * One unit code shared by every metric that needs no particular unit.
     */
    private val unit = IeeePublicCode("262656")
    /**
     * One metric quality reused by every metric value below.
     */
    private val quality = metricQuality(VALID)

    /**
     * Renders to an in-memory stream and decodes the bytes as UTF-8.
     */
    private fun Mdib.xml() = ByteArrayOutputStream().also { renderTo(it) }.toString(Charsets.UTF_8)

    /** Descriptor handle to kind: the descriptor's xsi:type (or element name) and its states' xsi:type follow from it. */
    private val kinds = mapOf(
        "mds1" to "Mds", "sc" to "SystemContext", "pat" to "PatientContext", "loc" to "LocationContext",
        "ens" to "EnsembleContext", "means" to "MeansContext", "op" to "OperatorContext", "wf" to "WorkflowContext",
        "as" to "AlertSystem", "ac" to "AlertCondition", "lac" to "LimitAlertCondition", "sig" to "AlertSignal",
        "sco" to "Sco", "o.str" to "SetStringOperation", "o.val" to "SetValueOperation", "o.act" to "ActivateOperation",
        "o.alert" to "SetAlertStateOperation", "o.comp" to "SetComponentStateOperation",
        "o.ctx" to "SetContextStateOperation", "o.metric" to "SetMetricStateOperation", "vmd" to "Vmd", "ch" to "Channel",
        "str" to "StringMetric", "enum" to "EnumStringMetric", "num" to "NumericMetric",
        "rtsa" to "RealTimeSampleArrayMetric", "dsa" to "DistributionSampleArrayMetric",
        "mds2" to "Mds", "clock" to "Clock", "bat" to "Battery",
    )
    /**
     * Number of states expected for each context descriptor. pat has two (pat.1 and pat.2). Every
     * descriptor not in this map must have exactly one state.
     */
    private val contextStates = mapOf("pat" to 2, "loc" to 1, "ens" to 1, "means" to 1, "op" to 1, "wf" to 1)

    /**
     * Covers every handle in kinds across two MDS. Each context descriptor gets states with their
     * own handles, as counted in contextStates.
     */
    private fun fullMdib() = mdib("full") {
        // Sequence id, instance id 10 and version 7 are checked against the GetMdibResponse at the
        // end of the first test.
        mdibVersion(7, "urn:uuid:00000000-0000-4000-8000-000000000007", BigInteger.TEN)
        mds(handle("mds1")) {
            type(IeeePublicCode("69650")) { conceptDescription("en") { "Patient monitor" } }
            safetyClassification(SafetyClassification.MED_A)
            productionSpecification("SN-4711", IeeePrivateCode("67108865")) { componentId(root("1.2.3").extension("cid-9")) }
            version(3)
            // The state version 4 differs from the descriptor version 3, so both attributes can be
            // told apart in the output. DEMO renders as Dmo and GERMANY as de-DE.
            state { version(4); mdsOperatingMode(MdsOperatingMode.DEMO); lang(Locale.GERMANY) }
            systemContext(handle("sc")) {
                patientContext(handle("pat")) {
                    state(handle("pat.1")) {
                        contextAssociation(ContextAssociation.ASSOCIATED)
                        coreData { givenName("Jane"); sex(Sex.FEMALE); height(BigDecimal("1.68"), IeeePublicCode("263441")) }
                    }
                    // A second state, so pat is the one context with two states.
                    state(handle("pat.2")) { contextAssociation(ContextAssociation.DISASSOCIATED) }
                }
                locationContext(handle("loc")) { state(handle("loc.1")) { locationDetail { bed("Bed-7") } } }
                ensembleContext(handle("ens")) { state(handle("ens.1")) { identification(root("ensemble-1")) } }
                // Even an empty state block yields one state for the means context.
                meansContext(handle("means")) { state(handle("means.1")) {} }
                operatorContext(handle("op")) { state(handle("op.1")) { operatorDetails { familyname("Smith") } } }
                workflowContext(handle("wf")) { state(handle("wf.1")) { workflowDetail { visitNumber(root("visit-5")) } } }
            }
            alertSystem(handle("as")) {
                alertCondition(handle("ac"), TECHNICAL, LOW) {
                    // The source refers to a metric declared further down. The build still
                    // succeeds, so references need not come after their target.
                    source(handle("str").ref)
                    state { presence(true) }
                    alertSignal(handle("sig"), AlertSignalManifestation.VISIBLE) { state { presence(AlertSignalPresence.LATCHED) } }
                }
                // The maximum limits span 0 to 300, while the state narrows them to 50 to 120, and
                // the output is checked for Upper="120".
                limitAlertCondition(handle("lac"), PHYSIOLOGICAL, HIGH, range { lower(decimal(0)); upper(decimal(300)) }) {
                    source(handle("num").ref)
                    state { limits(range { lower(decimal(50)); upper(decimal(120)) }); monitoredAlertLimits(AlertConditionMonitoredLimits.ALL) }
                }
            }
            // One operation of each kind, each targeting a descriptor of a different kind, so
            // every operation type is rendered once.
            sco(handle("sco")) {
                setStringOperation(handle("o.str"), handle("str").ref) { maxLength(40) }
                setValueOperation(handle("o.val"), handle("num").ref)
                activateOperation(handle("o.act"), handle("mds1").ref)
                setAlertStateOperation(handle("o.alert"), handle("ac").ref)
                setComponentStateOperation(handle("o.comp"), handle("vmd").ref)
                setContextStateOperation(handle("o.ctx"), handle("pat").ref)
                setMetricStateOperation(handle("o.metric"), handle("rtsa").ref)
            }
            vmd(handle("vmd")) {
                channel(handle("ch")) {
                    stringMetric(handle("str"), MEASUREMENT, CONTINUOUS, unit) {
                        state { metricValue(quality) { value("hello") } }
                    }
                    enumStringMetric(handle("enum"), MEASUREMENT, CONTINUOUS, unit) {
                        allowedValue("STANDBY"); allowedValue("RUNNING")
                        state { metricValue(quality) { value("RUNNING") } }
                    }
                    numericMetric(handle("num"), MEASUREMENT, CONTINUOUS, IeeePublicCode("264864"), BigDecimal.ONE) {
                        state { metricValue(quality) { value(decimal(72)) } }
                    }
                    // Sample period 8 ms. The samples 1, 2 and 3 are checked as the
                    // space-separated Samples="1 2 3".
                    realTimeSampleArrayMetric(handle("rtsa"), MEASUREMENT, CONTINUOUS, unit, BigDecimal.ONE, 8.milliseconds) {
                        state { metricValue(quality) { value(arrayOf(decimal(1), decimal(2), decimal(3))) } }
                    }
                    // The unit code is given twice, with a domain of 0 to 9 and resolution one;
                    // its samples render as Samples="4 5".
                    distributionSampleArrayMetric(
                        handle("dsa"), MEASUREMENT, CONTINUOUS, unit, unit, range { lower(decimal(0)); upper(decimal(9)) }, BigDecimal.ONE
                    ) {
                        state { metricValue(quality) { value(arrayOf(decimal(4), decimal(5))) } }
                    }
                }
            }
        }
        // The second MDS holds only a clock and a battery. They are checked through TimeZone="CET"
        // and MeasuredValue="2.5".
        mds(handle("mds2")) {
            clock(handle("clock")) { state { timeZone("CET") } }
            battery(handle("bat")) { capacityFullCharge(BigDecimal("2.5"), IeeePublicCode("266560")) }
        }
    }

    /**
     * Renders once and reuses the text, so the file output and the parsed checks refer to the same
     * bytes.
     */
    @Test
    fun `full MDIB renders to stream, file and GetMdibResponse`(@TempDir tmp: File) {
        val mdib = fullMdib()
        val xml = mdib.xml()

        // The default factory is not namespace aware, so tagName and getAttribute("xsi:type") are
        // compared as literal prefixed names such as pm:State.
        val elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream())
            .getElementsByTagName("*").let { list -> (0 until list.length).map { list.item(it) as Element } }
        // Context states carry both Handle and DescriptorHandle, so states are split off by their
        // pm:State tag rather than by attribute.
        val (states, descriptors) = elements.filter { it.hasAttribute("Handle") || it.hasAttribute("DescriptorHandle") }
            .partition { it.tagName == "pm:State" }
        // The set equality allows no extra or missing descriptor handles. Duplicates are caught by
        // single just below.
        assertEquals(kinds.keys, descriptors.map { it.getAttribute("Handle") }.toSet())
        kinds.forEach { (handle, kind) ->
            val descriptor = descriptors.single { it.getAttribute("Handle") == handle }
            val xsiType = descriptor.getAttribute("xsi:type")
            // Uses xsi:type when present, else the tag name, with a trailing Descriptor dropped.
            // For example, pm:NumericMetricDescriptor becomes pm:NumericMetric, while an element
            // pm:Channel without xsi:type stays pm:Channel.
            assertEquals("pm:$kind", xsiType.ifEmpty { descriptor.tagName }.removeSuffix("Descriptor"), handle)
            val own = states.filter { it.getAttribute("DescriptorHandle") == handle }
            assertEquals(contextStates[handle] ?: 1, own.size, "states of $handle")
            own.forEach { assertEquals("pm:${kind}State", it.getAttribute("xsi:type"), handle) }
            // Context state handles start with the descriptor handle and a dot, for example pat.1
            // for pat.
            if (handle in contextStates) assertTrue(own.all { it.getAttribute("Handle").startsWith("$handle.") })
        }
        // Each descriptor counts once, except that context descriptors count their contextStates
        // entry. That gives 30 + 7 - 6 = 31 states, so no stray state can exist anywhere.
        assertEquals(kinds.size + contextStates.values.sum() - contextStates.size, states.size)

        // The document declares the pm, msg and ext prefixes with the standard's participant,
        // message and extension namespaces.
        for (prefix in listOf("pm" to "participant", "msg" to "message", "ext" to "extension")) {
            assertTrue("xmlns:${prefix.first}=\"http://standards.ieee.org/downloads/11073/11073-10207-2017/${prefix.second}\"" in xml)
        }
        assertTrue(xml.contains("<msg:GetMdibResponse") && xml.contains("<pm:MdDescription"))
        // Rendered spellings of values set in fullMdib. The allowed enum values appear as pm:Value
        // elements, while the current enum value is a Value attribute.
        listOf(
            "DescriptorVersion=\"3\"", "StateVersion=\"4\"", "OperatingMode=\"Dmo\"", "Lang=\"de-DE\"",
            "SafetyClassification=\"MedA\"", "Patient monitor", "SN-4711", "Code=\"67108865\"", "Root=\"1.2.3\"",
            "Extension=\"cid-9\"", "Givenname>Jane", "MeasuredValue=\"1.68\"", "Bed=\"Bed-7\"", "Familyname>Smith",
            "Root=\"visit-5\"", "Root=\"ensemble-1\"", "Value=\"hello\"",
            "<pm:Value>STANDBY</pm:Value>", "Value=\"RUNNING\"", "Value=\"72\"", "Samples=\"1 2 3\"", "Samples=\"4 5\"",
            "MaxLength=\"40\"", "OperationTarget=\"rtsa\"", "Presence=\"Latch\"", "Upper=\"120\"", "MeasuredValue=\"2.5\"", "TimeZone=\"CET\"",
        ).forEach { assertTrue(it in xml, "missing $it") }

        // The folder does not exist yet. renderTo creates it and writes the MDIB name plus .xml,
        // with exactly the text the stream received.
        val folder = File(tmp, "not/yet")
        mdib.renderTo(folder)
        assertEquals(xml, File(folder, "full.xml").readText())

        // Sequence id, instance id and version, in the order read from the response's mdib below;
        // version 7 comes back as a BigInteger.
        val expected = listOf("urn:uuid:00000000-0000-4000-8000-000000000007", BigInteger.TEN, BigInteger.valueOf(7))
        val response = mdib.renderToGetMdibResponse()
        assertEquals(expected, response.mdib.run { listOf(sequenceId, instanceId, mdibVersion) })
        // The sequence id also appears on the response itself, not only on its mdib.
        assertEquals(expected[0], response.sequenceId)
    }

    @Test
    fun `render writes name dot xml into the working folder`() {
        // absoluteFile fixes the path in the working folder. Deleting first keeps a file left by
        // an earlier run from passing the check.
        val file = File("rendering-test-render.xml").absoluteFile.apply { delete() }
        try {
            mdib("rendering-test-render") { mds(handle("m")) }.render()
            assertTrue(file.readText().contains("Handle=\"m\""))
        } finally {
            file.delete()
        }
    }

    @Test
    fun `without mdibVersion each render gets a fresh urn uuid sequence id and no version`() {
        val mdib = mdib("unversioned") { mds(handle("m")) }
        val ids = List(2) {
            val xml = mdib.xml()
            // Without mdibVersion, neither MdibVersion nor InstanceId is written.
            assertTrue("MdibVersion=" !in xml && "InstanceId=" !in xml)
            // SequenceId may occur more than once in the document. distinct().single() requires
            // all occurrences to agree.
            Regex("SequenceId=\"([^\"]*)\"").findAll(xml).map { it.groupValues[1] }.distinct().single()
        }
        // Lower-case UUID form in five groups of 8, 4, 4, 4 and 12 hex digits after urn:uuid:.
        ids.forEach { assertTrue(it.matches(Regex("urn:uuid:[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")), it) }
        assertNotEquals(ids[0], ids[1])
    }

    @Test
    fun `a renderer used twice keeps the first response's states`() {
        val renderer = MdibRenderer(dslMdib = mdib("twice") { mds(handle("m")) })
        val first = renderer.renderToGetMdibResponse().mdib.mdState.state
        val second = renderer.renderToGetMdibResponse().mdib.mdState.state
        assertNotSame(first.single(), second.single())
    }

    /**
     * LogCapture is cleared first because its list is shared by all tests.
     */
    @Test
    fun `a property set twice logs an overwrite and the last value wins`() {
        LogCapture.messages.clear()
        val xml = mdib("twice") {
            mds(handle("m")) { vmd(handle("v")) { channel(handle("c")) {
                numericMetric(handle("n"), MEASUREMENT, CONTINUOUS, unit, BigDecimal.ONE) {
                    // The second value call replaces the first, and the replacement is logged with
                    // the property name.
                    state { metricValue(quality) { value(decimal(1)); value(decimal(2)) } }
                }
            } } }
        }.xml()
        assertTrue(LogCapture.messages.any { it.startsWith("Overwrite assigned value for property NumericMetricValue.value") })
        assertTrue("Value=\"2\"" in xml && "Value=\"1\"" !in xml)
    }

    /**
     * An MDS and a VMD without an alert system or SCO still render, and the words AlertSystem and
     * Sco appear nowhere, not even in attribute values.
     */
    @Test
    fun `MDS and VMD without alert system or SCO render`() {
        val xml = mdib("plain") { mds(handle("m")) { vmd(handle("v")) } }.xml()
        assertTrue("Handle=\"m\"" in xml && "Handle=\"v\"" in xml)
        assertTrue("AlertSystem" !in xml && "Sco" !in xml)
    }

    /**
     * Durations render as ISO-8601: 250 ms gives PT0.25S, 1500 ms gives PT1.5S and 2000 ms gives
     * PT2S. PAUSED renders as Psd, and an annotation becomes pm:Annotation with a pm:Type carrying
     * its code.
     */
    @Test
    fun `values joined to the renderer appear when set`() {
        val xml = mdib("joined") {
            mds(handle("m")) {
                alertSystem(handle("as")) {
                    // range() with no bounds set is accepted as the maximum limits here.
                    limitAlertCondition(handle("lac"), PHYSIOLOGICAL, HIGH, range()) {
                        state { autoLimitActivationState(AlertActivation.PAUSED) }
                        alertSignal(handle("sig"), AlertSignalManifestation.VISIBLE) {
                            minSignalGenerationDelay(250.milliseconds); maxSignalGenerationDelay(1500.milliseconds)
                            signalDelegationSupported()
                        }
                    }
                }
                vmd(handle("v")) {
                    state { operatingJurisdiction(root("juris-1")) }
                    channel(handle("c")) {
                        numericMetric(handle("n"), MEASUREMENT, CONTINUOUS, unit, BigDecimal.ONE) {
                            state {
                                activeAveragingPeriod(2000.milliseconds)
                                metricValue(quality) { annotation(IeeePublicCode("196670")) }
                            }
                        }
                    }
                }
            }
        }.xml()
        listOf(
            "AutoLimitActivationState=\"Psd\"", "MinSignalGenerationDelay=\"PT0.25S\"", "MaxSignalGenerationDelay=\"PT1.5S\"",
            "SignalDelegationSupported=\"true\"", "<pm:OperatingJurisdiction Root=\"juris-1\"", "ActiveAveragingPeriod=\"PT2S\"",
            "<pm:Annotation>", "<pm:Type Code=\"196670\"",
        ).forEach { assertTrue(it in xml, "missing $it") }
    }

    @Test
    fun `an mdib built inside an outer scope leaves that scope active`() {
        // scoped makes outer the current scope. Building an MDIB inside it must restore outer
        // afterwards, which currentScope checks.
        assertEquals("outer", scoped("outer") { mdib("inner") { mds(handle("m")) }; currentScope().name })
    }

    @Test
    fun `renderTo a folder that cannot be created throws`(@TempDir tmp: File) {
        // A regular file in place of a folder, so a subfolder under it cannot be created.
        val regularFile = File(tmp, "plain-file").apply { writeText("x") }
        val mdib = mdib("blocked") { mds(handle("m")) }
        assertFailsWith<IllegalArgumentException> { mdib.renderTo(File(regularFile, "sub")) }
    }

    @Test
    fun `IEEE codes outside their domain or not integers fail with their own message, code() and activeSyncProtocol() copy`() {
        // code() returns a coded value with the new code and the same coding system.
        assertEquals(listOf("2", "urn:cs"), CodedValue("1", "urn:cs").code("2").run { listOf(code, codingSystem) })
        val shared = code("sync")
        // The translation is added inside activeSyncProtocol's block, yet shared keeps no
        // translations, so that block works on a copy.
        val xml = mdib("sync") { mds(handle("m")) { clock(handle("c")) { state { activeSyncProtocol(shared) { translation(code("t")) } } } } }.xml()
        assertTrue("<pm:Translation Code=\"t\"" in xml && shared.translations.isEmpty())
        // Runs the given constructor call, expects an IllegalStateException, and returns its
        // message for comparison.
        fun message(code: () -> Any) = assertFailsWith<IllegalStateException> { code() }.message
        // Each message quotes the rejected string. 264864 is accepted as a public code elsewhere
        // in this file but rejected as a private one, and 67108865 is accepted as private while
        // 67108864 is rejected as public.
        assertEquals("Tried to create a public IEEE code '61440' that is outside the public code domain", message { IeeePublicCode("61440") })
        assertEquals("Tried to create a public IEEE code '67108864' that is outside the public code domain", message { IeeePublicCode("67108864") })
        assertEquals("Tried to create a public IEEE code 'hr', which is not a valid integer", message { IeeePublicCode("hr") })
        assertEquals("Tried to create a private IEEE code '264864' that is outside the private code domain", message { IeeePrivateCode("264864") })
    }
}
