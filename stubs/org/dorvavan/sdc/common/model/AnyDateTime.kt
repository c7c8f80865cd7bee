// The project's stand-in for the maker's model: it holds only what this code uses.
package org.dorvavan.sdc.common.model

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

/**
 * An xs:dateTime value: a date and time with an optional UTC offset (xs:dateTime allows both).
 */
data class AnyDateTime(val dateTime: LocalDateTime, val offset: ZoneOffset? = null) {
    constructor(dateTime: OffsetDateTime) : this(dateTime.toLocalDateTime(), dateTime.offset)

    /**
     * The xs:dateTime lexical form, e.g. 2024-01-02T03:04:05 or 2024-01-02T03:04:05.5+01:00.
     */
    override fun toString(): String = if (offset == null) {
        DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(dateTime)
    } else {
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dateTime.atOffset(offset))
    }

    companion object {
        /**
         * Reads the xs:dateTime lexical form that [toString] writes.
         */
        fun parse(text: String): AnyDateTime {
            val parsed = DateTimeFormatter.ISO_DATE_TIME.parse(text.trim())
            val offset = if (parsed.isSupported(ChronoField.OFFSET_SECONDS)) ZoneOffset.from(parsed) else null
            return AnyDateTime(LocalDateTime.from(parsed), offset)
        }
    }
}
