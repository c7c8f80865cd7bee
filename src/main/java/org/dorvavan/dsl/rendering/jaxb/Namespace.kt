package org.dorvavan.dsl.rendering.jaxb

/**
 * Defines a namespace.
 *
 * Namespaces are required to resolve XSD schemas.
 */
@JvmInline
value class Namespace internal constructor(val value: String)
