/*
 * Ties the generic context to workflow states through a factory that turns a handle into a state.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class WorkflowContext(handle: Handle) : Context<WorkflowContextState>(handle, { WorkflowContextState(it) })
