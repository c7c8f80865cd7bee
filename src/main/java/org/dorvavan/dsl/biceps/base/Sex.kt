package org.dorvavan.dsl.biceps.base

/** The sex of the patient. */
enum class Sex {
    /** Sex is not applicable. Used f.e. for inanimate persons. */
    UNSPECIFIED,

    /** male sex */
    MALE,

    /** female sex */
    FEMALE,

    /** sex is unknown like in unidentified patients. */
    UNKNOWN,
}
