/*
 * Ties the generic context to operator states through a factory that turns a handle into a state.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class OperatorContext(handle: Handle) : Context<OperatorContextState>(handle, { OperatorContextState(it) })
