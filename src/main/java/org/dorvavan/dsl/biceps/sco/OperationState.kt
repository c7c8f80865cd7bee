/*
 * Gives every operation state an optional operating mode, which stays null until
 * operatingMode(init) sets it through checkUnset.
 */
package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.base.OperatingMode
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent
import org.dorvavan.dsl.biceps.checkUnset

abstract class OperationState : VersionedMdibComponent() {
    /**
     * An enumeration defining how an operation mode for operations.
     */
    var operatingMode: OperatingMode? = null
        private set

    /**
     * Returns its argument unchanged, so the call can also serve as an expression.
     */
    fun operatingMode(init: OperatingMode) = init.also {
        checkUnset(operatingMode, "operatingMode") { operatingMode = it }
    }
}
