/*
 * Lists the activation states a component can report.
 */
package org.dorvavan.dsl.biceps.base

enum class ComponentActivation {
    ON, NOT_READY, STAND_BY, OFF, SHUTDOWN, FAIL
}
