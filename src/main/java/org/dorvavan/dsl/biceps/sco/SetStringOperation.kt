package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.checkUnset

/**
 * For Operations that invoke the Service Provider to change String values.
 */
@MdibDsl
class SetStringOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<SetStringOperationState>(handle, operationTarget, { SetStringOperationState() }) {

    /**
     * Defines the maximum length of the string.
     */
    var maxLength: Int? = null
        private set

    // No range check is made here, so zero or negative lengths pass through to checkUnset
    // unchanged.
    fun maxLength(init: Int) = init.also {
        checkUnset(maxLength, "maxLength") { maxLength = it }
    }
}
