package org.dorvavan.dsl.biceps.base

/**
 * Declaration order sets each constant's ordinal and its compareTo order.
 */
enum class ContextAssociation {
    /**
     * Never was associated.
     */
    NOT_ASSOCIATED,

    /**
     * Not yet associated, but specified to be associated in the future.
     */
    PRE_ASSOCIATED,

    /**
     * Currently associated.
     */
    ASSOCIATED,

    /**
     * The association has been ended.
     */
    DISASSOCIATED
}
