/*
 * Abstract base for metric values. It holds a MetricQuality supplied at construction and keeps
 * annotations in the order they were added.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
abstract class MetricValue(
    val metricQuality: MetricQuality
) : FullyExtensible by ExtensibleObject() {
    private val annotationList = mutableListOf<Annotation>()
    val annotations: List<Annotation>
        get() = annotationList

    /**
     * init runs before the annotation is appended, and every call adds a new entry, so two
     * annotations of the same type are both kept.
     */
    fun annotation(type: CodedValue, init: Annotation.() -> Unit = {}): Annotation {
        val annotation = Annotation(type)
        annotation.init()
        annotationList.add(annotation)
        return annotation
    }

    class Annotation(
        val type: CodedValue
    ) : FullyExtensible by ExtensibleObject()
}
