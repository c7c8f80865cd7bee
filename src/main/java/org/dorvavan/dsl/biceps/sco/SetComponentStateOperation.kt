package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * For Operations that trigger Components.
 */
@MdibDsl
class SetComponentStateOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<SetComponentStateOperationState>(handle, operationTarget, { SetComponentStateOperationState() })
