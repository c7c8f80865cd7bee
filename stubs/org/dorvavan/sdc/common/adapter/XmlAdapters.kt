// The project's stand-in for the maker's model: it holds only what this code uses.
package org.dorvavan.sdc.common.adapter

import jakarta.xml.bind.annotation.adapters.XmlAdapter
import java.time.Duration
import java.time.Instant
import org.dorvavan.sdc.common.model.AnyDateTime

/**
 * xs:duration <-> [Duration]. Writes a negative duration with its sign in front (-PT1.5S), since
 * Duration.toString's PT-1.5S is not a valid xs:duration.
 */
class DurationAdapter : XmlAdapter<String, Duration>() {
    override fun unmarshal(value: String?): Duration? = value?.let { Duration.parse(it.trim()) }

    override fun marshal(value: Duration?): String? = value?.let {
        if (it.isNegative) "-${it.negated()}" else it.toString()
    }
}

/**
 * pm:Timestamp (milliseconds since the epoch) <-> [Instant].
 */
class TimestampAdapter : XmlAdapter<String, Instant>() {
    override fun unmarshal(value: String?): Instant? = value?.let { Instant.ofEpochMilli(it.trim().toLong()) }

    override fun marshal(value: Instant?): String? = value?.toEpochMilli()?.toString()
}

/**
 * xs:dateTime <-> [AnyDateTime].
 */
class AnyDateTimeAdapter : XmlAdapter<String, AnyDateTime>() {
    override fun unmarshal(value: String?): AnyDateTime? = value?.let { AnyDateTime.parse(it) }

    override fun marshal(value: AnyDateTime?): String? = value?.toString()
}
