package org.dorvavan.dsl.biceps.sco

import org.dorvavan.dsl.biceps.MdibDsl

/**
 * A State for an Operation defined by [SetComponentStateOperation].
 */
@MdibDsl
class SetComponentStateOperationState: OperationState()
