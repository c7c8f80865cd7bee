/*
 * Builds a metric descriptor Relation from the DSL relation, returning null for null input.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AbstractMetricDescriptor.Relation
import org.dorvavan.dsl.biceps.metric.Metric.Relation as DslRelation

fun mapRelation(src: DslRelation?) = src?.let {
    Relation().apply {
        extension = makeOptionalExtension(src.bicepsExtensions)
        code = mapCodedValue(src.code)
        identification = mapInstanceIdentifier(src.identification)
        // Entries keep only the names of the referenced handles.
        entries = src.entries.map { handleRef -> handleRef.name }
        // A null kind falls back to OTH, so the result always has a kind.
        kind = mapRelationKind(src.kind) ?: Relation.Kind.OTH
    }
}
