package org.dorvavan.dsl.biceps.base

/**
 * `RemoteSynchronization_T`.
 *
 * This is not supported and currently left empty.
 * */
object RemoteSynchronization
