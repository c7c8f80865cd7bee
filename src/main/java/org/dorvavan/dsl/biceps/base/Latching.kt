package org.dorvavan.dsl.biceps.base

/**
 * Apply latching property
 */
object Latching
