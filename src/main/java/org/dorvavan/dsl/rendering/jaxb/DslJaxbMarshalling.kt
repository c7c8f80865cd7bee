/*
 * Prepares JAXB marshalling once per instance and then serves any number of marshal calls. The
 * constructor builds a prefix mapper that always carries the xsi prefix, a JAXB context over all
 * given context packages, and one validation schema that imports every listed classpath XSD under
 * its own target namespace. Each marshal call creates a new marshaller, applies these shared
 * settings, and writes indented XML that is checked against that schema.
 */
package org.dorvavan.dsl.rendering.jaxb

import jakarta.xml.bind.JAXBContext
import jakarta.xml.bind.JAXBException
import jakarta.xml.bind.Marshaller
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import javax.xml.XMLConstants
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.stream.StreamSource
import javax.xml.validation.Schema
import javax.xml.validation.SchemaFactory
import org.glassfish.jaxb.runtime.marshaller.NamespacePrefixMapper

/**
 * Configured marshaller.
 *
 * A [JAXBContext] and a JAXB [Marshaller] are prepared according to the given settings.
 */
class DslJaxbMarshalling(
    contextPackages: List<JaxbContext>,
    schemaPaths: List<XmlSchemaPath>,
    namespaceMappings: Map<Namespace, NamespacePrefix>
) {

    private val namespacePrefixMapper: NamespacePrefixMapper
    private val jaxbContext: JAXBContext
    private var schema: Schema

    /**
     * Configure the JAXB marshaller with the given data.
     */
    init {
        // The map is copied so that adding xsi leaves the caller's map untouched; a caller entry
        // for the same namespace is replaced.
        val namespaceMappingsExtended = namespaceMappings.toMutableMap()

        // xsi is required to enable attention of type xsi:type
        namespaceMappingsExtended[Namespace("http://www.w3.org/2001/XMLSchema-instance")] = NamespacePrefix("xsi")
        namespacePrefixMapper = NamespacePrefixMapperConverter.convert(namespaceMappingsExtended)

        // JAXBContext.newInstance expects packages separated by colons, so "a.b" and "c.d" become
        // "a.b:c.d".
        val joinedContextPackages = contextPackages.joinToString(":") { it.value }
        jaxbContext = try {
            JAXBContext.newInstance(joinedContextPackages)
        } catch (e: JAXBException) {
            throw RuntimeException("JAXB context could not be created for '$joinedContextPackages'")
        }

        schema = generateTopLevelSchema(schemaPaths)
    }

    /**
     * Marshals an object into the given output stream.
     *
     * @param objectToMarshal the object to marshal
     * @param outputStream the stream where xml output is written into
     */
    fun marshal(objectToMarshal: Any, outputStream: OutputStream) {
        // A new marshaller is created on every call, because JAXB marshallers are not thread-safe
        // while the context may be shared.
        val marshaller = jaxbContext.createMarshaller()
        marshaller.setProperty(JAXB_MARSHALLER_PROPERTY_KEY, namespacePrefixMapper)
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true)
        // With a schema set, marshalling validates the output and fails with a JAXBException when
        // the object tree does not match.
        marshaller.schema = schema

        marshaller.marshal(objectToMarshal, outputStream)
    }

    private fun generateTopLevelSchema(schemaPaths: List<XmlSchemaPath>): Schema {
        // The wrapper schema declares no target namespace of its own and only imports the listed
        // schemas.
        val topLevelSchemaBeginning = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" elementFormDefault=\"qualified\">"
        val importPattern = "<xsd:import namespace=\"%s\" schemaLocation=\"%s\"/>"
        val topLevelSchemaEnd = "</xsd:schema>"

        val stringBuilder = StringBuilder().append(topLevelSchemaBeginning)

        // An empty path list yields a wrapper schema that imports nothing.
        schemaPaths.forEach { path ->
            val schemaUrl = this.javaClass.classLoader.getResource(path.value)
                ?: throw IOException("Could not find schema for resource while loading in ${DslJaxbMarshalling::class.java.simpleName}: $path")
            // A resource whose root declares targetNamespace "urn:x" adds an import of namespace
            // "urn:x" located at that resource URL.
            stringBuilder.append(String.format(importPattern, schemaUrl.resolveTargetNamespace(), schemaUrl))
        }

        stringBuilder.append(topLevelSchemaEnd)

        // Build the schema
        val schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
        return schemaFactory.newSchema(StreamSource(ByteArrayInputStream(stringBuilder.toString().toByteArray())))
    }

    /**
     * Extracts the targetNamespace attribute from a XML Schema file.
     */
    private fun URL.resolveTargetNamespace(): String {
        openStream().use { inputStream ->
            val builderFactory = DocumentBuilderFactory.newInstance()
            // External entities stay unresolved while the XSD is read just to get its root
            // attribute.
            builderFactory.setFeature(SAX_FEATURE_EXTERNAL_GENERAL_ENTITIES, false)
            builderFactory.setFeature(SAX_FEATURE_EXTERNAL_PARAMETER_ENTITIES, false)
            val parser = builderFactory.newDocumentBuilder()

            val document = parser.parse(inputStream)
            val schemaNode = document.documentElement
            // Only the root element is inspected, and the stream is closed on return by use.
            return schemaNode.getAttribute("targetNamespace")
        }
    }

    private companion object {
        const val SAX_FEATURE_EXTERNAL_GENERAL_ENTITIES = "http://xml.org/sax/features/external-general-entities"
        const val SAX_FEATURE_EXTERNAL_PARAMETER_ENTITIES = "http://xml.org/sax/features/external-parameter-entities"
        /**
         * This property key belongs to the Glassfish JAXB runtime and matches the imported
         * NamespacePrefixMapper.
         */
        const val JAXB_MARSHALLER_PROPERTY_KEY = "org.glassfish.jaxb.namespacePrefixMapper"
    }
}
