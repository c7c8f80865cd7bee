/*
 * Ties the generic context to means states through a factory that turns a handle into a state.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class MeansContext(handle: Handle) : Context<MeansContextState>(handle, { MeansContextState(it) })
