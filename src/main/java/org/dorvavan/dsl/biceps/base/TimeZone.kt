package org.dorvavan.dsl.biceps.base

/**  a time zone string is valid if it contains a valid UN/LOCODE (r. 24)  or if it starts with "@" followed by a valid full or partial path identifier (r. 24) that references a real  time zone description file in the host OS that is able to provide a local  time zone and the start of the real time zone path is defined as "/usr/share/zoneinfo/".  */
@JvmInline
value class TimeZone(val value: String)
