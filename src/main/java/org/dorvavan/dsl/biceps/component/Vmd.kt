/*
 * Defines the Vmd component of the DSL and keeps its channels in insertion order, whether they are
 * built inline from an init block or attached as Channel objects that were already built.
 */
package org.dorvavan.dsl.biceps.component

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.validate
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.ComplexDeviceComponent

@MdibDsl
class Vmd internal constructor(handle: Handle) :
    ComplexDeviceComponent<VmdState>(handle, { VmdState() }) {

    fun channel(
        handle: Handle = uniqueHandle(),
        init: Channel.() -> Unit = {}
    ) = Channel(handle).apply {
        // Inside the cursor named by the channel's toString, validators see the channel before
        // init runs and again only after it has been added to this Vmd's list; the overload below
        // skips both checks and the cursor.
        currentScope().pushCursor(toString()) {
            validate {
                it.visitPreInit(this)
            }
            init()
            this@Vmd.channelList.add(this)
            validate { it.visitPostInit(this) }
        }
    }

    fun channel(channel: Channel) = channel.apply {
        this@Vmd.channelList.add(this)
    }

    private val channelList = mutableListOf<Channel>()
    val channels get() = channelList
}
