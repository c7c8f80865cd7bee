/*
 * Translates each DSL measurement-validity constant into its abbreviated participant-model
 * constant, one fixed pair per branch, and passes null through unchanged.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.dsl.biceps.base.MeasurementValidity

internal fun mapMeasurementValidity(
    src: org.dorvavan.dsl.biceps.base.MeasurementValidity?
): org.dorvavan.sdc.biceps.model.participant.MeasurementValidity? {
    return src?.let {
        // The when is used as the lambda's result and has no else branch, so it must cover every
        // DSL constant and a newly added one will not compile until it is mapped here; for example
        // QUESTIONABLE becomes QST and NOT_AVAILABLE becomes NA.
        when (it) {
            MeasurementValidity.VALID -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.VLD
            MeasurementValidity.VALIDATED_DATA -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.VLDATED
            MeasurementValidity.MEASUREMENT_ONGOING -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.ONG
            MeasurementValidity.QUESTIONABLE -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.QST
            MeasurementValidity.CALIBRATION_ONGOING -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.CALIB
            MeasurementValidity.INVALID -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.INV
            MeasurementValidity.OVERFLOW -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.OFLW
            MeasurementValidity.UNDERFLOW -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.UFLW
            MeasurementValidity.NOT_AVAILABLE -> org.dorvavan.sdc.biceps.model.participant.MeasurementValidity.NA
        }
    }
}
