/*
 * DSL extension named EquipmentIdentifier that holds one identifier string for the renderer.
 */
package org.dorvavan.dsl.sdpi

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.BicepsExtension

@MdibDsl
class EquipmentIdentifierExtension(val equipmentIdentifier: String) :
    BicepsExtension("EquipmentIdentifier")
