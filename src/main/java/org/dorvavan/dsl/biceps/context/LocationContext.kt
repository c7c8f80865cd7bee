/*
 * Location context descriptor; its state factory turns each given handle into a
 * LocationContextState.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class LocationContext(handle: Handle) : Context<LocationContextState>(
    handle = handle,
    newState = { stateHandle ->
        LocationContextState(stateHandle)
    }
)
