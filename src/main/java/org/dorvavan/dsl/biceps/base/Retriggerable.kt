package org.dorvavan.dsl.biceps.base

/**
 * `Retriggerable_T`.
 *
 * This is not supported and currently left empty.
 * */
object Retriggerable
