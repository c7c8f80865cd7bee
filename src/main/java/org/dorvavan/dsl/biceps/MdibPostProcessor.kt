package org.dorvavan.dsl.biceps

import org.dorvavan.dsl.biceps.base.tree.ComponentTree

/**
 * Post processors allow for running arbitrary actions after the MDIB has been processed and validated.
 *
 * The execution order is determined by the order in which the post processors are registered.
 */
public interface MdibPostProcessor {
    /**
     * See [MdibValidator.name]
     */
    val name: String

    /**
     * See [MdibValidator.validate]
     */
    public fun run(mdib: Mdib, componentTree: ComponentTree.Root) {}
}
