/*
 * Ensemble context state that adds nothing to the ContextState fields and builders.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class EnsembleContextState(handle: Handle) : ContextState(handle) {
}
