package org.dorvavan.dsl.mpkp

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.BicepsExtension
import org.dorvavan.dsl.biceps.base.HandleRef

/**
 * Provides support for rendering the BICEPS `DisplayedBy` component extension and metric extension.
 *
 * It can be used to link a component to a metric that visualizes the component.
 *
 * @param referencedMetric the reference to a metric that holds information about this component.
 */
@MdibDsl
class DisplayedByExtension(val referencedMetric: HandleRef) : BicepsExtension("DisplayedBy")
