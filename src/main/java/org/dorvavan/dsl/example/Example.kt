/*
 * Builds one MDIB with the DSL, holding an alert system, an SCO and a VMD with a single numeric
 * metric, and renders it to XML. One heart-rate handle ties the parts together: it names the
 * metric, and its ref serves as the limit alert condition's source and as the set-value
 * operation's target. After rendering, the program prints the absolute path of the written file.
 */
package org.dorvavan.dsl.example

import java.io.File
import org.dorvavan.dsl.biceps.base.AlertConditionKind
import org.dorvavan.dsl.biceps.base.AlertConditionMonitoredLimits
import org.dorvavan.dsl.biceps.base.AlertConditionPriority
import org.dorvavan.dsl.biceps.base.IeeePublicCode
import org.dorvavan.dsl.biceps.base.MeasurementValidity
import org.dorvavan.dsl.biceps.base.MetricAvailability
import org.dorvavan.dsl.biceps.base.MetricCategory
import org.dorvavan.dsl.biceps.base.decimal
import org.dorvavan.dsl.biceps.base.handle
import org.dorvavan.dsl.biceps.base.metricQuality
import org.dorvavan.dsl.biceps.base.range
import org.dorvavan.dsl.biceps.mdib
import org.dorvavan.dsl.rendering.jaxb.renderTo

/**
 * Describes a small MDIB and writes it to target/example/example.xml, or to the folder given as first argument.
 */
fun main(args: Array<String>) {
    // Kept in a variable so the metric and both references below use the same handle object.
    val heartRate = handle("hr")
    val example = mdib("example") {
        mdibVersion(1)
        mds(handle("mds")) {
            alertSystem(handle("alerts")) {
                // The condition may range over 0 to 300, while its state narrows the active limits
                // to 50 to 120.
                limitAlertCondition(
                    handle("hr.limits"), AlertConditionKind.PHYSIOLOGICAL, AlertConditionPriority.MEDIUM,
                    maxLimits = range { lower(decimal(0)); upper(decimal(300)) }
                ) {
                    source(heartRate.ref)
                    state {
                        limits(range { lower(decimal(50)); upper(decimal(120)) })
                        monitoredAlertLimits(AlertConditionMonitoredLimits.ALL)
                    }
                }
            }
            sco(handle("sco")) {
                setValueOperation(handle("hr.set"), operationTarget = heartRate.ref)
            }
            vmd(handle("vmd")) {
                channel(handle("channel")) {
                    // resolution gets the value property of the decimal wrapper, not the wrapper
                    // itself.
                    numericMetric(
                        heartRate, MetricCategory.MEASUREMENT, MetricAvailability.CONTINUOUS,
                        unit = IeeePublicCode("264864"), resolution = decimal(1).value
                    ) {
                        state {
                            metricValue(metricQuality(MeasurementValidity.VALID)) { value(decimal(72)) }
                        }
                    }
                }
            }
        }
    }
    // Without an argument, firstOrNull gives null and the relative default folder is used.
    val folder = File(args.firstOrNull() ?: "target/example")
    example.renderTo(folder)
    // The printed path is the MDIB name plus .xml inside the folder, which is the file renderTo
    // writes.
    println("Written to ${File(folder, "example.xml").absolutePath}")
}
