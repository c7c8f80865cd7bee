package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * For Operations that trigger AlertSystems.
 */
@MdibDsl
class SetAlertStateOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<SetAlertStateOperationState>(handle, operationTarget, { SetAlertStateOperationState() })
