package org.dorvavan.dsl.biceps

import org.dorvavan.dsl.biceps.base.tree.Descriptor
import org.dorvavan.dsl.biceps.base.tree.DescriptorMultiState
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent

/**
 * One scope for the whole process; components built outside scoped make currentScope throw.
 */
private var activeScope: MdibScope? = null

public fun currentScope(): MdibScope =
    activeScope
        ?: throw IllegalArgumentException("Tried to setup a component that requires a handle scope without an active scope. See org.dorvavan.dsl.biceps.scope()")

/**
 * Runs the given action for all installed MDIB validators.
 *
 * Any exception thrown by the given action is rethrown as an [IllegalStateException] that names the current cursor
 * and the validator.
 */
internal fun <T : VersionedMdibComponent> T.validate(action: (MdibValidator) -> Unit) {
    // The first throwing validator stops the remaining ones for this component.
    installedValidators.forEach { validator ->
        try {
            action(validator)
        } catch (error: Exception) {
            // Only the original message is kept, prefixed with the cursor and validator name.
            throw IllegalStateException("Error at ${currentScope().cursor()} detected by ${validator.name}: ${error.message}")
        }
    }

}

/**
 * Runs the given action for all installed MDIB validators on [component], see the extension form above.
 */
@JvmName("validateComponent")
internal fun validate(component: VersionedMdibComponent, action: (MdibValidator) -> Unit) = component.validate(action)

/**
 * Pushes the descriptor to the cursor and runs the validators before and after [action].
 */
internal inline fun <T : Descriptor<*>> T.preProcess(crossinline action: (T) -> Unit): T {
    // Pushed before visitPreInit so errors from either visit name this descriptor.
    currentScope().pushCursor(this.toString()) {
        validate { it.visitPreInit(this@preProcess) }
        action(this)
        validate { it.visitPostInit(this@preProcess) }
    }
    return this
}

/**
 * Pushes the descriptor to the cursor and runs the validators before and after [action].
 */
internal inline fun <T : DescriptorMultiState<*>> T.preProcess(crossinline action: (T) -> Unit): T {
    currentScope().pushCursor(this.toString()) {
        validate { it.visitPreInit(this@preProcess) }
        action(this)
        validate { it.visitPostInit(this@preProcess) }
    }
    return this
}

/**
 * Sets up a scope for the duration of [init]; the active scope is restored afterwards.
 */
public fun <T : Any> scoped(
    name: String,
    init: () -> T
): T {
    val outerScope = activeScope
    try {
        // A nested scoped call reuses the outer scope and ignores its own name.
        if (activeScope == null) {
            activeScope = MdibScope(name)
        }
        return init()
    } finally {
        // Restored on every exit, including exceptions, so a nested call keeps the outer scope.
        activeScope = outerScope
    }
}
