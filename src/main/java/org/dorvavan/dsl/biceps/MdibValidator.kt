package org.dorvavan.dsl.biceps

import org.dorvavan.dsl.biceps.base.tree.ComponentTree
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent

/**
 * Validates an MDIB while processing and after
 *
 * - During processing only initialized and mutable objects are available.
 * - After processing, a tree structure is created and passed to [validate].
 */
public interface MdibValidator {
    /**
     * The name of the validator
     */
    val name: String

    /**
     * Called by [org.dorvavan.dsl.biceps.mdib] before the MDIB is created
     */
    public fun init() = Unit

    /**
     * Validates the structure of the MDIB
     *
     * Use [error(String)] to terminate the MDIB creation
     *
     * @param mdib the processed MDIB
     *
     * @see buildComponentTree
     */
    public fun validate(mdib: Mdib, componentTree: ComponentTree.Root) {}

    /**
     * Called directly before/ during an inner MdibComponent is constructed
     */
    public fun visitPreInit(component: VersionedMdibComponent) = Unit

    /**
     * Called immediately after/ during an inner MdibComponent has been constructed
     */
    public fun visitPostInit(component: VersionedMdibComponent) = Unit
}
