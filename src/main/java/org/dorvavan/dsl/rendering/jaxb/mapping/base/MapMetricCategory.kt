/*
 * Converts a required DSL metric category into the participant-model category by a fixed
 * one-to-one table, for example SETTING to SET and RECOMMENDATION to RCMM.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.MetricCategory

internal fun mapMetricCategory(
    src: org.dorvavan.dsl.biceps.base.MetricCategory
): org.dorvavan.sdc.biceps.model.participant.MetricCategory {
    // There is no null path here, and the exhaustive when forces any new DSL category to receive a
    // mapping.
    return when(src) {
        MetricCategory.UNSPECIFIED -> org.dorvavan.sdc.biceps.model.participant.MetricCategory.UNSPEC
        MetricCategory.MEASUREMENT -> org.dorvavan.sdc.biceps.model.participant.MetricCategory.MSRMT
        MetricCategory.CALCULATION -> org.dorvavan.sdc.biceps.model.participant.MetricCategory.CLC
        MetricCategory.SETTING -> org.dorvavan.sdc.biceps.model.participant.MetricCategory.SET
        MetricCategory.PRESETTING -> org.dorvavan.sdc.biceps.model.participant.MetricCategory.PRESET
        MetricCategory.RECOMMENDATION -> org.dorvavan.sdc.biceps.model.participant.MetricCategory.RCMM
    }
}
