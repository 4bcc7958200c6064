package com.valsaro.kids.model

import java.util.Date

/**
 * One kid's highlights: built by HighlightMapper from a platform Highlight and the kid's watch,
 * in this argument order. The mapper hands over the watch's msisdn and name fields, which hold
 * the kid's name and avatar (KidDetailMapper fills them so); HighlightRepository keeps them in step.
 */
data class HighlightDetail(
    val watchId: String?,
    val userId: String?,
    var name: String?,
    var avatar: String?,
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
    /** Sort key of HighlightRepository; every highlight has the same, so the server order stays. */
    val priority: Int = 0
}
