/*
 * Builds a clock component with one optional resolution and any number of time protocol codes.
 * resolution passes through checkUnset, while timeProtocol appends each new code to a private list
 * exposed as timeProtocols.
 */
package org.dorvavan.dsl.biceps.component

import kotlin.time.Duration

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.DeviceComponent

@MdibDsl
class Clock(handle: Handle) :
    DeviceComponent<ClockState>(handle, { ClockState() }) {
    var resolution: Duration? = null
        private set

    infix fun resolution(init: Duration): Duration {
        checkUnset(resolution, "resolution") { resolution = init }
        return init
    }

    private val timeProtocolList = mutableListOf<CodedValue>()

    fun timeProtocol(base: CodedValue, init: (@MdibDsl CodedValue).() -> Unit = {}): CodedValue {
        // Creates a CodedValue from base and applies init; repeated calls append again, so
        // duplicates stay in call order.
        val timeProtocol = CodedValue(base).apply(init)
        timeProtocolList.add(timeProtocol)
        return timeProtocol
    }

    val timeProtocols: List<CodedValue>
        get() = timeProtocolList
}
