package org.dorvavan.dsl.rendering.jaxb

/**
 * Provides the base for extension renderers.
 *
 * Offers functionality to describe required DSL extensions so that a [DslJaxbMarshalling] knows what to add to its
 * configuration for correct conversion and marshalling.
 */
interface ExtensionRenderer {

    /**
     * Defines the JAXB context to be considered for rendering during [render].
     */
    val jaxbContextPath: JaxbContext?

    /**
     * Defines the XSD schema path to be considered for rendering during [render].
     */
    val xmlSchemaPath: XmlSchemaPath?

    /**
     * Defines the namespace mapping that should be considered for rendering during [render].
     */
    val namespaceMapping: Pair<NamespacePrefix, Namespace>?

    /**
     * Defines the rendering of the XML model structure from a given DSL object.
     *
     * The XML model should make use of the elements provided with [jaxbContextPath].
     *
     * @param dslModel is the DSL model provided from a DSL mdib
     * @return the XML model, should return null in case rendering is not applicable
     */
    fun render(dslModel: Any): Any?
}
