package org.dorvavan.dsl.rendering.jaxb

/**
 * Defines a JAXB context to be used by the [DslJaxbMarshalling].
 *
 * The JAXB marshaller of a [DslJaxbMarshalling] will be configured according to a list of [JaxbContext]s and resolve them in the order
 * of their definition.
 */
@JvmInline
value class JaxbContext internal constructor(val value: String)
