/*
 * Collects six optional location parts as nullable strings. Each part is written only through its
 * same-named function, which wraps the assignment in checkUnset with the current value and a
 * label, and then returns the given string.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class LocationDetail : FullyExtensible by ExtensibleObject() {
    /**
     * Stays null until poc() is called, so callers must handle the unset case here, just as they
     * must for every other part.
     */
    var poc: String? = null
        private set

    fun poc(init: String) =
        init.also {
            checkUnset(poc, "poc") { poc = it }
        }

    var room: String? = null
        private set

    fun room(init: String) =
        init.also {
            checkUnset(room, "room") { room = it }
        }

    var bed: String? = null
        private set

    fun bed(init: String) =
        init.also {
            checkUnset(bed, "bed") { bed = it }
        }

    var facility: String? = null
        private set

    fun facility(init: String) =
        init.also {
            checkUnset(facility, "facility") { facility = it }
        }

    var building: String? = null
        private set

    fun building(init: String) =
        init.also {
            checkUnset(building, "building") { building = it }
        }

    var floor: String? = null
        private set

    fun floor(init: String) =
        init.also {
            checkUnset(floor, "floor") { floor = it }
        }
}
