/*
 * Holds a location context state's one location detail, filled in through a builder block instead
 * of direct assignment.
 */
package org.dorvavan.dsl.biceps.context

import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.LocationDetail
import org.dorvavan.dsl.biceps.checkUnset

class LocationContextState(handle: Handle) : ContextState(handle) {
    var locationDetail: LocationDetail? = null
        private set

    fun locationDetail(init: LocationDetail.() -> Unit) {
        // The init block runs on a fresh instance before checkUnset sees the current field value.
        val locationDetail = LocationDetail().also(init)
        checkUnset(this.locationDetail, "locationDetail") {
            this.locationDetail = locationDetail
        }
    }
}
