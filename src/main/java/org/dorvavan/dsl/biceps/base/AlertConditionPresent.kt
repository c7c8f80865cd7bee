package org.dorvavan.dsl.biceps.base

/**
 * Pseudo Enum that represents AlertConditionPresent.
 */
object AlertConditionPresent
