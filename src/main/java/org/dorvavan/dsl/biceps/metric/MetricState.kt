/*
 * Holds the per-metric state fields shared by metric states, on top of a versioned MDIB component.
 * The activation state, the physical connector, the active determination period and the lifetime
 * period are each set by a same-named function that goes through checkUnset. Body sites collect in
 * a list that repeats are kept in.
 */
package org.dorvavan.dsl.biceps.metric

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.ComponentActivation
import org.dorvavan.dsl.biceps.base.PhysicalConnectorInfo
import org.dorvavan.dsl.biceps.base.tree.VersionedMdibComponent

abstract class MetricState : VersionedMdibComponent() {
    private val bodySiteList: MutableList<CodedValue> = mutableListOf()
    var physicalConnector: PhysicalConnectorInfo? = null
        private set
    var activationState: ComponentActivation? = null
        private set
    var activeDeterminationPeriod: Duration? = null
        private set
    var lifeTimePeriod: Duration? = null
        private set

    fun activationState(init: ComponentActivation): ComponentActivation {
        checkUnset(activationState, "activationState") { activationState = init }
        return init
    }

    /**
     * The connector info is built and filled by init before checkUnset sees it, so a throwing init
     * leaves physicalConnector unchanged.
     */
    fun physicalConnector(init: PhysicalConnectorInfo.() -> Unit): PhysicalConnectorInfo {
        val info = PhysicalConnectorInfo().also(init)
        checkUnset(physicalConnector, "physicalConnector") { physicalConnector = info }
        return info
    }

    fun bodySite(init: CodedValue): CodedValue {
        bodySiteList.add(init)
        return init
    }

    /**
     * Returns the live backing list, so it reflects later bodySite calls.
     */
    val bodySites: List<CodedValue>
        get() = bodySiteList

    fun activeDeterminationPeriod(init: Duration): Duration {
        checkUnset(activeDeterminationPeriod, "activeDeterminationPeriod") { activeDeterminationPeriod = init }
        return init
    }

    fun lifeTimePeriod(init: Duration): Duration {
        checkUnset(lifeTimePeriod, "lifeTimePeriod") { lifeTimePeriod = init }
        return init
    }
}
