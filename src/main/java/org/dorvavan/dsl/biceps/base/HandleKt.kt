@file:JvmName("HandleKt")

package org.dorvavan.dsl.biceps.base

/**
 * Creates a handle definition.
 */
fun handle(name: String) = Handle(name)
