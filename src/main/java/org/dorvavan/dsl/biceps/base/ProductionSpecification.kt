package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Production specification for a component.
 */
@MdibDsl
class ProductionSpecification(
    /**
     * Textual production specification.
     */
    val productionSpec: String,

    /**
     * Type of the production specification.
     */
    val specType: CodedValue
) {

    /**
     * Identifier of the component the production specification refers to.
     */
    var componentId: InstanceIdentifier? = null
        /**
         * productionSpec and specType are fixed at construction, so componentId is the only part
         * set later, through componentId().
         */
        private set

    /**
     * Sets property [componentId].
     */
    fun componentId(init: InstanceIdentifier): InstanceIdentifier {
        checkUnset(componentId, "componentId") { componentId = init }
        return init
    }
}
