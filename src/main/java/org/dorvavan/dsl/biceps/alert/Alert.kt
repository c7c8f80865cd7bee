/*
 * Sealed base for alert descriptors, passing the handle, state factory and extra toString
 * properties straight to Descriptor.
 */
package org.dorvavan.dsl.biceps.alert

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.Descriptor

sealed class Alert<T>(
    handle: Handle,
    newState: () -> T,
    additionalToStringProperties: Map<String, String?> = emptyMap(),
) : Descriptor<T>(handle, newState, additionalToStringProperties)
