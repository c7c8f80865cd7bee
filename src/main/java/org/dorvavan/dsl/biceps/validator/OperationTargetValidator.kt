/*
 * Checks that every operation under an SCO targets a handle found below the MDS or VMD that holds
 * that SCO. The MDS nodes directly under the root are checked first, followed by every VMD found
 * in each MDS subtree. validateOperationTargets collects the handle names under one node, finds
 * the first direct SCO child and queues one error for each unmatched target.
 */
package org.dorvavan.dsl.biceps.validator

import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.MdibValidator
import org.dorvavan.dsl.biceps.queueError
import org.dorvavan.dsl.biceps.base.tree.ComponentTree
import org.dorvavan.dsl.biceps.component.Vmd
import org.dorvavan.dsl.biceps.sco.Operation
import org.dorvavan.dsl.biceps.sco.Sco

/**
 * Validates that all operation targets specified for SCO operation objects are within the MDS or VMD where the SCO is, too.
 */
object OperationTargetValidator : MdibValidator {
    override val name: String = "OperationTargetValidator"

    override fun validate(mdib: Mdib, componentTree: ComponentTree.Root) {
        componentTree.children.forEach { mdsNode ->
            validateOperationTargets(mdsNode)

            // Each VMD is checked against its own subtree, so an operation in a VMD's SCO must
            // target a handle below that VMD, not merely somewhere in the MDS.
            val vmds = mdsNode.fullClosure().filter { it.component is Vmd }
            vmds.forEach { vmd ->
                validateOperationTargets(vmd)
            }
        }
    }

    private fun validateOperationTargets(mdsOrVmd: ComponentTree.Node<*>) {
        val potentialOperationTargets = mdsOrVmd.fullClosure().map { it.component.handle.name }
        // Only the first direct SCO child is examined; a node without one produces no errors.
        val scoOfMds = mdsOrVmd.children.firstOrNull { it.component is Sco }

        if (scoOfMds != null) {
            val operations = scoOfMds.fullClosure().filter { it.component is Operation<*> }

            operations.forEach {
                val operation = it.component as Operation<*>

                // Matching is by plain handle name, scanning the collected list once per
                // operation.
                if (!potentialOperationTargets.contains(operation.operationTarget.name)) {
                    queueError { "Operation target '${operation.operationTarget.name}' was not found below ${mdsOrVmd.component}" }
                }
            }
        }
    }
}
