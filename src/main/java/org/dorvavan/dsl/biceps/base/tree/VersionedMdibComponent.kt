/*
 * Components delegate extension handling to a new ExtensibleObject and carry an optional version.
 * The version stays null until one of the version overloads assigns it inside the checkUnset
 * block.
 */
package org.dorvavan.dsl.biceps.base.tree

import java.math.BigInteger
import org.dorvavan.dsl.biceps.base.ExtensibleObject
import org.dorvavan.dsl.biceps.base.FullyExtensible
import org.dorvavan.dsl.biceps.checkUnset

abstract class VersionedMdibComponent : FullyExtensible by ExtensibleObject() {
    var version: BigInteger? = null
        private set
    fun version(init: BigInteger) = init
        .also { checkUnset(version, "version") { version = it } }

    /**
     * Stores BigInteger.valueOf of the widened value, so version(3) stores 3, but the Int passed
     * in is what the call returns.
     */
    fun version(init: Int) = init
        .also { checkUnset(version, "version") { version = BigInteger.valueOf(it.toLong()) } }

    fun version(init: Long) = init
        .also { checkUnset(version, "version") { version = BigInteger.valueOf(it) } }
}
