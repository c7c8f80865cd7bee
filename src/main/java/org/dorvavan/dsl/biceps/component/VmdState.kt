/*
 * Holds the optional operating jurisdiction of a Vmd state; the builder function assigns it
 * through checkUnset and returns the identifier it was given.
 */
package org.dorvavan.dsl.biceps.component

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState

@MdibDsl
class VmdState : DeviceComponentState() {
    var operatingJurisdiction: InstanceIdentifier? = null
        private set

    fun operatingJurisdiction(init: InstanceIdentifier) = init.also {
        checkUnset(operatingJurisdiction, "operatingJurisdiction") {
            operatingJurisdiction = it
        }
    }
}
