/*
 * Checks that every source named by an alert condition refers to a component inside the subtree
 * that owns the alert system. validate walks each top-level child of the root and every Vmd below
 * it. For each one it collects all handle names in that node's closure, finds an AlertSystem among
 * its direct children and matches every condition's source names against those names. Mismatches
 * go through queueError rather than being thrown, so validation carries on.
 */
package org.dorvavan.dsl.biceps.validator

import kotlin.NoWhenBranchMatchedException

import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.MdibValidator
import org.dorvavan.dsl.biceps.queueError
import org.dorvavan.dsl.biceps.alert.AlertCondition
import org.dorvavan.dsl.biceps.alert.AlertSystem
import org.dorvavan.dsl.biceps.alert.LimitAlertCondition
import org.dorvavan.dsl.biceps.base.tree.ComponentTree
import org.dorvavan.dsl.biceps.component.Vmd

internal object AlertSourceValidator : MdibValidator {
    override val name: String = "AlertSourceValidator"

    override fun validate(mdib: Mdib, componentTree: ComponentTree.Root) {
        componentTree.children.forEach {
            validateAlertSources(it)
            it.fullClosure().filter { it.component is Vmd }.forEach { validateAlertSources(it) }
        }
    }

    private fun validateAlertSources(node: ComponentTree.Node<*>) {
        val potentialSources = node.fullClosure().map { it.component.handle.name }
        // Only a direct child counts, and only the first match; a node without an AlertSystem is
        // skipped.
        val alertSystem = node.children.firstOrNull { it.component is AlertSystem }
        alertSystem?.also {
            val conditions = it.fullClosure().filter { it.component is AlertCondition }
            val limitConditions = it.fullClosure().filter { it.component is LimitAlertCondition }
            (conditions + limitConditions).forEach { child ->
                val sources = when (val comp = child.component) {
                    is LimitAlertCondition -> comp.sources
                    is AlertCondition -> comp.sources
                    else -> throw NoWhenBranchMatchedException()
                }
                sources.map { it.name }.forEach { source ->
                    if (source !in potentialSources) {
                        queueError { "Alert source '$source' of alert condition '${child.component.handle.name}' was not found below ${node.component}" }
                    }
                }
            }
        }
    }
}
