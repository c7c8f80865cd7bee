package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * For Operations that trigger ContextDescriptors.
 */
@MdibDsl
class SetContextStateOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<SetContextStateOperationState>(handle, operationTarget, { SetContextStateOperationState() })
