/*
 * Enumerates six metric categories, from unspecified through to recommendation.
 */
package org.dorvavan.dsl.biceps.base

enum class MetricCategory {
    UNSPECIFIED, MEASUREMENT, CALCULATION, SETTING, PRESETTING, RECOMMENDATION
}
