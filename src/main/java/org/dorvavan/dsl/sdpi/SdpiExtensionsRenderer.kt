/*
 * Turns the SDPI DSL extensions into JAXB model objects from org.dorvavan.sdpi.model for use as an
 * ExtensionRenderer. render dispatches on the runtime type of the DSL object to one private mapper
 * per extension kind. Each mapper builds a fresh object through a new ObjectFactory, copies the
 * DSL values over and routes the mustUnderstand setting through mapMustUnderstand. Coded
 * attributes reuse mapMdcAttribute for every entry, and nothing is kept between calls.
 */
package org.dorvavan.dsl.sdpi


import org.dorvavan.dsl.rendering.jaxb.ExtensionRenderer
import org.dorvavan.dsl.rendering.jaxb.JaxbContext
import org.dorvavan.dsl.rendering.jaxb.Namespace
import org.dorvavan.dsl.rendering.jaxb.NamespacePrefix
import org.dorvavan.dsl.rendering.jaxb.XmlSchemaPath
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapMustUnderstand
import org.dorvavan.sdpi.model.CodedAttributesType
import org.dorvavan.sdpi.model.CodedDecimalAttributeType
import org.dorvavan.sdpi.model.CodedIntegerAttributeType
import org.dorvavan.sdpi.model.CodedStringAttributeType
import org.dorvavan.sdpi.model.EquipmentIdentifier
import org.dorvavan.sdpi.model.GenderType
import org.dorvavan.sdpi.model.MdcAttributeType
import org.dorvavan.sdpi.model.ObjectFactory

object SdpiExtensionsRenderer : ExtensionRenderer {
    /**
     * JAXB context over the generated SDPI model package, which holds every type this object
     * creates.
     */
    override val jaxbContextPath = JaxbContext("org.dorvavan.sdpi.model")

    /**
     * Set to null, so this renderer supplies no schema path.
     */
    override val xmlSchemaPath: XmlSchemaPath? = null

    /**
     * The getter builds a new pair on each read, binding the prefix sdpi to this namespace URN.
     */
    override val namespaceMapping: Pair<NamespacePrefix, Namespace>
        get() = NamespacePrefix("sdpi") to Namespace("urn:oid:1.3.6.1.4.1.19376.1.6.2.10.1.1.1")

    /**
     * Any model that is not one of the three handled extension classes yields null, so callers
     * must handle a null result.
     */
    override fun render(dslModel: Any): Any? {
        // Returns either a JAXBElement or the JAXB object itself, null for unknown models
        return when (dslModel) {
            is EquipmentIdentifierExtension -> mapEquipmentIdentifierExtension(dslModel)
            is CodedAttributesExtension -> mapCodedAttributesExtension(dslModel)
            is GenderExtension -> mapGenderExtension(dslModel)
            else -> null
        }
    }

    private fun mapEquipmentIdentifierExtension(src: EquipmentIdentifierExtension): Any {
        return ObjectFactory().createEquipmentIdentifier().apply {
            value = src.equipmentIdentifier
            // The lambda that sets mustUnderstand to true is handed to mapMustUnderstand along
            // with the source extension, so whether the flag is set is decided there.
            mapMustUnderstand(src) { mustUnderstand = true }
        }
    }

    /**
     * Copies only code, codingSystem and codingSystemVersion into a new MdcAttributeType, so no
     * JAXB object is shared between attributes.
     */
    private fun mapMdcAttribute(src: MdcAttribute): MdcAttributeType {
        return MdcAttributeType().apply {
            code = src.type.code
            codingSystem = src.type.codingSystem
            codingSystemVersion = src.type.codingSystemVersion
        }
    }

    private fun mapCodedAttributesExtension(src: CodedAttributesExtension): Any {
        val codedAttributes = ObjectFactory().createCodedAttributesType().apply {
            // map keeps insertion order and turns an empty DSL list into an empty list, so each
            // category renders in the order its entries were added.
            codedStringAttribute = src.codedStrings.map {
                CodedStringAttributeType().apply {
                    mdcAttribute = mapMdcAttribute(it.mdcAttribute)
                    value = it.value
                }
            }

            codedIntegerAttribute = src.codedIntegers.map {
                CodedIntegerAttributeType().apply {
                    mdcAttribute = mapMdcAttribute(it.mdcAttribute)
                    value = it.value
                }
            }

            codedDecimalAttribute = src.codedDecimals.map {
                CodedDecimalAttributeType().apply {
                    mdcAttribute = mapMdcAttribute(it.mdcAttribute)
                    value = it.value
                }
            }

            mapMustUnderstand(src) { mustUnderstand = true }
        }

        // Unlike the equipment identifier and gender mappers, the filled type is wrapped by
        // createCodedAttributes before being returned.
        return ObjectFactory().createCodedAttributes(codedAttributes)
    }

    /**
     * The when is exhaustive over the enum, so adding a Gender constant stops compilation until it
     * gets a GenderType mapping here.
     */
    private fun mapGender(src: Gender): GenderType {
        return when (src) {
            Gender.MALE -> GenderType.MALE
            Gender.FEMALE -> GenderType.FEMALE
            Gender.OTHER -> GenderType.OTHER
            Gender.UNKNOWN -> GenderType.UNKNOWN
        }
    }

    private fun mapGenderExtension(src: GenderExtension): Any {
        return ObjectFactory().createGender().apply {
            value = mapGender(src.gender)
            mapMustUnderstand(src) { mustUnderstand = true }
        }
    }
}
