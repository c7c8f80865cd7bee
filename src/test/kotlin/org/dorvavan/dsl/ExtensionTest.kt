/*
 * Checks how extensions attached with extendWith end up in the rendered XML. Each test builds an
 * MDIB, renders it to bytes, parses them with a namespace-aware DOM parser, and then looks up the
 * ext:Extension element directly under the descriptor with a given handle. The first test covers
 * the built-in MPKP and SDPi extensions. The second covers an own extension written by a renderer
 * the test installs. The third covers the error raised when no installed renderer takes an
 * extension.
 */
package org.dorvavan.dsl

import jakarta.xml.bind.JAXBElement
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import javax.xml.namespace.QName
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.base.BicepsExtension
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.IeeePublicCode
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory
import org.dorvavan.dsl.biceps.base.handle
import org.dorvavan.dsl.biceps.mdib
import org.dorvavan.dsl.mpkp.displayPrecision
import org.dorvavan.dsl.mpkp.displayedBy
import org.dorvavan.dsl.rendering.jaxb.ExtensionRenderer
import org.dorvavan.dsl.rendering.jaxb.installExtensionRenderer
import org.dorvavan.dsl.rendering.jaxb.renderTo
import org.dorvavan.dsl.sdpi.Gender
import org.dorvavan.dsl.sdpi.codedAttributes
import org.dorvavan.dsl.sdpi.equipmentIdentifier
import org.dorvavan.dsl.sdpi.gender
import org.w3c.dom.Element

/**
 * Namespace of the ext:Extension container and of its MustUnderstand attribute.
 */
private const val EXT = "http://standards.ieee.org/downloads/11073/11073-10207-2017/extension"
private const val NOTE_NS = "urn:example:note"

class ExtensionTest {
    /**
     * The string passed to BicepsExtension is the name quoted in the error for an extension no
     * renderer takes.
     */
    private class Note(val text: String) : BicepsExtension("Note")
    private class Unhandled : BicepsExtension("Unhandled")

    /**
     * Registers itself in its init block, which runs on first access of the object, so a test only
     * has to mention NoteRenderer to have it installed.
     */
    private object NoteRenderer : ExtensionRenderer {
        override val jaxbContextPath = null
        override val xmlSchemaPath = null
        override val namespaceMapping = null
        /**
         * Returns null for anything that is not a Note, passing it on to other renderers. For a
         * Note it builds an element named Note in NOTE_NS whose text is the note's text.
         */
        override fun render(dslModel: Any) =
            (dslModel as? Note)?.let { JAXBElement(QName(NOTE_NS, "Note"), String::class.java, it.text) }

        init { installExtensionRenderer(this) }
    }

    private fun render(mdib: Mdib): Element {
        // Renders into memory so no files are written, then parses the bytes back into a DOM.
        val xml = ByteArrayOutputStream().also { mdib.renderTo(it) }.toByteArray()
        // Namespace awareness is needed because the helpers below compare namespaceURI and
        // localName, which a parser without it leaves null.
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        return factory.newDocumentBuilder().parse(ByteArrayInputStream(xml)).documentElement
    }

    /** The children of the ext:Extension directly under the descriptor with this handle. */
    private fun Element.extensionsOf(handle: String): List<Element> {
        // Takes all descendant elements of the receiver, so the descriptor can sit at any depth.
        val all = getElementsByTagName("*")
        // single throws if no element, or more than one element, carries this Handle, which also
        // catches duplicate handles.
        val descriptor = (0 until all.length).map { all.item(it) as Element }
            .single { it.getAttribute("Handle") == handle }
        // Only direct children count, and there must be exactly one ext:Extension. It is matched
        // by namespace and local name, so the prefix in the document does not matter.
        val extension = descriptor.childElements().single { it.namespaceURI == EXT && it.localName == "Extension" }
        return extension.childElements()
    }

    /**
     * Drops text nodes such as indentation whitespace and keeps the element children in document
     * order.
     */
    private fun Element.childElements() =
        (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

    /**
     * Matches by local name only, ignoring the prefix, and requires exactly one such child.
     */
    private fun Element.child(name: String) = childElements().single { it.localName == name }

    /**
     * For extensions not marked with mustUnderstand(), the expectations below use the empty result
     * this returns.
     */
    private fun Element.mustUnderstand() = getAttributeNS(EXT, "MustUnderstand")

    @Test
    fun `MPKP and SDPi extensions on MDS, channel and metric are written into their ext-Extension`() {
        // The MDS gets two extensions, the channel one, and the metric two, each in the order
        // declared inside its extendWith block.
        val root = render(mdib("extensions") {
            mds(handle("mds")) {
                extendWith {
                    equipmentIdentifier("EQ-4711") { mustUnderstand() }
                    gender(Gender.FEMALE)
                }
                vmd {
                    channel(handle("ch")) {
                        extendWith { displayedBy(handle("hr").ref) }
                        numericMetric(
                            handle("hr"), MetricCategory.MEASUREMENT, MetricAvailability.CONTINUOUS,
                            unit = IeeePublicCode("264864"), resolution = BigDecimal.ONE
                        ) {
                            extendWith {
                                displayPrecision(BigDecimal("0.5"))
                                codedAttributes {
                                    codedString(CodedValue("1001", "urn:cs:a"), "abc")
                                    codedInteger(CodedValue("1002", "urn:cs:b"), 7)
                                    codedDecimal(CodedValue("1003", "urn:cs:c"), BigDecimal("1.25"))
                                }
                            }
                        }
                    }
                }
            }
        })

        val mds = root.extensionsOf("mds")
        val channel = root.extensionsOf("ch")
        val metric = root.extensionsOf("hr")
        // Counts per descriptor: 2 on the MDS, 1 on the channel, 2 on the metric.
        assertEquals(listOf(2, 1, 2), listOf(mds.size, channel.size, metric.size))
        // Each row holds the prefixed tag name, the MustUnderstand value and the payload, which is
        // the text content or the attribute carrying it. Only the equipment identifier is marked
        // mustUnderstand, so only its row has true.
        assertEquals(
            listOf(
                listOf("sdpi:EquipmentIdentifier", "true", "EQ-4711"),
                listOf("sdpi:Gender", "", "Female"),
                listOf("mpkp:DisplayedBy", "", "hr"),
                listOf("mpkp:DisplayPrecision", "", "0.5"),
                listOf("sdpi:CodedAttributes", ""),
            ),
            listOf(
                mds[0].let { listOf(it.tagName, it.mustUnderstand(), it.textContent) },
                mds[1].let { listOf(it.tagName, it.mustUnderstand(), it.textContent) },
                channel[0].let { listOf(it.tagName, it.mustUnderstand(), it.getAttribute("ReferencedMetric")) },
                metric[0].let { listOf(it.tagName, it.mustUnderstand(), it.getAttribute("StepWidth")) },
                metric[1].let { listOf(it.tagName, it.mustUnderstand()) },
            )
        )
        // The coded attributes extension has one child per call. Each child has an MdcAttribute
        // child carrying Code and CodingSystem, and a Value child holding the value as text, for
        // example 1.25 for the decimal.
        val coded = metric[1]
        assertEquals(
            listOf(
                listOf("sdpi:CodedStringAttribute", "1001", "urn:cs:a", "abc"),
                listOf("sdpi:CodedIntegerAttribute", "1002", "urn:cs:b", "7"),
                listOf("sdpi:CodedDecimalAttribute", "1003", "urn:cs:c", "1.25"),
            ),
            coded.childElements().map {
                val mdc = it.child("MdcAttribute")
                listOf(it.tagName, mdc.getAttribute("Code"), mdc.getAttribute("CodingSystem"), it.child("Value").textContent)
            }
        )
    }

    @Test
    fun `an own extension is written by the installed renderer`() {
        NoteRenderer // installs the renderer once for this JVM
        // add attaches the raw Note object. Without NoteRenderer installed, this render would fail
        // the way the next test does.
        val root = render(mdib("own") { mds(handle("mds")) { extendWith { add(Note("hello")) } } })

        val note = root.extensionsOf("mds").single()
        // The element takes the renderer's namespace and name, with the note text as its content.
        assertEquals(listOf(NOTE_NS, "Note", "hello"), listOf(note.namespaceURI, note.localName, note.textContent))
    }

    @Test
    fun `an extension no renderer handles fails rendering`() {
        NoteRenderer // installed too: it, MPKP and SDPi must all pass this type on
        // Building succeeds here; the failure only comes at rendering time.
        val unhandled = mdib("unhandled") { mds(handle("mds")) { extendWith { add(Unhandled()) } } }

        // The error is an IllegalStateException whose message names the extension by the string
        // given to BicepsExtension.
        val error = assertFailsWith<IllegalStateException> { unhandled.renderTo(ByteArrayOutputStream()) }
        assertEquals("No renderer found for extension 'Unhandled'", error.message)
    }
}
