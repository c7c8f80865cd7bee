/*
 * Builder-DSL descriptor for an enumerated string metric; the lambda handed to Metric creates an
 * empty EnumStringMetricState. Each allowedValue call registers one value, kept in call order.
 * Each AllowedValue can carry one type, one identification and one characteristic, and each is
 * assigned inside a checkUnset block given the current value.
 */
package org.dorvavan.dsl.biceps.metric

import java.math.BigDecimal
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.InstanceIdentifier
import org.dorvavan.dsl.biceps.base.Measurement
import org.dorvavan.dsl.biceps.base.measurement
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory

@MdibDsl
class EnumStringMetric internal constructor(
    handle: Handle,
    metricCategory: MetricCategory,
    metricAvailability: MetricAvailability,
    unit: CodedValue
) : Metric<EnumStringMetricState>(
    handle = handle,
    unit = unit,
    metricCategory = metricCategory,
    metricAvailability = metricAvailability,
    newState = { EnumStringMetricState() }
) {
    private val allowedValueList = mutableListOf<AllowedValue>()
    // Because init defaults to an empty block, allowedValue("X") alone registers a bare value;
    // nothing rejects a repeated string.
    fun allowedValue(value: String, init: AllowedValue.() -> Unit = {}) = AllowedValue(value).also {
        it.init()
        allowedValueList.add(it)
    }

    val allowedValues: List<AllowedValue> get() = allowedValueList


    @MdibDsl
    class AllowedValue internal constructor(val value: String) {
        var type: CodedValue? = null
            private set
        /**
         * The new CodedValue is built from base and then passed to init, so init configures the
         * new object rather than base.
         */
        fun type(base: CodedValue, init: CodedValue.() -> Unit = {}) = CodedValue(base)
            .also { it.init() }
            .also { checkUnset(type, "type") { type = it } }

        var identification: InstanceIdentifier? = null
            private set
        /**
         * Despite its name, init is a finished InstanceIdentifier that is stored as given, not a
         * configuring block.
         */
        fun identification(init: InstanceIdentifier) =
            init.also { checkUnset(identification, "identification") { identification = it } }

        var characteristic: Measurement? = null
            private set

        fun characteristic(measuredValue: BigDecimal, measurementUnit: CodedValue, init: CodedValue.() -> Unit = {}) =
            measurement(measuredValue, measurementUnit, init)
                .also { checkUnset(characteristic, "characteristic") { characteristic = it } }

        /**
         * Both characteristic overloads write the same field, so a call to either after the other
         * reaches checkUnset with a non-null current value.
         */
        fun characteristic(measurement: Measurement) =
            measurement.also { checkUnset(characteristic, "characteristic") { characteristic = it } }
    }
}
