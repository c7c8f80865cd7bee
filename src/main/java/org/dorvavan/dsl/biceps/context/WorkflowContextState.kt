/*
 * Holds a workflow context state's one workflow detail, filled in through a builder block.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.checkUnset

class WorkflowContextState(handle: Handle) : ContextState(handle) {
    var workflowDetail: WorkflowDetail? = null
        private set

    fun workflowDetail(init: WorkflowDetail.() -> Unit) {
        // The detail is built before checkUnset runs, so init executes even when the field is
        // already set.
        val workflowDetail = WorkflowDetail().also(init)
        checkUnset(this.workflowDetail, "workflowDetail") {
            this.workflowDetail = workflowDetail
        }
    }
}
