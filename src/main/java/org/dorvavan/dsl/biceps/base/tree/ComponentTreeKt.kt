/*
 * Builds a navigable tree that mirrors how MDIB components contain each other, using mutual
 * recursion between nodeFor and buildChildren. buildComponentTree creates the Root, and nodeFor
 * wraps each component in a Node and links it to its parent. buildChildren then picks the
 * contained components according to the node's runtime type and wraps each of them through nodeFor
 * in turn. The whole tree is built eagerly in one pass, so its depth equals the containment depth.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.alert.AlertCondition
import org.dorvavan.dsl.biceps.alert.AlertSystem
import org.dorvavan.dsl.biceps.alert.LimitAlertCondition
import org.dorvavan.dsl.biceps.component.Channel
import org.dorvavan.dsl.biceps.component.Mds
import org.dorvavan.dsl.biceps.component.Vmd
import org.dorvavan.dsl.biceps.context.SystemContext
import org.dorvavan.dsl.biceps.sco.Sco

/**
 * Builds the component tree of an [Mdib], with one child node per MDS below the root.
 */
public fun buildComponentTree(mdib: Mdib): ComponentTree.Root =
    ComponentTree.Root().apply {
        // Inside apply, this is the Root, so every MDS node gets the root as its parent.
        children = mdib.mdss.map { nodeFor(it, this) }
    }

/**
 * Children come in a fixed order: for each branch, optional single components are added first and
 * list members follow in declaration order. For example, an Mds with a clock, two batteries, no
 * context, alert system or SCO, and one VMD yields clock, battery, battery, vmd. Null optionals
 * are skipped, and any other component type returns an empty list.
 */
private fun buildChildren(node: ComponentTree.Node<*>): List<ComponentTree.Node<*>> =
    mutableListOf<ComponentTree.Node<*>>().apply {
        // components not listed here are leaves without children
        when (val component = node.component) {
            is Mds -> {
                component.clock?.let {
                    add(nodeFor(it, node))
                }
                component.batteries.forEach {
                    add(nodeFor(it, node))
                }
                component.systemContext?.let {
                    add(nodeFor(it, node))
                }
                component.alertSystem?.let {
                    add(nodeFor(it, node))
                }
                component.sco?.let {
                    add(nodeFor(it, node))
                }
                component.vmds.forEach {
                    add(nodeFor(it, node))
                }
            }
            is Vmd -> {
                component.alertSystem?.let {
                    add(nodeFor(it, node))
                }
                component.sco?.let {
                    add(nodeFor(it, node))
                }
                component.channels.forEach {
                    add(nodeFor(it, node))
                }
            }
            is SystemContext -> {
                component.patientContext?.let {
                    add(nodeFor(it, node))
                }
                component.locationContext?.let {
                    add(nodeFor(it, node))
                }
                component.ensembleContexts.forEach {
                    add(nodeFor(it, node))
                }
                component.meansContexts.forEach {
                    add(nodeFor(it, node))
                }
                component.operatorContexts.forEach {
                    add(nodeFor(it, node))
                }
                component.workflowContexts.forEach {
                    add(nodeFor(it, node))
                }
            }
            is AlertSystem -> {
                component.alertSignals.forEach {
                    add(nodeFor(it, node))
                }
                component.alertConditions.forEach {
                    // Both branches add the same kind of node. An element that matches neither
                    // type is not added to the tree.
                    when (it) {
                        is AlertCondition -> add(nodeFor(it, node))
                        is LimitAlertCondition -> add(nodeFor(it, node))
                    }
                }
            }
            is Channel -> {
                component.metrics.forEach {
                    add(nodeFor(it, node))
                }
            }
            is Sco -> {
                component.operations.forEach {
                    add(nodeFor(it, node))
                }
            }
        }
    }

/**
 * Each call recurses through buildChildren before returning. The recursion stops at components
 * that have no branch in buildChildren.
 */
private fun nodeFor(component: IdentifiableMdibComponent, parent: ComponentTree): ComponentTree.Node<*> =
    ComponentTree.Node(component).apply {
        this.parent = parent
        // Runs after the parent is assigned, so the whole subtree below this node is complete by
        // the time nodeFor returns.
        children = buildChildren(this)
    }
