/*
 * Maps the DSL's DisplayPrecision and DisplayedBy extensions to generated JAXB model elements in
 * the namespace registered under the "mpkp" prefix. render picks a mapper by runtime type and
 * yields null for anything else. Each mapper creates the model type through ObjectFactory and
 * copies the extension's value into it. It sets mustUnderstand when mapMustUnderstand runs its
 * block, then returns the element created from the type.
 */
package org.dorvavan.dsl.mpkp

import org.dorvavan.dsl.rendering.jaxb.ExtensionRenderer
import org.dorvavan.dsl.rendering.jaxb.JaxbContext
import org.dorvavan.dsl.rendering.jaxb.Namespace
import org.dorvavan.dsl.rendering.jaxb.NamespacePrefix
import org.dorvavan.dsl.rendering.jaxb.XmlSchemaPath
import org.dorvavan.dsl.rendering.jaxb.mapping.base.mapMustUnderstand
import org.dorvavan.sdc.mpkp.model.DisplayPrecisionType
import org.dorvavan.sdc.mpkp.model.DisplayedByType
import org.dorvavan.sdc.mpkp.model.ObjectFactory

/**
 * Renders all custom MPKP extensions.
 */
object MpkpExtensionsRenderer : ExtensionRenderer {
    override val jaxbContextPath: JaxbContext = JaxbContext("org.dorvavan.sdc.mpkp.model")
    override val xmlSchemaPath: XmlSchemaPath? = null
    /**
     * The getter builds a new prefix-namespace pair on every read.
     */
    override val namespaceMapping: Pair<NamespacePrefix, Namespace>
        get() = NamespacePrefix("mpkp") to Namespace("urn:oid:1.3.111.2.11073.10701.3.1.1")

    /**
     * Any model that is neither extension type renders to null.
     */
    override fun render(dslModel: Any) = when (dslModel) {
        is DisplayPrecisionExtension -> mapDisplayPrecisionExtension(dslModel)
        is DisplayedByExtension -> mapDisplayedByExtension(dslModel)
        else -> null
    }

    private fun mapDisplayPrecisionExtension(src: DisplayPrecisionExtension): Any {
        val factory = ObjectFactory()
        val type: DisplayPrecisionType = factory.createDisplayPrecisionType().apply {
            stepWidth = src.stepWidth
        }
        // mustUnderstand is assigned only inside this block, so it stays unset when
        // mapMustUnderstand does not invoke it.
        mapMustUnderstand(src) {
            type.mustUnderstand = true
        }
        return factory.createDisplayPrecision(type)
    }


    private fun mapDisplayedByExtension(src: DisplayedByExtension): Any {
        val factory = ObjectFactory()
        val type: DisplayedByType = factory.createDisplayedByType().apply {
            // Only the handle's name string is written, not the HandleRef object.
            referencedMetric = src.referencedMetric.name
        }
        mapMustUnderstand(src) {
            type.mustUnderstand = true
        }
        // The factory wraps the filled type as the DisplayedBy element.
        return factory.createDisplayedBy(type)
    }
}
