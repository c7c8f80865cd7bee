/*
 * Ensemble context descriptor; its state factory turns each given handle into an
 * EnsembleContextState.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class EnsembleContext(handle: Handle) : Context<EnsembleContextState>(
    handle = handle,
    newState = { stateHandle ->
        EnsembleContextState(stateHandle)
    }
)
