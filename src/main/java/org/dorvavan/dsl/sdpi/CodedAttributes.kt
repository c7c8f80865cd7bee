/*
 * Creates a CodedAttributesExtension, runs the optional init block on it, then adds it to the
 * receiver.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.base.BicepsExtensions

fun BicepsExtensions.codedAttributes(init: (CodedAttributesExtension.() -> Unit) = {}) {
    val ext = CodedAttributesExtension()
    ext.init()
    add(ext)
}
