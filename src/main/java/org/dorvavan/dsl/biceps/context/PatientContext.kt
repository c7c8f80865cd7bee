/*
 * Ties the generic context to patient states through a factory that turns a handle into a state.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class PatientContext(handle: Handle) : Context<PatientContextState>(handle, { PatientContextState(it) })
