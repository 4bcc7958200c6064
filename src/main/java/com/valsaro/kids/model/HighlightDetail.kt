package com.valsaro.kids.model

import java.util.Date

/**
 * One kid's highlights: built by HighlightMapper from a platform Highlight and the kid's watch,
 * in this argument order. name and watchMsisdn follow the watch list (HighlightRepository).
 */
data class HighlightDetail(
    val watchId: String?,
    val userId: String?,
    var watchMsisdn: String?,
    var name: String?,
    val steps: Double?,
    val timeSpent: Double?,
    val callsReceived: Int?,
    val callsMade: Int?,
    val messagesReceived: Int?,
    val messagesSent: Int?,
    val joinedDate: Date?,
    /** Days the step goal was reached. */
    val secondaryValue: Double?,
    /** Tasks given. */
    val tertiaryValue: Double?,
    val tasksCompleted: Double?
) {
    /** The kid's avatar; none comes with the highlights, so the initials of name stand in. */
    var avatar: String? = null

    /** Sort key of HighlightRepository; every highlight has the same, so the server order stays. */
    val priority: Int = 0
}
