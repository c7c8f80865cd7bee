/*
 * Builds a location reference for the DSL. Each identification call appends to an ordered list.
 * locationDetail is built from a lambda and assigned only through checkUnset.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class LocationReference : FullyExtensible by ExtensibleObject() {
    private val identificationList = mutableListOf<InstanceIdentifier>()
    val identifications: List<InstanceIdentifier>
        get() = identificationList
    var locationDetail: LocationDetail? = null
        private set

    fun identification(init: InstanceIdentifier): InstanceIdentifier {
        identificationList.add(init)
        return init
    }

    fun locationDetail(init: LocationDetail.() -> Unit = {}): LocationDetail {
        val detail = LocationDetail()
        detail.init()
        // init has already run on the new detail before checkUnset sees the current value.
        checkUnset(locationDetail, "locationDetail") { locationDetail = detail }
        return detail
    }
}
