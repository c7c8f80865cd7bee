/*
 * Renders DSL extensions into JAXB extension content. makeOptionalExtension wraps the rendered
 * list and returns null for an empty list, so no empty extension element is produced.
 * mapMustUnderstand runs its callback only for extensions flagged as must-understand.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.BicepsExtension
import org.dorvavan.dsl.rendering.jaxb.installedExtensions
import org.dorvavan.sdc.biceps.model.extension.ExtensionType

fun mapExtensions(src: List<BicepsExtension>): List<Any> {
  // Renderers are tried in installedExtensions order, and the first non-null result wins. If no
  // renderer accepts an extension, error throws and aborts the whole mapping.
  return src.map { bicepsExtension ->
    installedExtensions.firstNotNullOfOrNull { renderer -> renderer.render(bicepsExtension) }
      ?: error("No renderer found for extension '${bicepsExtension.name}'")
  }
}

fun makeOptionalExtension(src: List<BicepsExtension>): ExtensionType? {
  return if (src.isNotEmpty()) {
    ExtensionType().apply { any = mapExtensions(src) }
  } else null
}

fun mapMustUnderstand(extension: BicepsExtension, setTrue: () -> Unit) {
  if (extension.isMustUnderstand) setTrue()
}
