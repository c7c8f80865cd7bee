package org.dorvavan.dsl.biceps

import org.dorvavan.dsl.biceps.base.tree.buildComponentTree
import org.dorvavan.dsl.biceps.validator.AlertSourceValidator
import org.dorvavan.dsl.biceps.validator.HandleValidator
import org.dorvavan.dsl.biceps.validator.OperationTargetValidator
import org.dorvavan.dsl.mpkp.MpkpExtensionsRenderer
import org.dorvavan.dsl.rendering.jaxb.installExtensionRenderer
import org.dorvavan.dsl.sdpi.SdpiExtensionsRenderer

/**
 * A set, so repeated mdib calls that install the same validator keep one entry; iteration follows
 * first insertion order.
 */
private val validatorSet = mutableSetOf<MdibValidator>()

/**
 * List of installed MDIB validators.
 */
val installedValidators: Set<MdibValidator>
    get() = validatorSet

private val postProcessorSet = mutableSetOf<MdibPostProcessor>()

/**
 * List of installed MDIB post processors.
 */
val installedPostProcessors: Set<MdibPostProcessor>
    get() = postProcessorSet

/**
 * Calls the setter and logs an info message if the property has already been set.
 *
 * @param value current value of the property; a non-null value counts as already set
 * @param name name of the property
 * @param setter method that is called with the extended instance as parameter
 */
inline fun <T : Any, V> T.checkUnset(value: V?, name: String, setter: T.() -> Unit) {
    // A non-null value counts as already set; the setter still runs, so the last assignment wins.
    if (value != null) {
        currentScope().logger.info { checkUnsetMessage(this, name, currentScope()) }
    }
    setter(this)
}

/**
 * The message logged when a property that is already set is assigned again.
 */
fun checkUnsetMessage(component: Any, name: String, scope: MdibScope) =
    "Overwrite assigned value for property ${component::class.simpleName}.$name at '${scope.cursor()}'"

/**
 * Installs a new MDIB validator.
 *
 * @param validator the validator to register
 */
fun installValidator(validator: MdibValidator) {
    validatorSet += validator
}

/**
 * Installs a new MDIB post processor.
 *
 * @param postProcessor the post processor to register
 */
fun installPostProcessor(postProcessor: MdibPostProcessor) {
    postProcessorSet += postProcessor
}

/**
 * Builds an IEEE 11073 BICEPS model.
 *
 * @param name name of the scope
 * @param init DSL entry point, e.g., to continue with .mds
 */
public fun mdib(name: String, init: Mdib.() -> Unit): Mdib {

    // set up extension renderers
    installExtensionRenderer(SdpiExtensionsRenderer)
    installExtensionRenderer(MpkpExtensionsRenderer)

    // set up validators
    installValidator(HandleValidator)
    installValidator(OperationTargetValidator)
    installValidator(AlertSourceValidator)

    // set up scope
    return scoped(name) {
        currentScope().logger.info { "Start new MDIB scope" }

        val result = currentScope().pushCursor(name) {
            // Validators persist across mdib calls, so each gets init before a new build.
            installedValidators.forEach { it.init() }

            val mdib = Mdib(name)
            // A failing DSL block queues its message, and handleErrors then always throws, so tree
            // building and validation never run on a partial MDIB.
            runCatching {
                init(mdib)
            }.onFailure { err ->
                val msg = err.message ?: "No error message recorded (unknown error)"
                currentScope().logError(msg)
                handleErrors()
            }
            // build a tree structure out of the MDIB
            val tree = buildComponentTree(mdib)

            // validation failures are collected and reported afterwards
            installedValidators.forEach { validator ->
                runCatching { validator.validate(mdib, tree) }
                    .onFailure {
                        // A failing validator does not stop the others; all findings are queued
                        // and reported together.
                        val msg = it.message ?: "No error message recorded (unknown error)"
                        currentScope().logError(msg)
                    }
            }

            // post-processing failures are collected and reported afterwards
            installedPostProcessors.forEach{ postProcessor ->
                runCatching {
                    postProcessor.run(mdib, tree)
                }.onFailure {
                    val msg = it.message ?: "Unknown error during post processing"
                    currentScope().logError(msg)
                }
            }
            // Returned through pushCursor as the scope result.
            mdib
        }
        // Fails the build if any validator, post processor or queueError call queued an error, so
        // an MDIB with findings is never returned.
        handleErrors()

        currentScope().logger.info { "Finish MDIB scope" }

        result
    }
}

private fun handleErrors() {
    if (currentScope().errors.isNotEmpty()) {
        currentScope().errors.forEach { currentScope().logger.error(it) }
        error("Validation of scope '${currentScope().name}' failed. See previous error log messages for a list of detected findings.")
    }
}
