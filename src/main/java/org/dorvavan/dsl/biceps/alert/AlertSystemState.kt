/*
 * Empty state type for alert systems, adding nothing to AlertState.
 */
package org.dorvavan.dsl.biceps.alert

import org.dorvavan.dsl.biceps.MdibDsl

@MdibDsl
class AlertSystemState : AlertState()
