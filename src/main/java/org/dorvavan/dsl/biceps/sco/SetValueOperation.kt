package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * For Operations that trigger mapped Components.
 */
@MdibDsl
class SetValueOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<SetValueOperationState>(handle, operationTarget, { SetValueOperationState() })
