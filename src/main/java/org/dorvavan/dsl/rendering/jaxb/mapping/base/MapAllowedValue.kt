/*
 * Builds a participant-model allowed value for an enum string metric by copying the string value
 * and converting the type, identification and characteristic through the shared mappers.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.metric.EnumStringMetric
import org.dorvavan.sdc.biceps.model.participant.EnumStringMetricDescriptor

fun mapAllowedValue(src: EnumStringMetric.AllowedValue): EnumStringMetricDescriptor.AllowedValue {
    return EnumStringMetricDescriptor.AllowedValue().apply {
        type = mapCodedValue(src.type)
        value = src.value
        identification = mapInstanceIdentifier(src.identification)
        characteristic = mapMeasurement(src.characteristic)
    }
}
