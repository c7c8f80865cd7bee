package org.dorvavan.dsl.biceps

import kotlin.DslMarker

/**
 * Annotation to flag all MDIB-DSL attributes.
 *
 * Is used to avoid scope and name collisions.
 */
@DslMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class MdibDsl
