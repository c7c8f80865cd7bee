/*
 * Adds production specifications to Descriptor. Each productionSpecification call builds one from
 * the spec string and type, runs the optional init block and appends it, so entries keep call
 * order.
 */
package org.dorvavan.dsl.biceps.base.tree

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.base.CodedValue
import org.dorvavan.dsl.biceps.base.Handle
import org.dorvavan.dsl.biceps.base.ProductionSpecification

@MdibDsl
abstract class DeviceComponent<T>(handle: Handle, newState: () -> T) : Descriptor<T>(handle, newState) {
    private val productionSpecificationList = mutableListOf<ProductionSpecification>()
    /**
     * Returns the backing list typed as read-only, not a copy.
     */
    val productionSpecifications: List<ProductionSpecification> get() = productionSpecificationList
    fun productionSpecification(
        productionSpec: String,
        specType: CodedValue,
        init: ProductionSpecification.() -> Unit = {},
    ): ProductionSpecification =
        ProductionSpecification(productionSpec, specType).apply(init).also { productionSpecificationList += it }
}
