package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

/**
 * Adds an object as generic extension.
 */
@MdibDsl
open class GenericExtension(val value: Any)
