/*
 * Enumerates the nine validity states a measured value can report.
 */
package org.dorvavan.dsl.biceps.base

enum class MeasurementValidity {
    VALID, VALIDATED_DATA, MEASUREMENT_ONGOING, QUESTIONABLE, CALIBRATION_ONGOING,
    INVALID, OVERFLOW, UNDERFLOW, NOT_AVAILABLE
}
