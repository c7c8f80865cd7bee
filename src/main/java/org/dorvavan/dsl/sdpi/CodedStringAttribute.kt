/*
 * Pairs an MdcAttribute with a plain string value for rendering.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class CodedStringAttribute(
    val mdcAttribute: MdcAttribute,
    val value: String,
)
