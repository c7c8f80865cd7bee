package org.dorvavan.dsl.biceps

import org.apache.logging.log4j.kotlin.KotlinLogger

/**
 * Scope class that keeps track of the current log entry cursor and hands out a logger.
 */
public data class MdibScope(val name: String) {
    /**
     * Logger active for the current scope.
     */
    public val logger: KotlinLogger by InstanceLogger("scope" to name)

    /**
     * Stack of nested component names; the innermost item is last.
     */
    private val cursorItems = mutableListOf<String>()

    /**
     * The errors logged in this scope.
     */
    public val errors: List<String>
        get() = _errors

    private val _errors = mutableListOf<String>()

    /**
     * Gets the current cursor value.
     */
    public fun cursor(): Cursor = Cursor(cursorItems)

    /**
     * Pushes an item to the cursor.
     *
     * @param item the cursor item, made from MdibComponent.toString().
     */
    public fun <T> pushCursor(item: String, action: () -> T): T {
        cursorItems.add(item)
        val result = action()
        // Pops the item pushed above, so the outer cursor applies again after a nested call.
        cursorItems.removeLast()
        return result
    }

    /**
     * Queues an error log entry.
     */
    public fun logError(msg: String) {
        // Only queued here; the mdib builder logs all queued errors and fails afterwards.
        _errors.add(msg)
    }
}
