package org.dorvavan.dsl.biceps.base

/**
 * Pseudo Enum that represents AutoLimitSupport.
 */
object AutoLimitSupport
