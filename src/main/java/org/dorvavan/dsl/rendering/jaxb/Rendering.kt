package org.dorvavan.dsl.rendering.jaxb

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import org.dorvavan.dsl.biceps.Mdib
import org.dorvavan.sdc.biceps.model.message.GetMdibResponse

/**
 * The [ExtensionRenderer]s managed for all rendering procedures.
 *
 * Use [installExtensionRenderer] to add renderers otherwise only the baseline model will be rendered.
 */
val installedExtensions: MutableSet<ExtensionRenderer> = mutableSetOf()

/**
 * Installs the given [ExtensionRenderer] so that it will be used for all future rendering procedures.
 *
 * @param extensionRenderer is an extension renderer instance
 */
fun installExtensionRenderer(extensionRenderer: ExtensionRenderer) {
    // This is global state; a renderer already in the set is not added twice, and every later
    // render call uses it.
    installedExtensions.add(extensionRenderer)
}

/**
 * Renders this mdib into its name + ".xml".
 */
fun Mdib.render() {
    // File("") resolves to the working directory through absoluteFile below.
    renderTo(File(""))
}

/**
 * Renders this mdib into a given directory.
 *
 * @param directory is target directory
 * @throws IllegalArgumentException in case the directory does not exist and is also not creatable
 */
fun Mdib.renderTo(directory: File) {
    // Creates missing parent directories too; an existing directory is used as is.
    if (!directory.absoluteFile.isDirectory && !directory.mkdirs()) {
        throw IllegalArgumentException("Could not access or create directory '${directory.absolutePath}'")
    }

    // The file is named after the mdib, overwrites any existing file and is closed after
    // rendering.
    FileOutputStream(File(directory.absoluteFile, name + ".xml")).use {
        renderTo(it)
    }
}

/**
 * Renders this to the given output stream.
 *
 * @param outputStream to render to
 */
fun Mdib.renderTo(outputStream: OutputStream) {
    MdibRenderer(installedExtensions, this).renderTo(outputStream)
}

/**
 * Renders this to a ready-to-use [GetMdibResponse] object.
 *
 * @return [GetMdibResponse]
 */
fun Mdib.renderToGetMdibResponse(): GetMdibResponse {
    return MdibRenderer(installedExtensions, this).renderToGetMdibResponse()
}
