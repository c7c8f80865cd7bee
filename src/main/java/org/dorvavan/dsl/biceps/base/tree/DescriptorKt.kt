/*
 * Supports Descriptor by logging each newly created component, prefixed by the current scope's
 * cursor, and by building the fixed text that a descriptor's toString returns.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.base.Handle

internal fun logProgress(str: String) {
    with(currentScope()) {
        cursor().toString()
            .let {
                // An empty cursor string drops the prefix, giving "Add X" instead of ": Add X".
                if (it.isNotEmpty()) {
                    "$it: "
                } else {
                    ""
                }
            }.let {
                logger.info { "${it}Add $str" }
            }
    }
}

internal fun <T : Any> T.stringify(handle: Handle, properties: Map<String, String?>): String =
    this::class.simpleName +
        "('${handle.name}'${
            with(properties) {
                if (isNotEmpty()) {
                    entries.joinToString(", ", ", ") {
                        "${it.key}=${it.value?.let { "'$it'" } ?: "<none>"}"
                    }
                } else {
                    ""
                }
            }
        })"
