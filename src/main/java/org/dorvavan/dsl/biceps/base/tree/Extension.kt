package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Abstract extension.
 *
 * Defines basic attributes of an extension.
 */
@MdibDsl
abstract class Extension(val name: String) {
    /**
     * Only the presence of the marker counts; the private setter means it never returns to null
     * once set.
     */
    internal var mustUnderstand: MustUnderstand? = null
        private set

    /**
     * Defines whether this extension must be understood by communication partners.
     */
    fun mustUnderstand() {
        checkUnset(mustUnderstand, "mustUnderstand") { mustUnderstand = MustUnderstand }
    }

    /**
     * Whether the extension must be understood by communication partners or not.
     *
     * Can be used by transformation modules to read the current value.
     */
    fun isMustUnderstand(): Boolean {
        return mustUnderstand != null
    }
}
