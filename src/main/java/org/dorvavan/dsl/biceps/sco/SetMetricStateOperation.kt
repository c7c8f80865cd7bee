package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * An Operation that can trigger activation states for metric.
 */
@MdibDsl
class SetMetricStateOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<SetMetricStateOperationState>(handle, operationTarget, { SetMetricStateOperationState() })
