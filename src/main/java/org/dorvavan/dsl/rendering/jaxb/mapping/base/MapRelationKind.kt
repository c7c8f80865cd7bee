/*
 * Translates each DSL relation kind to the participant-model Relation.Kind code, for example
 * RECOMMENDATION to RCM; because the when is an expression over an enum, it must cover every
 * constant to compile.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.AbstractMetricDescriptor.Relation
import org.dorvavan.dsl.biceps.metric.Metric.Relation.Kind as DslRelationKind

fun mapRelationKind(src: DslRelationKind?) = src?.let {
    // Null input returns null, which mapRelation then replaces with OTH.
    when (it) {
        DslRelationKind.RECOMMENDATION -> Relation.Kind.RCM
        DslRelationKind.PRE_SETTING -> Relation.Kind.PS
        DslRelationKind.SET_OF_SUMMARY_STATISTICS -> Relation.Kind.SST
        DslRelationKind.EFFECT_ON_CONTAINMENT_TREE_ENTRIES -> Relation.Kind.ECE
        DslRelationKind.DERIVED_FROM_CONTAINMENT_TREE_ENTRIES -> Relation.Kind.DCE
        DslRelationKind.OTHER -> Relation.Kind.OTH
    }
}
