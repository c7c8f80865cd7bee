package org.dorvavan.dsl.biceps.base

fun instanceIdentifier(init: InstanceIdentifier.() -> Unit): InstanceIdentifier =
    InstanceIdentifier().apply(init)

fun root(init: String): InstanceIdentifier =
    instanceIdentifier {
        identifierRoot(init)
    }

// Creates a new identifier with the given extension, keeping the root of this one
fun InstanceIdentifier.extension(extensionName: String): InstanceIdentifier =
    instanceIdentifier {
        // Only the root is copied; type and names are not, and a missing root stays unset.
        identifierExtension(extensionName)
        this@extension.identifierRoot?.let {
            identifierRoot(it)
        }
    }
