package org.dorvavan.dsl.rendering.jaxb

/**
 * Defines a namespace prefix.
 *
 * The prefix is mapped to a [Namespace]. The JAXB marshaller of a [DslJaxbMarshalling] will be configured with one and only one prefix per
 * namespace, where the last prefix defined will be used.
 */
@JvmInline
value class NamespacePrefix internal constructor(val value: String)
