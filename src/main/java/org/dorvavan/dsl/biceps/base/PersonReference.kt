package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Reference to a person.
 */
@MdibDsl
open class PersonReference : FullyExtensible by ExtensibleObject() {
    /**
     * Identifications are appended in call order with no duplicate check, and the list is exposed
     * only as List.
     */
    private val identificationList = mutableListOf<InstanceIdentifier>()

    /**
     * Identifications of the person.
     */
    val identifications: List<InstanceIdentifier> get() = identificationList

    /**
     * Appends a new person [identifications].
     */
    fun identification(init: InstanceIdentifier): InstanceIdentifier {
        identificationList.add(init)
        return init
    }

    /**
     * Name of the person.
     */
    var name: BaseDemographics? = null
        private set

    /**
     * Sets property [name].
     */
    fun name(init: BaseDemographics.() -> Unit = {}): BaseDemographics {
        // A fresh BaseDemographics is configured by init before checkUnset is consulted about
        // storing it.
        val value = BaseDemographics()
        value.init()
        checkUnset(name, "name") { name = value }
        return value
    }
}
