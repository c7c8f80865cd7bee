/*
 * Distinguishes metrics available intermittently from those available continuously.
 */
package org.dorvavan.dsl.biceps.base

enum class MetricAvailability {
    INTERMITTENT, CONTINUOUS
}
