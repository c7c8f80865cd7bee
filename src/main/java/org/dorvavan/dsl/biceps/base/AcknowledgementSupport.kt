package org.dorvavan.dsl.biceps.base

/**
 * Pseudo Enum that represents AcknowledgementSupport.
 */
object AcknowledgementSupport
