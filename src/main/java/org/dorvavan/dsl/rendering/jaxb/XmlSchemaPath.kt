package org.dorvavan.dsl.rendering.jaxb

/**
 * Defines an XSD schema path to be used by the [DslJaxbMarshalling].
 *
 * The schema will be resolved by the marshaller to verify XML output against you given schemas.
 * The classpath resources provided by each [ExtensionRenderer.xmlSchemaPath] will be accessed by the underlying [DslJaxbMarshalling].
 */
@JvmInline
value class XmlSchemaPath internal constructor(val value: String)
