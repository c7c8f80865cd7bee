/*
 * Wraps the CodedValue that names the type of a coded attribute.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue

@MdibDsl
class MdcAttribute(val type: CodedValue)
