/*
 * Base for named extensions, where mustUnderstand() sets the required flag under a checkUnset
 * guard.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.tree.MustUnderstand

@MdibDsl
abstract class BicepsExtension(val name: String) {
    internal var mustUnderstand: MustUnderstand? = null
        private set

    fun mustUnderstand() {
        checkUnset(mustUnderstand, "mustUnderstand") { mustUnderstand = MustUnderstand }
    }

    /**
     * True only after mustUnderstand() has stored its marker.
     */
    val isMustUnderstand: Boolean
        get() = mustUnderstand != null
}
