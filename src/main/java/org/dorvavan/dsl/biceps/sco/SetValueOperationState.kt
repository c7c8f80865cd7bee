/*
 * Collects the allowed value ranges in call order, each one configured by its own block.
 */
package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Range

/**
 * A State for an Operation defined by [SetValueOperation].
 */
@MdibDsl
class SetValueOperationState: OperationState() {
    fun allowedRange(init: Range.() -> Unit) = Range().also {
        it.init()
        // The range is appended only after init returns, so a block that throws adds nothing.
        allowedRangeList += it
    }

    val allowedRanges: List<Range> get() = allowedRangeList

    private val allowedRangeList = mutableListOf<Range>()
}
