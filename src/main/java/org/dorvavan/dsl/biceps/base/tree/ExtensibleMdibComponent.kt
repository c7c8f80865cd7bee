package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.Cursor
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.currentScope

/**
 * Extensible MDIB component collects extensions of a class that implements the extension list.
 *
 * Every element that can contain extensions must extend from this class.
 */
@MdibDsl
abstract class ExtensibleMdibComponent {
    internal val extensionList: MutableList<Extension> = mutableListOf()
    /**
     * The cursor is taken once, when the component is constructed, so it records the scope that
     * was current at creation.
     */
    val cursor: Cursor = currentScope().cursor()

    /**
     * Define a list of extensions attached to a model component.
     */
    fun extendWith(init: Extensions.() -> (Unit)) {
        Extensions(this).apply(init)
    }

    /**
     * Get current list of extensions.
     *
     * Can be used by transformation modules to access set extensions.
     */
    fun getExtensions(): List<Extension> {
        // Returns the live list, so extensions added later through extendWith stay visible to
        // earlier callers.
        return extensionList
    }
}
