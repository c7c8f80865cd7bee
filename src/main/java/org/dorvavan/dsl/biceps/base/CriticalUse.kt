/*
 * Member-less singleton object that carries no state.
 */
package org.dorvavan.dsl.biceps.base

object CriticalUse
