package org.dorvavan.dsl.biceps

import kotlin.DslMarker

/**
 * Annotation to flag all MDIB-DSL attributes.
 *
 * Is used to avoid scope and name collisions.
 */
@DslMarker
annotation class MdibDsl
