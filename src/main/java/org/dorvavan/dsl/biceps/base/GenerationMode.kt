/*
 * Enumerates the three generation modes: REAL, TEST and DEMO.
 */
package org.dorvavan.dsl.biceps.base

enum class GenerationMode {
    REAL,
    TEST,
    DEMO,
}
