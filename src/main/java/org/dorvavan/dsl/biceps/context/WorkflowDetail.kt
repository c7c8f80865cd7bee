/*
 * Builds a workflow-detail context record through nested lambdas: each single-valued part is
 * created fresh, configured by the caller's block, then stored once, while danger codes and
 * clinical info accumulate in lists shown through read-only views. Every single-valued setter
 * passes the current value and a field name to checkUnset, and the assignment happens only inside
 * the block handed to that call. The two nested order-detail builders follow the same pattern. The
 * requested variant needs a placer order number up front, and the performed one collects resulting
 * clinical info. Extension handling is delegated to an ExtensibleObject instance.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.ClinicalInfo
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.ExtensibleObject
import org.dorvavan.dsl.biceps.base.FullyExtensible
import org.dorvavan.dsl.biceps.base.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.LocationReference
import org.dorvavan.dsl.biceps.base.OrderDetail
import org.dorvavan.dsl.biceps.base.PersonReference
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
open class WorkflowDetail : FullyExtensible by ExtensibleObject() {
    var patient: PersonReference? = null
        private set

    fun patient(init: PersonReference.() -> Unit) =
        PersonReference().apply(init).also {
            // The reference is fully built and init has run before checkUnset sees the current
            // value, so a repeated call still creates and configures a new object first.
            checkUnset(patient, "patient") { patient = it }
        }

    var assignedLocation: LocationReference? = null
        private set

    fun assignedLocation(init: LocationReference.() -> Unit) =
        LocationReference().apply(init).also {
            checkUnset(assignedLocation, "assignedLocation") { assignedLocation = it }
        }

    var visitNumber: InstanceIdentifier? = null
        private set

    /**
     * Unlike the other single-valued parts, this takes an already built InstanceIdentifier, and
     * that same instance is the one stored.
     */
    fun visitNumber(init: InstanceIdentifier) =
        init.also {
            checkUnset(visitNumber, "visitNumber") { visitNumber = it }
        }

    /**
     * Each call builds a new CodedValue from base, applies init to it and appends it, so entries
     * keep call order and duplicates are kept.
     */
    fun dangerCode(base: CodedValue, init: CodedValue.() -> Unit) =
        CodedValue(base).apply(init).also { dangerCodeList.add(it) }

    /**
     * Returns the backing mutable list under a read-only type, so it reflects later dangerCode
     * calls.
     */
    val dangerCodes: List<CodedValue>
        get() = dangerCodeList

    private val dangerCodeList = mutableListOf<CodedValue>()

    /**
     * Unlike the other builders this returns Unit, so the caller never gets the built ClinicalInfo
     * back.
     */
    fun relevantClinicalInfo(init: ClinicalInfo.() -> Unit) {
        relevantClinicalInfoList.add(ClinicalInfo().apply(init))
    }

    val relevantClinicalInfos: List<ClinicalInfo>
        get() = relevantClinicalInfoList

    private val relevantClinicalInfoList = mutableListOf<ClinicalInfo>()

    @MdibDsl
    class RequestedOrderDetail(
        val placerOrderNumber: InstanceIdentifier
    ) : OrderDetail() {
        // Only the placer order number is taken from base, so the referring and requesting
        // physicians are not carried over.
        constructor(base: RequestedOrderDetail) : this(base.placerOrderNumber)

        var referringPhysician: PersonReference? = null
            private set

        fun referringPhysician(init: PersonReference.() -> Unit) =
            PersonReference().apply(init).also {
                checkUnset(referringPhysician, "referringPhysician") { referringPhysician = it }
            }

        var requestingPhysician: PersonReference? = null
            private set

        fun requestingPhysician(init: PersonReference.() -> Unit) =
            PersonReference().apply(init).also {
                checkUnset(requestingPhysician, "requestingPhysician") { requestingPhysician = it }
            }
    }

    var requestedOrderDetail: RequestedOrderDetail? = null
        private set

    /**
     * The placer order number is required here because RequestedOrderDetail's primary constructor
     * has no default for it.
     */
    fun requestedOrderDetail(
        placerOrderNumber: InstanceIdentifier,
        init: RequestedOrderDetail.() -> Unit
    ) = RequestedOrderDetail(placerOrderNumber).apply(init).also {
        checkUnset(requestedOrderDetail, "requestedOrderDetail") { requestedOrderDetail = it }
    }

    @MdibDsl
    class PerformedOrderDetail : OrderDetail() {
        var fillerOrderNumber: InstanceIdentifier? = null
            private set

        fun fillerOrderNumber(init: InstanceIdentifier.() -> Unit) =
            InstanceIdentifier().apply(init).also {
                checkUnset(fillerOrderNumber, "fillerOrderNumber") { fillerOrderNumber = it }
            }

        /**
         * Each call appends a new entry in call order and also returns it.
         */
        fun resultingClinicalInfo(init: ClinicalInfo.() -> Unit) =
            ClinicalInfo().apply(init).also {
                resultingClinicalInfoList.add(it)
            }

        val resultingClinicalInfos: List<ClinicalInfo>
            get() = resultingClinicalInfoList

        private val resultingClinicalInfoList = mutableListOf<ClinicalInfo>()
    }

    var performedOrderDetail: PerformedOrderDetail? = null
        private set

    /**
     * Returns Unit, unlike requestedOrderDetail, which hands back the built detail.
     */
    fun performedOrderDetail(init: PerformedOrderDetail.() -> Unit) {
        PerformedOrderDetail().apply(init).also {
            checkUnset(performedOrderDetail, "performedOrderDetail") { performedOrderDetail = it }
        }
    }
}
