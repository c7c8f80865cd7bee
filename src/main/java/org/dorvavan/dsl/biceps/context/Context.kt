package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.DescriptorMultiState

/**
 * Context descriptor that holds multiple context states.
 */
sealed class Context<T> constructor(
    /**
     * Handle of the descriptor.
     */
    handle: Handle,
    newState: (Handle) -> T
) : DescriptorMultiState<T>(
    handle,
    newState
)
