package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Demographics of a person, using a single value per name type except for middle names.
 */
@MdibDsl
open class BaseDemographics: FullyExtensible by ExtensibleObject() {

    /**
     * Single-valued names are written only through checkUnset, which gets the current value and
     * the field name.
     */
    var givenName: String? = null
        private set
    private val middleNameList: MutableList<String> = mutableListOf()

    /**
     * Family name or surname.
     */
    var familyName: String? = null
        private set

    /**
     * Birth name or name at birth.
     */
    var birthName: String? = null
        private set

    /**
     * Title of a person. This can also be Dr. or similar.
     */
    var title: String? = null
        private set

    /**
     * Returns its argument so the call can also serve as an expression.
     */
    fun givenName(init: String) : String {
        checkUnset(givenName, "givenName") { givenName = init }
        return init
    }

    /**
     * Middle names accumulate in call order; repeated calls append and never replace.
     */
    fun middleName(init: String) : String {
        middleNameList.add(init)
        return init
    }

    fun familyname(init: String) : String {
        checkUnset(familyName, "familyName") { familyName = init }
        return init
    }

    fun birthName(init: String) : String {
        checkUnset(birthName, "birthName") { birthName = init }
        return init
    }

    fun title(init: String) : String {
        checkUnset(title, "title") { title = init }
        return init
    }

    /**
     * Returns the backing mutable list itself, so later middleName calls show up in it.
     */
    val middleNames: List<String>
        get() = middleNameList
}
