package org.dorvavan.dsl.biceps.base

/**
 * `SignalDelegationSupport_T`.
 *
 * This is not supported and currently left empty.
 * */
object SignalDelegationSupport
