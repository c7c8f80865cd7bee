/*
 * Base state for device components, with an optional activation state and physical connector. Both
 * builder functions assign their value only inside the checkUnset block, but the public setters
 * still allow direct assignment that skips that check.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.ComponentActivation
import org.dorvavan.dsl.biceps.base.PhysicalConnectorInfo
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
abstract class DeviceComponentState : VersionedMdibComponent() {
    var physicalConnector: PhysicalConnectorInfo? = null
    var activationState: ComponentActivation? = null
    fun activationState(init: ComponentActivation): ComponentActivation = init.also {
        checkUnset(activationState, "activationState") { activationState = it }
    }
    fun physicalConnector(init: PhysicalConnectorInfo.() -> Unit): PhysicalConnectorInfo = PhysicalConnectorInfo().apply(init).also {
        checkUnset(physicalConnector, "physicalConnector") { physicalConnector = it }
    }

}
