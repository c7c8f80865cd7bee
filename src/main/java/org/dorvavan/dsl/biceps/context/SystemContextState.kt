/*
 * A device component state that, unlike the context states beside it, takes no handle.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState

class SystemContextState : DeviceComponentState()
