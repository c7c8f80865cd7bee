/*
 * Pairs an MdcAttribute with an arbitrary-precision BigInteger value for rendering.
 */
package org.dorvavan.dsl.sdpi

import java.math.BigInteger

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class CodedIntegerAttribute(val mdcAttribute: MdcAttribute, val value: BigInteger)
