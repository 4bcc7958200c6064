package com.valsaro

import java.time.ZoneOffset
import java.util.TimeZone
import org.joda.time.DateTimeZone

/**
 * Runs [block] in a fixed-offset time zone whose local clock reads about noon now. A job that takes "today" from
 * the wall clock (Calendar, Date, Joda) reads it apart from the test, which reads it too to build its data: half a
 * day from midnight either way, both reads fall on the same day whatever the hour and zone of the machine.
 */
fun <T> atMidday(block: () -> T): T {
    val day = 86_400_000L
    // the offset in minutes, in -12 h until 12 h, that puts the local clock at noon
    val offset = ((Math.floorMod(day / 2 - System.currentTimeMillis(), day) + day / 2) % day - day / 2) / 60_000
    val zone = TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((offset * 60).toInt()))
    val (java, joda) = TimeZone.getDefault() to DateTimeZone.getDefault()
    TimeZone.setDefault(zone)
    DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
    try {
        return block()
    } finally {
        TimeZone.setDefault(java)
        DateTimeZone.setDefault(joda)
    }
}
