/*
 * DSL extension named Gender that carries exactly one Gender value.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.BicepsExtension

@MdibDsl
class GenderExtension(val gender: Gender) : BicepsExtension("Gender")
