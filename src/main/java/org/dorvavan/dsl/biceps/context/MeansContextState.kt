/*
 * A context state with no fields beyond those ContextState gives it.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle

class MeansContextState(handle: Handle) : ContextState(handle)
