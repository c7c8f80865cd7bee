/*
 * Converts DSL metric models into BICEPS participant metric descriptors and, as a side effect,
 * builds a matching metric state for each one. The state goes into the caller-owned mappedStates
 * list instead of being returned. Each public mapping call dispatches on the metric subtype, fills
 * a fresh descriptor through BaseMapping and sets its type-specific fields. It then appends
 * exactly one state, so states accumulate in the same order that metrics are mapped. Callers must
 * keep using the list they passed in to collect the states.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping

import kotlin.time.toJavaDuration
import org.dorvavan.dsl.biceps.metric.DistributionSampleArrayMetric
import org.dorvavan.dsl.biceps.metric.EnumStringMetric
import org.dorvavan.dsl.biceps.metric.Metric
import org.dorvavan.dsl.biceps.metric.NumericMetric
import org.dorvavan.dsl.biceps.metric.RealTimeSampleArrayMetric
import org.dorvavan.dsl.biceps.metric.StringMetric
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapAllowedValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapCodedValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapNumericMetricValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapRange
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapSampleArrayValue
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapStringMetricValue
import org.dorvavan.sdc.biceps.model.participant.AbstractMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.AbstractState
import org.dorvavan.sdc.biceps.model.participant.DistributionSampleArrayMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.DistributionSampleArrayMetricState
import org.dorvavan.sdc.biceps.model.participant.EnumStringMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.EnumStringMetricState
import org.dorvavan.sdc.biceps.model.participant.NumericMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.NumericMetricState
import org.dorvavan.sdc.biceps.model.participant.RealTimeSampleArrayMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.RealTimeSampleArrayMetricState
import org.dorvavan.sdc.biceps.model.participant.StringMetricDescriptor
import org.dorvavan.sdc.biceps.model.participant.StringMetricState

class MetricMapping(
    private val mappedStates: MutableList<AbstractState>
) {
    /**
     * Created with the same list this mapper appends states to, so both objects work against the
     * caller's collection.
     */
    private val baseMapping = BaseMapping(mappedStates)

    /**
     * Returns only the descriptor, while the state is added to mappedStates. The when has no else
     * branch, so the compiler accepts it only while these five subtypes cover every Metric. A new
     * subtype would therefore fail to compile here until a branch is added.
     */
    fun mapMetric(src: Metric<*>): AbstractMetricDescriptor {
        return when (src) {
            is StringMetric -> mapStringMetric(src)
            is EnumStringMetric -> mapEnumStringMetric(src)
            is NumericMetric -> mapNumericMetric(src)
            is RealTimeSampleArrayMetric -> mapRealTimeSampleArrayMetric(src)
            is DistributionSampleArrayMetric -> mapDistributionSampleArrayMetric(src)
        }
    }

    /**
     * Maps the common descriptor fields first, then appends the state before returning. One call
     * adds exactly one entry to mappedStates.
     */
    private fun mapStringMetric(src: StringMetric): StringMetricDescriptor {
        val target = StringMetricDescriptor()
        baseMapping.mapIntoAbstractMetricDescriptor(src, target)
        mappedStates.add(mapStringMetricState(src))
        return target
    }

    private fun mapStringMetricState(src: StringMetric): StringMetricState {
        return StringMetricState().apply {
            // Base state fields (handle reference, version and the shared state data) are written
            // even when src.state is null. A metric without state still yields a state object,
            // with only those fields filled.
            this@MetricMapping.baseMapping.mapIntoAbstractMetricState(src.state, src.handle.ref, src.version, this)
            src.state?.let {
                // Runs only when a state exists; otherwise metricValue stays unset on the new
                // state.
                metricValue = mapStringMetricValue(it.metricValue)
            }
        }
    }

    private fun mapEnumStringMetric(src: EnumStringMetric): EnumStringMetricDescriptor {
        val target = EnumStringMetricDescriptor()
        baseMapping.mapIntoAbstractMetricDescriptor(src, target)
        // Converts each allowed value one-to-one, keeping the order of the source list; an empty
        // source list gives an empty list.
        target.allowedValue = src.allowedValues.map { mapAllowedValue(it) }
        mappedStates.add(mapEnumStringMetricState(src))
        return target
    }

    private fun mapEnumStringMetricState(src: EnumStringMetric): EnumStringMetricState {
        return EnumStringMetricState().apply {
            this@MetricMapping.baseMapping.mapIntoAbstractMetricState(src.state, src.handle.ref, src.version, this)
            src.state?.let {
                metricValue = mapStringMetricValue(it.metricValue)
            }
        }
    }

    private fun mapNumericMetric(src: NumericMetric): NumericMetricDescriptor {
        val target = NumericMetricDescriptor()
        baseMapping.mapIntoAbstractMetricDescriptor(src, target)
        // A null averaging period stays null. Otherwise the Kotlin Duration is converted to
        // java.time.Duration, as the participant model expects.
        target.averagingPeriod = src.averagingPeriod?.toJavaDuration()
        target.resolution = src.resolution
        target.technicalRange = src.technicalRanges.map { mapRange(it) }
        mappedStates.add(mapNumericMetricState(src))
        return target
    }

    private fun mapNumericMetricState(src: NumericMetric): NumericMetricState {
        return NumericMetricState().apply {
            this@MetricMapping.baseMapping.mapIntoAbstractMetricState(src.state, src.handle.ref, src.version, this)
            src.state?.let {
                metricValue = mapNumericMetricValue(it.metricValue)
                activeAveragingPeriod = it.activeAveragingPeriod?.toJavaDuration()
                // mapNotNull drops any physiological range for which mapRange yields null. The
                // technical ranges in the descriptor use map instead, so all of their results are
                // kept, nulls included.
                physiologicalRange = it.physiologicalRanges.mapNotNull { rng -> mapRange(rng) }
            }
        }
    }

    private fun mapRealTimeSampleArrayMetric(src: RealTimeSampleArrayMetric): RealTimeSampleArrayMetricDescriptor {
        val target = RealTimeSampleArrayMetricDescriptor()
        baseMapping.mapIntoAbstractMetricDescriptor(src, target)
        // samplePeriod is non-null in the source, so it is converted without a null check, unlike
        // the numeric averaging period.
        target.samplePeriod = src.samplePeriod.toJavaDuration()
        target.resolution = src.resolution
        target.technicalRange = src.technicalRanges.map { mapRange(it) }
        mappedStates.add(mapRealTimeSampleArrayMetricState(src))
        return target
    }

    private fun mapRealTimeSampleArrayMetricState(src: RealTimeSampleArrayMetric): RealTimeSampleArrayMetricState {
        return RealTimeSampleArrayMetricState().apply {
            this@MetricMapping.baseMapping.mapIntoAbstractMetricState(src.state, src.handle.ref, src.version, this)
            src.state?.let {
                // Sample-array metrics share mapSampleArrayValue for their value, as does the
                // distribution variant below.
                metricValue = mapSampleArrayValue(it.metricValue)
                physiologicalRange = it.physiologicalRanges.mapNotNull { rng -> mapRange(rng) }
            }
        }
    }

    private fun mapDistributionSampleArrayMetric(src: DistributionSampleArrayMetric): DistributionSampleArrayMetricDescriptor {
        val target = DistributionSampleArrayMetricDescriptor()
        baseMapping.mapIntoAbstractMetricDescriptor(src, target)
        target.domainUnit = mapCodedValue(src.domainUnit)
        // distributionRange is a single range mapped directly, not a list like technicalRange.
        target.distributionRange = mapRange(src.distributionRange)
        target.resolution = src.resolution
        target.technicalRange = src.technicalRanges.map { mapRange(it) }
        mappedStates.add(mapDistributionSampleArrayMetricState(src))
        return target
    }

    private fun mapDistributionSampleArrayMetricState(src: DistributionSampleArrayMetric): DistributionSampleArrayMetricState {
        return DistributionSampleArrayMetricState().apply {
            // Follows the same pattern as the other state builders: the base fields are always
            // set, and the value and physiological ranges are set only when a source state is
            // present.
            this@MetricMapping.baseMapping.mapIntoAbstractMetricState(src.state, src.handle.ref, src.version, this)
            src.state?.let {
                metricValue = mapSampleArrayValue(it.metricValue)
                physiologicalRange = it.physiologicalRanges.mapNotNull { rng -> mapRange(rng) }
            }
        }
    }
}
