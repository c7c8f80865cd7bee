/*
 * Adds an optional operating mode and language to the inherited device component state. Both start
 * null and can only be set through their builder functions, which hand the current value and the
 * property name to checkUnset.
 */
package org.dorvavan.dsl.biceps.component

import java.util.Locale
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.MdsOperatingMode
import org.dorvavan.dsl.biceps.base.tree.DeviceComponentState

@MdibDsl
class MdsState : DeviceComponentState() {
    var mdsOperatingMode: MdsOperatingMode? = null
        private set

    var lang: Locale? = null
        private set

    /**
     * Returns its argument through also, so the call can also be used as an expression.
     */
    fun mdsOperatingMode(init: MdsOperatingMode) = init.also {
        checkUnset(mdsOperatingMode, "mdsOperatingMode") { mdsOperatingMode = it }
    }

    fun lang(init: Locale) = init.also {
        checkUnset(lang, "lang") { lang = it }
    }
}
