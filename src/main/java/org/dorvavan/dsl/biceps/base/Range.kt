package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

/** `Range_T` implementation. */
@MdibDsl
class Range : FullyExtensible by ExtensibleObject() {
    /** Lower bound of range. */
    var lower: Decimal? = null
        /**
         * Writable only through lower(init), so every assignment passes through checkUnset; upper,
         * stepWidth, relativeAccuracy and absoluteAccuracy follow the same rule. Each wrapper
         * returns its argument, so a call can also serve as an expression.
         */
        private set

    /** Upper bound of range. */
    var upper: Decimal? = null
        private set

    /** To be used for sliders. */
    var stepWidth: Decimal? = null
        private set

    /** Gives a relative accuracy percentage. */
    var relativeAccuracy: Decimal? = null
        /**
         * Independent of absoluteAccuracy; both may be set on the same range.
         */
        private set

    /** Gives an absolute accuracy, in the unit of the parent [MetricDescriptor]. */
    var absoluteAccuracy: Decimal? = null
        private set

    /** [lower] convenience wrapper. */
    fun lower(init: Decimal): Decimal = init.also { checkUnset(lower, "lower") { lower = init } }

    /** [upper] convenience wrapper. */
    fun upper(init: Decimal): Decimal = init.also { checkUnset(upper, "upper") { upper = init } }

    /** [stepWidth] convenience wrapper. */
    fun stepWidth(init: Decimal): Decimal = init.also { checkUnset(stepWidth, "stepWidth") { stepWidth = init } }

    /** [relativeAccuracy] convenience wrapper. */
    fun relativeAccuracy(init: Decimal): Decimal =
        init.also { checkUnset(relativeAccuracy, "relativeAccuracy") { relativeAccuracy = init } }

    /** [absoluteAccuracy] convenience wrapper. */
    fun absoluteAccuracy(init: Decimal): Decimal =
        init.also { checkUnset(absoluteAccuracy, "absoluteAccuracy") { absoluteAccuracy = init } }
}

/** DSL constructor for [Range]. */
fun range(init: Range.() -> Unit = {}) = Range().apply(init)
