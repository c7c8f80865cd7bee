/*
 * Base state for context descriptors, holding binding metadata, a category and two identifier
 * lists. Each single-valued field has a public read-only property and a builder function that
 * assigns it through checkUnset and returns the value it was given. The version builders accept
 * BigInteger, Int or Long and widen the integer forms to BigInteger. Validators and
 * identifications accumulate in call order.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.ContextAssociation
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.tree.IdentifiableMdibComponent
import org.dorvavan.dsl.biceps.checkUnset
import java.math.BigInteger
import java.time.Instant

abstract class ContextState(
    handle: Handle
) : IdentifiableMdibComponent(handle) {
    var contextAssociation: ContextAssociation? = null
        private set
    var bindingMdibVersion: BigInteger? = null
        private set
    var unbindingMdibVersion: BigInteger? = null
        private set
    var bindingStartTime: Instant? = null
        private set
    var bindingEndTime: Instant? = null
        private set
    var category: CodedValue? = null
        private set

    private val validatorList = mutableListOf<InstanceIdentifier>()
    private val identificationList = mutableListOf<InstanceIdentifier>()

    fun contextAssociation(init: ContextAssociation) = init.also {
        checkUnset(contextAssociation, "contextAssociation") {
            contextAssociation = it
        }
    }

    fun bindingMdibVersion(init: BigInteger) = init.also {
        checkUnset(bindingMdibVersion, "bindingMdibVersion") {
            bindingMdibVersion = it
        }
    }

    /**
     * The Int is widened to Long first, so 42 is stored as BigInteger 42 and a negative value
     * keeps its sign.
     */
    fun bindingMdibVersion(init: Int) = init.also {
        checkUnset(bindingMdibVersion, "bindingMdibVersion") {
            bindingMdibVersion = BigInteger.valueOf(it.toLong())
        }
    }

    fun bindingMdibVersion(init: Long) = init.also {
        checkUnset(bindingMdibVersion, "bindingMdibVersion") {
            bindingMdibVersion = BigInteger.valueOf(it)
        }
    }

    fun unbindingMdibVersion(init: BigInteger) = init.also {
        checkUnset(unbindingMdibVersion, "unbindingMdibVersion") {
            unbindingMdibVersion = it
        }
    }

    fun unbindingMdibVersion(init: Int) = init.also {
        checkUnset(unbindingMdibVersion, "unbindingMdibVersion") {
            unbindingMdibVersion = BigInteger.valueOf(it.toLong())
        }
    }

    fun unbindingMdibVersion(init: Long) = init.also {
        checkUnset(unbindingMdibVersion, "unbindingMdibVersion") {
            unbindingMdibVersion = BigInteger.valueOf(it)
        }
    }

    fun bindingStartTime(init: Instant) = init.also {
        checkUnset(bindingStartTime, "bindingStartTime") {
            bindingStartTime = it
        }
    }

    fun bindingEndTime(init: Instant) = init.also {
        checkUnset(bindingEndTime, "bindingEndTime") {
            bindingEndTime = it
        }
    }

    // Copies the base value before applying the init block
    fun category(base: CodedValue, init: CodedValue.() -> Unit = {}) = CodedValue(base).apply(init).also {
        // init has already run on the new CodedValue before this check, so the block executes even
        // when category is already set.
        checkUnset(category, "category") {
            category = it
        }
    }

    /**
     * Unlike the single-valued fields, this appends with no checkUnset, so repeated calls keep
     * every identifier, duplicates included; identification below behaves the same way.
     */
    fun validator(init: InstanceIdentifier) = init.apply {
        validatorList.add(this)
    }

    fun identification(init: InstanceIdentifier) = init.apply {
        identificationList.add(this)
    }

    /**
     * Both getters hand out the backing mutable lists themselves, so callers can add to or remove
     * from them directly.
     */
    val validators get() = validatorList
    val identifications get() = identificationList
}
