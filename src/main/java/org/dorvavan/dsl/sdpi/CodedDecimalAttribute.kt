/*
 * Pairs an MdcAttribute with an exact BigDecimal value for rendering.
 */
package org.dorvavan.dsl.sdpi

import java.math.BigDecimal

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class CodedDecimalAttribute(val mdcAttribute: MdcAttribute, val value: BigDecimal)
