package org.dorvavan.dsl.biceps.component

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.tree.ComplexDeviceComponent
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.context.SystemContext
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.validate

@MdibDsl
class Mds(handle: Handle) :
    ComplexDeviceComponent<MdsState>(handle, { MdsState() }) {
    // vmds and batteries hand out these lists themselves, not copies, so later additions stay
    // visible to earlier readers.
    private val vmdList = mutableListOf<Vmd>()
    private val batteryList = mutableListOf<Battery>()


    // Only assigned by the systemContext builder, after its init block has run, so during init the
    // previous value is still visible.
    var systemContext: SystemContext? = null
        private set

    // Same rule as systemContext: a second clock call replaces the first.
    var clock: Clock? = null
        private set

    /**
     * Adds a VmdDescriptor
     * @param handle the descriptors handle
     */
    fun vmd(handle: Handle = uniqueHandle(), init: Vmd.() -> Unit = {}): Vmd =
        Vmd(handle).apply {
            // Nested builder calls inside init run under this child's cursor, named by the child's
            // toString().
            currentScope().pushCursor(toString()) {
                validate { it.visitPreInit(this) }
                init.invoke(this)
                // The child is added only after its init block has run and before post-init
                // validation, so visitPostInit already sees it in vmds.
                this@Mds.vmdList.add(this)
                validate { it.visitPostInit(this) }
            }
        }

    /**
     * Provides all child vmd in this mds
     */
    val vmds: List<Vmd>
        get() = vmdList


    /**
     * Adds a BatteryDescriptor
     * @param handle the descriptors handle
     */
    fun battery(handle: Handle = uniqueHandle(), init: Battery.() -> Unit = {}): Battery =
        Battery(handle).apply {
            currentScope().pushCursor(toString()) {
                validate { it.visitPreInit(this) }
                init.invoke(this)
                this@Mds.batteryList.add(this)
                validate { it.visitPostInit(this) }
            }
        }

    /**
     * Provides all child battery in this mds
     */
    val batteries: List<Battery>
        get() = batteryList


    /**
     * Adds a system context
     * @param handle the systems handle
     */
    fun systemContext(handle: Handle = uniqueHandle(), init: SystemContext.() -> Unit): SystemContext =
        SystemContext(handle).apply {
            currentScope().pushCursor(toString()) {
                validate { it.visitPreInit(this) }
                init.invoke(this)
                // logs if a system context was already set, then replaces it
                this@Mds.checkUnset(this@Mds.systemContext, "systemContext") { systemContext = this@apply }
                validate { it.visitPostInit(this) }
            }
        }

    /**
     * Adds a clock
     * @param handle the clock handle
     */
    fun clock(handle: Handle = uniqueHandle(), init: Clock.() -> Unit): Clock =
        Clock(handle).apply {
            currentScope().pushCursor(toString()) {
                validate { it.visitPreInit(this) }
                init.invoke(this)
                // logs if a clock was already set, then replaces it
                this@Mds.checkUnset(this@Mds.clock, "clock") { clock = this@apply }
                validate { it.visitPostInit(this) }
            }
        }
}
