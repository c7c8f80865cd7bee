/*
 * Collects the identifiers and codes of an imaging procedure for the MDIB DSL. Each of the six
 * properties has a private setter, so it is only assigned through its same-named builder function.
 * That function runs the assignment inside checkUnset, along with the current value and the
 * property name. The builders return the value they were given or built.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class ImagingProcedure : FullyExtensible by ExtensibleObject() {
    var accessionIdentifier: InstanceIdentifier? = null
        private set

    var requestedProcedureId: InstanceIdentifier? = null
        private set

    var studyInstanceUid: InstanceIdentifier? = null
        private set

    var scheduledProcedureStepId: InstanceIdentifier? = null
        private set

    var modality: CodedValue? = null
        private set

    var protocolCode: CodedValue? = null
        private set

    fun accessionIdentifier(init: InstanceIdentifier) = init.also {
        checkUnset(accessionIdentifier, "accessionIdentifier") {
            accessionIdentifier = it
        }
    }

    fun requestedProcedureId(init: InstanceIdentifier) = init.also {
        checkUnset(requestedProcedureId, "requestedProcedureId") {
            requestedProcedureId = it
        }
    }

    fun studyInstanceUid(init: InstanceIdentifier) = init.also {
        checkUnset(studyInstanceUid, "studyInstanceUid") {
            studyInstanceUid = it
        }
    }

    fun scheduledProcedureStepId(init: InstanceIdentifier) = init.also {
        checkUnset(scheduledProcedureStepId, "scheduledProcedureStepId") {
            scheduledProcedureStepId = it
        }
    }

    /**
     * A new CodedValue is built from base, then init runs on it before checkUnset sees it.
     */
    fun modality(base: CodedValue, init: CodedValue.() -> Unit = {}) = CodedValue(base).apply(init).also {
        checkUnset(modality, "modality") {
            modality = it
        }
    }

    fun protocolCode(base: CodedValue, init: CodedValue.() -> Unit = {}) = CodedValue(base).apply(init).also {
        checkUnset(protocolCode, "protocolCode") {
            protocolCode = it
        }
    }

}
