package org.dorvavan.dsl.biceps.sco

import javax.xml.namespace.QName

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * For Operations that invoke special functions on an MDS.
 */
@MdibDsl
class ActivateOperation(handle: Handle, operationTarget: HandleRef) :
    Operation<ActivateOperationState>(handle, operationTarget, { ActivateOperationState() }) {

    /**
     * Registers an argument.
     */
    fun argument(name: CodedValue, type: QName) = Argument(name, type).also { argumentList.add(it) }

    /**
     * Returns the list of argument definitions.
     */
    val arguments: List<Argument> get() = argumentList

    // Arguments keep their registration order, and duplicate names are not rejected. arguments
    // hands out this same list under a read-only type, not a copy.
    private val argumentList = mutableListOf<Argument>()

    /**
     * Representation of arguments.
     */
    class Argument(val name: CodedValue, val type: QName)
}
