/*
 * Battery state type with no members beyond the inherited device component state.
 */
package org.dorvavan.dsl.biceps.component

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState

@MdibDsl
class BatteryState : DeviceComponentState()
