/*
 * Maps the required DSL metric availability to its participant constant, INTERMITTENT to INTR and
 * CONTINUOUS to CONT, with no null path.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.MetricAvailability

internal fun mapMetricAvailability(
    src: org.dorvavan.dsl.biceps.base.MetricAvailability
): org.dorvavan.sdc.biceps.model.participant.MetricAvailability {
    return when(src) {
        MetricAvailability.INTERMITTENT -> org.dorvavan.sdc.biceps.model.participant.MetricAvailability.INTR
        MetricAvailability.CONTINUOUS -> org.dorvavan.sdc.biceps.model.participant.MetricAvailability.CONT
    }
}
