/*
 * Builds a clinical-info record through nested builders. Single-valued fields (type, code,
 * criticality, validity, meaning) are each handed to checkUnset with their current value.
 * Descriptions, related measurements and reference ranges collect in lists in call order. Each
 * nested builder is created, configured by its init block, then attached to its parent. Extension
 * calls go to a private ExtensibleObject.
 */
package org.dorvavan.dsl.biceps.base

import org.dorvavan.dsl.biceps.MdibDsl
import org.dorvavan.dsl.biceps.checkUnset

@MdibDsl
class ClinicalInfo : FullyExtensible {
    /**
     * Holds both kinds of extension; the four FullyExtensible overrides at the end forward to it.
     */
    private val extensibleObject = ExtensibleObject()

    var type: CodedValue? = null
        private set

    /**
     * Copies only code, coding system and version from base, so base's translations and concept
     * descriptions are not carried over; init edits the copy before checkUnset gets the current
     * type and the assignment.
     */
    fun type(base: CodedValue, init: CodedValue.() -> Unit) = CodedValue(base).apply {
        init()
    }.also {
        checkUnset(type, "type") { type = it }
    }

    var code: CodedValue? = null
        private set

    fun code(base: CodedValue, init: CodedValue.() -> Unit) = CodedValue(base).apply {
        init()
    }.also {
        checkUnset(code, "code") { code = it }
    }

    enum class Criticality {
        LOW, HIGH
    }

    var criticality: Criticality? = null
        private set

    fun criticality(init: Criticality) {
        checkUnset(criticality, "criticality") { criticality = init }
    }

    private val descriptionList: MutableList<LocalizedText> = mutableListOf()

    fun description(init: LocalizedText) = init.apply {
        this@ClinicalInfo.descriptionList.add(this@apply)
    }

    /**
     * Returns the backing list typed as List, so callers see later additions; duplicates are kept
     * in call order.
     */
    val descriptions: List<LocalizedText>
        get() = descriptionList

    @MdibDsl
    class RelatedMeasurement(val value: Measurement) {
        var validity: MeasurementValidity? = null
            private set

        fun validity(init: MeasurementValidity) = init.also {
            checkUnset(validity, "validity") { validity = init }
        }

        @MdibDsl
        class ReferenceRange(val range: Range) {

            var meaning: CodedValue? = null

            fun meaning(base: CodedValue, init: CodedValue.() -> Unit = {}) =
                CodedValue(base).apply {
                    init()
                }.also {
                    checkUnset(meaning, "meaning") { meaning = it }
                }

            constructor(base: RelatedMeasurement.ReferenceRange) : this(base.range)
        }

        private val referenceRangeList: MutableList<ReferenceRange> = mutableListOf()

        /**
         * init runs before the range is appended, so if it throws, nothing is added.
         */
        fun referenceRange(range: Range, init: ReferenceRange.() -> Unit) = ReferenceRange(range).apply {
            init()
        }.apply {
            this@RelatedMeasurement.referenceRangeList.add(this@apply)
        }

        val referenceRanges: List<ReferenceRange>
            get() = referenceRangeList

        /**
         * Copies only the measurement; the copy starts with no validity and no reference ranges.
         */
        constructor(base: RelatedMeasurement) : this(base.value)
    }

    private val relatedMeasurementList: MutableList<RelatedMeasurement> = mutableListOf()

    fun relatedMeasurement(value: Measurement, init: RelatedMeasurement.() -> Unit) =
        RelatedMeasurement(value).apply {
            init()
        }.apply {
            this@ClinicalInfo.relatedMeasurementList.add(this@apply)
        }

    val relatedMeasurements: List<RelatedMeasurement>
        get() = relatedMeasurementList


    override fun extendWith(init: BicepsExtensions.() -> Unit) = extensibleObject.extendWith(init)
    override val bicepsExtensions: List<BicepsExtension> get() = extensibleObject.bicepsExtensions

    override fun extendWithGeneric(init: GenericExtensions.() -> Unit) = extensibleObject.extendWithGeneric(init)
    override val genericExtensions: List<GenericExtension> get() = extensibleObject.genericExtensions
}
