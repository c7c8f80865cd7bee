/*
 * Enumerates four operating modes: normal, demo, service and maintenance.
 */
package org.dorvavan.dsl.biceps.base

enum class MdsOperatingMode {
    NORMAL, DEMO, SERVICE, MAINTENANCE
}
