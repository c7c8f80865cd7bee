/*
 * Text identified by ref and version, with an optional value and no language.
 */
package org.dorvavan.dsl.biceps.base

import java.math.BigInteger
import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
open class LocalizedTextReference(ref: String, version: BigInteger, value: String = "") :
    LocalizedText(value, null, ref, version)
