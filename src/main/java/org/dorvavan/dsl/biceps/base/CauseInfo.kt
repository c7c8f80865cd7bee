package org.dorvavan.dsl.biceps.base

import java.math.BigInteger
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/**
 * Cause information of an alert condition.
 */
@MdibDsl
class CauseInfo() : FullyExtensible by ExtensibleObject() {

    /**
     * A textual description of the cause and effect relationships of alert conditions.
     */
    private var descriptionList: MutableList<LocalizedText> = mutableListOf()

    /**
     * Remedy information related to the alert condition.
     */
    var remedyInfo: RemedyInfo? = null
        private set

    /**
     * A textual description of the cause and effect relationships of alert conditions.
     */
    fun description(lang: String, value: () -> String = {""}): LocalizedTextValue {
        // Without a value block the text is empty; descriptions keep call order, mixing texts and
        // references.
        val instance = LocalizedTextValue(value(), lang)
        descriptionList.add(instance)
        return instance
    }

    /**
     * Version is zero when not given.
     */
    fun descriptionRef(ref: String, version: BigInteger = BigInteger.ZERO): LocalizedTextReference {
        val instance = LocalizedTextReference(ref, version)
        descriptionList.add(instance)
        return instance
    }

    /**
     * Remedy information related to the alert condition.
     */
    fun remedyInfo(init: RemedyInfo.() -> Unit): RemedyInfo {
        val instance = RemedyInfo()
        // The init block runs before checkUnset, so a second remedyInfo call still runs its block
        // first.
        instance.init()
        checkUnset(remedyInfo, "remedyInfo") { remedyInfo = instance }
        return instance
    }

    /**
     * Returns the backing list, so later description calls show up in it.
     */
    val descriptions: List<LocalizedText>
        get() = descriptionList
}
