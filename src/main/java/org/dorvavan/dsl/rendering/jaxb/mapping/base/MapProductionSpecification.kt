/*
 * Builds the ProductionSpecification nested in the device component descriptor model from its DSL
 * form, returning null for null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AbstractDeviceComponentDescriptor.ProductionSpecification
import org.dorvavan.dsl.biceps.base.ProductionSpecification as DslProductionSpecification

fun mapProductionSpecification(src: DslProductionSpecification?) = src?.let {
    ProductionSpecification().apply {
        // Spec type and component id go through the shared coded-value and instance-identifier
        // mappers.
        specType = mapCodedValue(src.specType)
        productionSpec = src.productionSpec
        componentId = mapInstanceIdentifier(src.componentId)
    }
}
