/*
 * Builds the descriptor of a metric through a DSL. The constructor fixes the unit, the category
 * and the availability. The optional derivation method and durations are each set by a same-named
 * function that passes the current value and the field name to checkUnset. Body sites and
 * relations collect in private mutable lists that are read back through getters. Each relation is
 * built by running its init block on a new Relation of a chosen kind, and Relation sets its code,
 * identification and entries the same way. The state type T and its factory go unchanged to
 * Descriptor.
 */
package org.dorvavan.dsl.biceps.metric

import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.DerivationMethod
import org.dorvavan.dsl.biceps.base.ExtensibleObject
import org.dorvavan.dsl.biceps.base.FullyExtensible
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.HandleRef
import org.dorvavan.dsl.biceps.base.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory
import org.dorvavan.dsl.biceps.base.tree.Descriptor

/**
 * Sealed, so every concrete metric kind is a subclass in this module; newState is handed to
 * Descriptor, which decides when a state of type T is created.
 */
sealed class Metric<T>(
    handle: Handle,
    val unit: CodedValue,
    val metricCategory: MetricCategory,
    val metricAvailability: MetricAvailability,
    newState: () -> T
) : Descriptor<T>(handle, newState) {
    /**
     * Unlike the single-valued fields, body sites may repeat: calling bodySite twice with the same
     * value stores it twice.
     */
    private val bodySiteList: MutableList<CodedValue> = mutableListOf()
    var derivationMethod: DerivationMethod? = null
        private set
    var determinationPeriod: Duration? = null
        private set
    var lifeTimePeriod: Duration? = null
        private set
    private val relationList: MutableList<Relation> = mutableListOf()
    var maxMeasurementTime: Duration? = null
        private set
    var maxDelayTime: Duration? = null
        private set
    var activationDuration: Duration? = null
        private set

    fun bodySite(init: CodedValue): CodedValue {
        bodySiteList.add(init)
        return init
    }

    /**
     * Returns the backing list itself rather than a snapshot, so a reference read here also shows
     * later bodySite calls.
     */
    val bodySites: List<CodedValue>
        get() = bodySiteList

    // checkUnset logs a notice if the value was already set, then applies the assignment
    fun derivationMethod(init: DerivationMethod): DerivationMethod {
        checkUnset(derivationMethod, "derivationMethod") { derivationMethod = init }
        return init
    }

    fun lifeTimePeriod(init: Duration): Duration {
        checkUnset(lifeTimePeriod, "lifeTimePeriod") { lifeTimePeriod = init }
        return init
    }

    fun determinationPeriod(init: Duration): Duration {
        checkUnset(determinationPeriod, "determinationPeriod") { determinationPeriod = init }
        return init
    }

    fun maxMeasurementTime(init: Duration): Duration {
        checkUnset(maxMeasurementTime, "maxMeasurementTime") { maxMeasurementTime = init }
        return init
    }

    fun maxDelayTime(init: Duration): Duration {
        checkUnset(maxDelayTime, "maxDelayTime") { maxDelayTime = init }
        return init
    }

    fun activationDuration(init: Duration): Duration {
        checkUnset(activationDuration, "activationDuration") { activationDuration = init }
        return init
    }

    /**
     * init runs before the relation is appended, so if init throws, relationList stays as it was.
     */
    fun relation(kind: Relation.Kind, init: Relation.() -> Unit): Relation {
        val relation = Relation(kind).also(init)
        relationList.add(relation)
        return relation
    }

    val relations: List<Relation>
        get() = relationList

    @MdibDsl
    class Relation(val kind: Kind) : FullyExtensible by ExtensibleObject() {
        var code: CodedValue? = null
            private set
        var identification: InstanceIdentifier? = null
            private set
        private val entryList: MutableList<HandleRef> = mutableListOf()

        /**
         * The CodedValue is built from base and adjusted by init before it reaches checkUnset, and
         * it is returned to the caller in every case.
         */
        fun code(base: CodedValue, init: CodedValue.() -> Unit = {}): CodedValue {
            val value = CodedValue(base).also(init)
            checkUnset(code, "code") { code = value }
            return value
        }

        fun identification(init: InstanceIdentifier): InstanceIdentifier {
            checkUnset(identification, "identification") { identification = init }
            return init
        }

        /**
         * Entries are HandleRefs to other containment tree entries; order and duplicates are kept.
         */
        fun entry(init: HandleRef): HandleRef {
            entryList.add(init)
            return init
        }

        val entries: List<HandleRef>
            get() = entryList

        /**
         * Kinds of Relation; OTHER covers any relation that none of the named kinds fit.
         */
        enum class Kind {
            RECOMMENDATION, PRE_SETTING, SET_OF_SUMMARY_STATISTICS, EFFECT_ON_CONTAINMENT_TREE_ENTRIES, DERIVED_FROM_CONTAINMENT_TREE_ENTRIES,
            OTHER,
        }
    }
}
