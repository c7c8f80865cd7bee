/*
 * Pairs a null-tolerant factory that creates an OrderDetail with a fill overload that writes every
 * order field into a supplied target, which callers holding an existing object can reuse.
 */
package org.dorvavan.dsl.rendering.jaxb.mapping.base

import org.dorvavan.sdc.biceps.model.participant.OrderDetail

internal fun mapOrderDetail(
    src: org.dorvavan.dsl.biceps.base.OrderDetail?
): OrderDetail? {
    return src?.let {
        OrderDetail().apply {
            mapOrderDetail(it, this)
        }
    }
}

internal fun mapOrderDetail(
    src: org.dorvavan.dsl.biceps.base.OrderDetail,
    dst: OrderDetail
) {
    dst.apply {
        this.extension = makeOptionalExtension(src.bicepsExtensions)
        this.start = src.start
        this.end = src.end
        // Each list is mapped element by element, so an empty source list yields an empty target
        // list.
        this.performer = src.performers.map { mapPersonParticipation(it) }
        this.service = src.services.map { mapCodedValue(it) }
        this.imagingProcedure = src.imagingProcedures.map { mapImagingProcedure(it) }
    }
}
