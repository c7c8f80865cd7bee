package org.dorvavan.dsl.biceps.base.tree

/**
 * Marker for the mustUnderstand attribute of extensions.
 */
object MustUnderstand
