/*
 * Validates descriptor handles before initialisation: each must use only printable ASCII and must
 * not repeat. handleSet holds every handle seen in the current pass, so init must clear it first,
 * or handles from an earlier pass would count as duplicates.
 */
package org.dorvavan.dsl.biceps.validator

import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.dsl.biceps.MdibValidator
import org.dorvavan.dsl.biceps.queueError
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.ComponentTree
import org.dorvavan.dsl.biceps.base.tree.Descriptor
import org.dorvavan.dsl.biceps.base.tree.DescriptorMultiState
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent

import kotlin.text.HexFormat
import kotlin.text.toHexString

internal object HandleValidator : MdibValidator {
    override val name: String = "HandleValidator"

    private val handleSet = mutableSetOf<Handle>()
    /**
     * Lets other code ask whether a handle was already recorded in the current pass.
     */
    operator fun contains(handle: Handle): Boolean {
        return handleSet.contains(handle)
    }

    override fun init() {
        handleSet.clear()
    }

    override fun visitPreInit(component: VersionedMdibComponent) {
        when (component) {
            is Descriptor<*> -> {
                validateHandle(component.handle)
            }
            is DescriptorMultiState<*> -> {
                validateHandle(component.handle)
            }
        }
    }

    private fun validateHandle(handle: Handle) {
        checkCharacters(handle)
        checkUniqueHandle(handle)
    }

    private fun checkCharacters(handle: Handle) {
        // An Int renders as eight hex digits, so a space becomes 00000020, then 0020, then U+0020.
        val invalidChars = handle.name
            .filter {
                // Rejects space, control characters and everything above the tilde, including all
                // non-ASCII.
                it.code < 0x21 || it.code > 0x7E
            }
            .map { it.code.toHexString(HexFormat.UpperCase) }
            // keep the lower four hex digits of the code point
            .map { it.substring(4) }
            .map { "U+$it" }
        if (invalidChars.isNotEmpty()) {
            val links = invalidChars.joinToString("\n") { "  https://www.compart.com/de/unicode/$it" }
            queueError { "Handle '${handle.name}' contains the following invalid characters: ${invalidChars.joinToString(", ")}\n\nSee also:\n$links\n" }
        }
    }

    /**
     * A repeat throws through error and stops validation, while bad characters are only queued;
     * checkCharacters runs first, so a duplicate still gets its character error queued.
     */
    private fun checkUniqueHandle(handle: Handle) {
        if (handleSet.contains(handle)) {
            error("Found duplicated handle name '${handle.name}'")
        }
        handleSet.add(handle)
    }
}
