package org.dorvavan.dsl.biceps.component

import java.math.BigDecimal
import kotlin.time.Duration
import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.currentScope
import org.dorvavan.dsl.biceps.uniqueHandle
import org.dorvavan.dsl.biceps.validate
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory
import org.dorvavan.dsl.biceps.base.Range
import org.dorvavan.dsl.biceps.base.tree.ComplexDeviceComponent
import org.dorvavan.dsl.biceps.metric.DistributionSampleArrayMetric
import org.dorvavan.dsl.biceps.metric.EnumStringMetric
import org.dorvavan.dsl.biceps.metric.Metric
import org.dorvavan.dsl.biceps.metric.NumericMetric
import org.dorvavan.dsl.biceps.metric.RealTimeSampleArrayMetric
import org.dorvavan.dsl.biceps.metric.StringMetric

/**
 * A BICEPS channel is a container for metrics.
 */
@MdibDsl
class Channel(handle: Handle) : ComplexDeviceComponent<ChannelState>(handle, { ChannelState() }) {

    /** *implicit* list of metrics. */
    private val metricList: MutableList<Metric<*>> = mutableListOf()

    /**
     * Defines an [StringMetric] metric.
     *
     * For more information on how to configure the metric see the class's documentation.
     *
     * @param metricCategory `metricCategory` as defined by BICEPS
     * @param metricAvailability `metricAvailability` as defined by BICEPS
     * @param unit `unit` of biceps metric
     * @param handle a unique handle
     * @param init configures the metric
     */
    fun stringMetric(
        handle: Handle = uniqueHandle(),
        metricCategory: MetricCategory,
        metricAvailability: MetricAvailability,
        unit: CodedValue,
        init: StringMetric.() -> Unit = {}
    ): StringMetric {
        // When no handle is passed, uniqueHandle() runs once per call, so each defaulted metric
        // gets its own handle.
        val descriptor = StringMetric(handle, metricCategory, metricAvailability, unit)
        // Validation and init run inside a cursor named after the descriptor. Anything raised or
        // nested while configuring is attributed to this metric.
        currentScope().pushCursor(descriptor.toString()) {
            // Pre-init validation runs on the freshly built descriptor before init can change it.
            // Keep this order so the two validation passes see the state before and after
            // configuration.
            validate(descriptor) { it.visitPreInit(descriptor) }
            init.invoke(descriptor)
            metricList.add(descriptor)
            // The metric is already in metricList when post-init validators run, so they see it as
            // part of this channel. If init throws, the metric is never added and post-init
            // validation is skipped.
            validate(descriptor) { it.visitPostInit(descriptor) }
        }
        return descriptor
    }

    /**
     * Defines an [EnumStringMetric] metric.
     *
     * For more information on how to configure the metric see the class's documentation.
     *
     * @param metricCategory `metricCategory` as defined by BICEPS
     * @param metricAvailability `metricAvailability` as defined by BICEPS
     * @param unit `unit` of biceps metric
     * @param handle a unique handle
     * @param init configures the metric
     */
    fun enumStringMetric(
        handle: Handle = uniqueHandle(),
        metricCategory: MetricCategory,
        metricAvailability: MetricAvailability,
        unit: CodedValue,
        init: EnumStringMetric.() -> Unit = {}
    ): EnumStringMetric {
        val descriptor = EnumStringMetric(handle, metricCategory, metricAvailability, unit)
        // The sequence is the same as in stringMetric: validate, configure, add, validate again,
        // all inside the metric's cursor.
        currentScope().pushCursor(descriptor.toString()) {
            validate(descriptor) { it.visitPreInit(descriptor) }
            init.invoke(descriptor)
            metricList.add(descriptor)
            validate(descriptor) { it.visitPostInit(descriptor) }
        }
        return descriptor
    }

    /**
     * Defines an [NumericMetric] metric.
     *
     * For more information on how to configure the metric see the class's documentation.
     *
     * @param metricCategory `metricCategory` as defined by BICEPS
     * @param metricAvailability `metricAvailability` as defined by BICEPS
     * @param unit `unit` of biceps metric
     * @param resolution `resolution` to guide value generation.
     * @param handle a unique handle
     * @param init configures the metric
     */
    fun numericMetric(
        handle: Handle = uniqueHandle(),
        metricCategory: MetricCategory,
        metricAvailability: MetricAvailability,
        unit: CodedValue,
        resolution: BigDecimal,
        init: NumericMetric.() -> Unit = {}
    ): NumericMetric {
        val descriptor =
            NumericMetric(handle, metricCategory, metricAvailability, unit, resolution)
        // The sequence is the same as in stringMetric: validate, configure, add, validate again,
        // all inside the metric's cursor.
        currentScope().pushCursor(descriptor.toString()) {
            validate(descriptor) { it.visitPreInit(descriptor) }
            init.invoke(descriptor)
            metricList.add(descriptor)
            validate(descriptor) { it.visitPostInit(descriptor) }
        }
        return descriptor
    }

    /**
     * Defines an [RealTimeSampleArrayMetric] metric.
     *
     * For more information on how to configure the metric see the class's documentation.
     *
     * @param metricCategory `metricCategory` as defined by BICEPS
     * @param metricAvailability `metricAvailability` as defined by BICEPS
     * @param unit `unit` of biceps metric
     * @param resolution `resolution` to guide value generation.
     * @param samplePeriod `samplePeriod` as defined by BICEPS
     * @param handle a unique handle
     * @param init configures the metric
     */
    fun realTimeSampleArrayMetric(
        handle: Handle = uniqueHandle(),
        metricCategory: MetricCategory,
        metricAvailability: MetricAvailability,
        unit: CodedValue,
        resolution: BigDecimal,
        samplePeriod: Duration,
        init: RealTimeSampleArrayMetric.() -> Unit = {}
    ): RealTimeSampleArrayMetric {
        val descriptor = RealTimeSampleArrayMetric(
            handle,
            metricCategory,
            metricAvailability,
            unit,
            resolution,
            samplePeriod
        )
        // The sequence is the same as in stringMetric: validate, configure, add, validate again,
        // all inside the metric's cursor.
        currentScope().pushCursor(descriptor.toString()) {
            validate(descriptor) { it.visitPreInit(descriptor) }
            init.invoke(descriptor)
            metricList.add(descriptor)
            validate(descriptor) { it.visitPostInit(descriptor) }
        }
        return descriptor
    }

    /**
     * Defines an [DistributionSampleArrayMetric] metric.
     *
     * For more information on how to configure the metric see the class's documentation.
     *
     * @param metricCategory `metricCategory` as defined by BICEPS
     * @param metricAvailability `metricAvailability` as defined by BICEPS
     * @param unit `unit` of biceps metric
     * @param domainUnit `domainUnit` as defined by BICEPS
     * @param distributionRange range of the distribution samples
     * @param resolution `resolution` to guide value generation.
     * @param handle a unique handle
     * @param init configures the metric
     */
    fun distributionSampleArrayMetric(
        handle: Handle = uniqueHandle(),
        metricCategory: MetricCategory,
        metricAvailability: MetricAvailability,
        unit: CodedValue,
        domainUnit: CodedValue,
        distributionRange: Range,
        resolution: BigDecimal,
        init: DistributionSampleArrayMetric.() -> Unit = {}
    ): DistributionSampleArrayMetric {
        val descriptor = DistributionSampleArrayMetric(
            handle,
            metricCategory,
            metricAvailability,
            unit,
            domainUnit,
            distributionRange,
            resolution
        )
        // The sequence is the same as in stringMetric: validate, configure, add, validate again,
        // all inside the metric's cursor.
        currentScope().pushCursor(descriptor.toString()) {
            validate(descriptor) { it.visitPreInit(descriptor) }
            init.invoke(descriptor)
            metricList.add(descriptor)
            validate(descriptor) { it.visitPostInit(descriptor) }
        }
        return descriptor
    }

    /**
     * Adds already defined metrics to this channel.
     */
    fun metric(vararg metric: Metric<*>): List<Metric<*>> {
        // Metrics are appended as given, with no cursor, no validation and no duplicate check
        // here. Passing the same metric twice, or one already defined in this channel, lists it
        // twice. An empty call adds nothing.
        metric.forEach { this.metricList.add(it) }

        // Returns a new list holding exactly the arguments passed, not the channel's full metric
        // list.
        return metric.toList()
    }

    /**
     * Returns list of all metrics.
     */
    val metrics: List<Metric<*>>
        get() = metricList
}
