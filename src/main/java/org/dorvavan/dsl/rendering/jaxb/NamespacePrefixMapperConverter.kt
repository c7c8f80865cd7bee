package org.dorvavan.dsl.rendering.jaxb

import org.glassfish.jaxb.runtime.marshaller.NamespacePrefixMapper

/**
 * Utility to convert namespace/prefix mapping collections to implementations used for prefix resolution in the JAXB marshaller.
 */
object NamespacePrefixMapperConverter {

    /**
     * Maps the given [mappings] to a [NamespacePrefixMapper].
     */
    fun convert(mappings: Map<Namespace, NamespacePrefix>): NamespacePrefixMapper {
        // Every mapped namespace is declared up front on the root element, not where it is first
        // used.
        val declaredNamespaces = mappings.keys.map { it.value }.toTypedArray()

        return object : NamespacePrefixMapper() {
            override fun getPreDeclaredNamespaceUris(): Array<String> = declaredNamespaces

            // A configured prefix wins over the JAXB suggestion; with neither, marshalling fails
            // with this exception.
            override fun getPreferredPrefix(namespaceUri: String, suggestion: String?, requirePrefix: Boolean): String =
                mappings[Namespace(namespaceUri)]?.value
                    ?: suggestion
                    ?: throw Exception("Unresolvable preferred prefix for namespace '$namespaceUri'")
        }
    }
}
