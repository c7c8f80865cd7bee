/*
 * Lets device components build and attach an alert system and an SCO: each builder creates the
 * child, runs its init block inside a cursor scope named after it, and stores it here. Validation
 * is called with visitPreInit before the init block and visitPostInit after it.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.validate
import org.dorvavan.dsl.biceps.alert.AlertSystem
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.sco.Sco

@MdibDsl
abstract class ComplexDeviceComponent<T>(
    handle: Handle,
    newState: () -> T
) : DeviceComponent<T>(handle, newState) {
    /**
     * Set only through the builder methods below; stays null until the builder is called.
     */
    var alertSystem: AlertSystem? = null
        private set
    var sco: Sco? = null
        private set

    fun alertSystem(handle: Handle = uniqueHandle(), init: AlertSystem.() -> Unit): AlertSystem {
        val instance = AlertSystem(handle)
        currentScope().pushCursor(instance.toString()) {
            validate(instance) { it.visitPreInit(instance) }
            instance.init()
            // Runs after init, so a second call still builds its child, then throws
            // IllegalStateException before replacing the first.
            check(alertSystem == null) { "Alert system set twice" }
            alertSystem = instance
            validate(instance) { it.visitPostInit(instance) }
        }
        return instance
    }

    fun sco(handle: Handle = uniqueHandle(), init: Sco.() -> Unit): Sco {
        val instance = Sco(handle)
        currentScope().pushCursor(instance.toString()) {
            validate(instance) { it.visitPreInit(instance) }
            instance.init()
            // A second assignment is only logged, not rejected
            checkUnset(sco, "sco") { sco = instance }
            validate(instance) { it.visitPostInit(instance) }
        }
        return instance
    }
}
