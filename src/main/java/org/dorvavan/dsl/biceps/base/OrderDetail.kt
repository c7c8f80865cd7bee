/*
 * Collects an order's start and end times, each assigned through checkUnset, plus performers,
 * services and imaging procedures that gain one entry per builder call. The lists are exposed as
 * read-only List types over the same mutable lists, so entries added later appear through those
 * properties.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.sdc.common.model.AnyDateTime

@MdibDsl
open class OrderDetail internal constructor() : FullyExtensible by ExtensibleObject() {
    private val performerList = mutableListOf<PersonParticipation>()
    val performers: List<PersonParticipation>
        get() = performerList
    private val serviceList = mutableListOf<CodedValue>()
    val services: List<CodedValue>
        get() = serviceList
    private val imagingProcedureList = mutableListOf<ImagingProcedure>()
    val imagingProcedures: List<ImagingProcedure>
        get() = imagingProcedureList

    var start: AnyDateTime? = null
        private set

    var end: AnyDateTime? = null
        private set

    fun start(init: AnyDateTime) = init.also {
        checkUnset(start, "start") { start = it }
    }

    fun end(init: AnyDateTime) = init.also {
        checkUnset(end, "end") { end = it }
    }

    fun performer(init: PersonParticipation.() -> Unit): PersonParticipation {
        val pp = PersonParticipation()
        pp.init()
        performerList.add(pp)
        return pp
    }

    /**
     * The new CodedValue is built from base before init runs on it, and duplicates are not
     * checked, so every call appends an entry.
     */
    fun service(base: CodedValue, init: CodedValue.() -> Unit): CodedValue {
        val cv = CodedValue(base)
        cv.init()
        serviceList.add(cv)
        return cv
    }

    /**
     * Unlike the other adders, this returns Unit, so a caller gets no handle to the procedure it
     * adds.
     */
    fun imagingProcedure(init: ImagingProcedure.() -> Unit) {
        val ip = ImagingProcedure()
        ip.init()
        imagingProcedureList.add(ip)
    }
}
