/*
 * Holds an operator context state's demographic details, filled in through a builder block.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.BaseDemographics
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.checkUnset

class OperatorContextState(handle: Handle) : ContextState(handle) {
    /**
     * Stays null until operatorDetails(init) assigns it, and the private setter keeps outside code
     * from writing it.
     */
    var operatorDetails: BaseDemographics? = null
        private set

    fun operatorDetails(init: BaseDemographics.() -> Unit) {
        val operatorDetails = BaseDemographics().also(init)
        checkUnset(this.operatorDetails, "operatorDetails") {
            this.operatorDetails = operatorDetails
        }
    }
}
