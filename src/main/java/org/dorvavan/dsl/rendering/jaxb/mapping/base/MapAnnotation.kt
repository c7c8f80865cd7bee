/*
 * Converts each DSL metric value annotation into a model annotation, keeping the order, and copies
 * its extensions and coded type through the shared base mappers.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

internal fun mapAnnotations(
    src: List<org.dorvavan.dsl.biceps.base.MetricValue.Annotation>
): List<org.dorvavan.sdc.biceps.model.participant.AbstractMetricValue.Annotation> {
    return src.map {
        org.dorvavan.sdc.biceps.model.participant.AbstractMetricValue.Annotation().apply {
            this.extension = makeOptionalExtension(it.bicepsExtensions)
            this.type = mapCodedValue(it.type)
        }
    }
}
