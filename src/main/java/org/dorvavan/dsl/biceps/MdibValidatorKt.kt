package org.dorvavan.dsl.biceps

/**
 * Queues an error message in the current scope.
 */
public fun MdibValidator.queueError(provideMessage: () -> String) {
    // Does not stop the build here; mdib fails later once errors are checked.
    currentScope().logError(provideMessage())
}
