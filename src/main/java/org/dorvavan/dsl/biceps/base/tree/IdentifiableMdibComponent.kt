/*
 * Versioned component with a handle that captures the current scope's cursor when it is
 * constructed.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.currentScope

abstract class IdentifiableMdibComponent(val handle: Handle) : VersionedMdibComponent() {
    val cursor = currentScope().cursor()
}
