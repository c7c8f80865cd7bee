/*
 * Creates an EquipmentIdentifierExtension from the given string, runs the optional init block,
 * then adds it to the receiver.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.base.BicepsExtensions

fun BicepsExtensions.equipmentIdentifier(
    equipmentIdentifier: String,
    init: (EquipmentIdentifierExtension.() -> Unit) = {},
) {
    val ext = EquipmentIdentifierExtension(equipmentIdentifier)
    ext.init()
    add(ext)
}
