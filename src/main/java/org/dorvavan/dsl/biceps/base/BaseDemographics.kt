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
    private var givenName: String? = null
    private val middleNameList: MutableList<String> = mutableListOf()

    /**
     * Family name or surname.
     */
    private var familyName: String? = null

    /**
     * Birth name or name at birth.
     */
    private var birthName: String? = null

    /**
     * Title of a person. This can also be Dr. or similar.
     */
    private var title: String? = null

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

    fun getGivenName() : String? {
        return givenName
    }

    /**
     * Returns the backing mutable list itself, so later middleName calls show up in it.
     */
    fun getMiddleNames() : List<String> {
        return middleNameList
    }

    fun getFamilyName() : String? {
        return familyName
    }

    fun getBirthName() : String? {
        return birthName
    }

    fun getTitle() : String? {
        return title
    }
}
