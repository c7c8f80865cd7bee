/*
 * Models a tree of IdentifiableMdibComponent values: a Root holding top-level Nodes, each Node
 * wrapping one component with links to its parent and children. Node helpers select direct
 * children or the whole subtree by reified component type and cast them, and both kinds of tree
 * support pre-order traversal. Children and parent are lateinit with internal setters, so they
 * must be assigned within the module before any helper runs.
 */
package org.dorvavan.dsl.biceps.base.tree

sealed interface ComponentTree {
    val children: List<Node<*>>

    class Root : ComponentTree {
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        override lateinit var children: List<Node<*>>
            internal set

        // The root itself is never passed to the visitor; only the nodes below it are, in
        // pre-order.
        fun traversePreOrder(visitor: (Node<*>) -> Unit) {
            children.forEach { it.traversePreOrder(visitor) }
        }
    }
    
    class Node<V : IdentifiableMdibComponent>(val component: V) : ComponentTree {
        override lateinit var children: List<Node<*>>
            internal set

        lateinit var parent: ComponentTree
            internal set

        inline fun <reified T: IdentifiableMdibComponent> withComponent(action: (T) -> Unit) {
            if (component is T) {
                action(component)
            }
        }

        /**
         * The cast is unchecked because type arguments are erased; the component check is what
         * guarantees the type.
         */
        inline fun <reified T: IdentifiableMdibComponent> withTyped(action: (Node<T>) -> Unit) {
            if (component is T) {
                @Suppress("UNCHECKED_CAST")
                action(this as Node<T>)
            }
        }

        inline fun <reified T: IdentifiableMdibComponent> forDirectChildren(action: (List<Node<T>>) -> Unit) {
            action(directChildren<T>())
        }

        inline fun <reified T: IdentifiableMdibComponent> directChildren(): List<Node<T>> {
            // The component check does the selecting; because of erasure, as? only checks for
            // Node, so mapNotNull drops nothing here.
            return children.filter { it.component is T }.mapNotNull {
                @Suppress("UNCHECKED_CAST")
                it as? Node<T>
            }
        }
        /**
         * Any children meaning that the full closure of the children is returned.
         */
        inline fun <reified T: IdentifiableMdibComponent> forAnyChildren(action: (List<Node<T>>) -> Unit) {
            action(anyChildren())
        }

        /**
         * fullClosure includes this node, so a node whose own component is a T comes first in its
         * result.
         */
        inline fun <reified T: IdentifiableMdibComponent> anyChildren(): List<Node<T>> {
            @Suppress("UNCHECKED_CAST")
            return fullClosure().filter { it.component is T }.map { it as Node<T> }
        }

        /**
         * First found child meaning if a direct child of type T is found, the action is invoked on just that child.
         */
        inline fun <reified T: IdentifiableMdibComponent> forFirstChild(action: (Node<T>) -> Unit) {
            // Only direct children are searched, in list order; if none holds a T, the action is
            // not called.
            children.firstOrNull { it.component is T }
                ?.apply {
                    @Suppress("UNCHECKED_CAST")
                    action(this as Node<T>)
                }
        }

        fun fullClosure(): List<Node<*>> = fullClosure(this)

        /**
         * The order is pre-order: a node A with children B (which has child C) and D gives A, B,
         * C, D.
         */
        private fun fullClosure(node: Node<*>): List<Node<*>> {
            return mutableListOf<Node<*>>().apply {
                add(node)
                node.children.forEach {
                    addAll(fullClosure(it))
                }
            }
        }

        override fun toString(): String = "Node($component)"

        fun traversePreOrder(visitor: (Node<*>) -> Unit) {
            visitor(this)
            children.forEach {
                it.traversePreOrder(visitor)
            }
        }
    }
}
