/*
 * Holds an MDIB version number, a sequence id and an optional instance id.
 */
package org.dorvavan.dsl.biceps

import java.math.BigInteger

data class MdibVersion(
    val version: BigInteger,
    val sequenceId: String,
    val instanceId: BigInteger?,
)
