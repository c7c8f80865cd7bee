package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl

/**
 * Collection of extensions.
 *
 * In the DSL it starts to scope with `extendWith` on an [ExtensibleMdibComponent].
 */
@MdibDsl
class Extensions(private val extensibleComponent: ExtensibleMdibComponent) {
    /**
     * Add an extension to the model component.
     *
     * @param extension extension that was constructed or referenced
     */
    fun add(extension: Extension) {
        // Appends in call order; the same extension added twice appears twice, and repeated
        // extendWith blocks accumulate.
        extensibleComponent.extensionList.add(extension)
    }
}
