/*
 * Converts an optional DSL SCO operation group into the participant model, mapping its coded type
 * and operating mode.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

internal fun mapOperationGroup(
    src: org.dorvavan.dsl.biceps.sco.ScoState.OperationGroup?
): org.dorvavan.sdc.biceps.model.participant.ScoState.OperationGroup? {
    return src?.let {
        org.dorvavan.sdc.biceps.model.participant.ScoState.OperationGroup().apply {
            this.type = mapCodedValue(it.type)
            // Operations are stored by their name property, in source list order.
            this.operations = it.operations.map { operation -> operation.name }
            this.operatingMode = mapOperatingMode(it.operatingMode)
        }
    }
}
