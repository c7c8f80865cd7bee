/*
 * Sealed marker interface with no members; AlertCondition implements it.
 */
package org.dorvavan.dsl.biceps.alert

sealed interface AlertConditionBase
