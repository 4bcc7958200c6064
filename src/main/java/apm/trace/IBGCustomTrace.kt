/*
 * Immutable record of one custom trace's identity, timing and background flags, except for its
 * replaceable attributes map; each instance also takes a clock from ClockProvider.
 */
package apm.trace

import clock.Clock
import provider.ClockProvider

data class IBGCustomTrace(
    val id: Long = -1,
    val name: String = "",
    val startTimeMicros: Long = 0,
    val endTimeMicros: Long = 0,
    val duration: Long = -1,
    val startedInBG: Boolean = false,
    val endedInBG: Boolean = false,
    var attributes: HashMap<String, String> = HashMap<String, String>(),
    val startTime: Long = 0
) {
    private val clock: Clock = ClockProvider.getClock()
}
