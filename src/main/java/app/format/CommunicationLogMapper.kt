/*
 * Turns a communication log history into list items for display: each video call or call log gives
 * one item, and each message log gives one item per key in its display-name map. Every item
 * carries a calendar built from the log's timestamp in seconds, a formatted name, a formatted time
 * string, the direction and a short text. Call text comes from describeCall and message text from
 * describeMedia. Items keep the order of the input logs, and a null or empty history gives an
 * empty list.
 */
package app.format

import android.content.Context

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CommunicationLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CommunicationLogHistory
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.CallType
import com.valsaro.kids.model.CommunicationLogs
import com.valsaro.kids.model.CommunicationType
import com.valsaro.kids.util.PhoneNumberFormatter

import java.util.Calendar

object CommunicationLogMapper {

    /**
     * Returns the missed-call label when the log type maps to a missed call, and otherwise a
     * duration text in the largest whole unit; a duration of zero or below gives null.
     */
    private fun describeCall(log: CommunicationLog, context: Context): String? {
        // Codes outside 0 to 6 become a plain string, which never equals a call type, so they fall
        // through to the duration checks.
        val type = when (log.type) {

            0 -> CallType.EMERGENCY_CALL_STARTED
            1 -> CallType.CALL_STARTED
            2 -> CallType.CALL_DECLINED_BY_WATCH
            3 -> CallType.INCOMING_CALL_TO_WATCH
            4 -> CallType.OUTGOING_CALL_BY_WATCH
            5 -> CallType.CALL_MISSED_BY_WATCH
            6 -> CallType.CALL_ENDED
            else -> "invalid number"
        }
        return when {
            type == CallType.CALL_MISSED_BY_WATCH -> context.getString(R.string.missed_call)
            // Minutes and hours use integer division, so 125 seconds reads as 2 minutes and 7300
            // seconds as 2 hours.
            log.duration in 1..59 -> context.getString(R.string.duration_seconds, log.duration)
            log.duration in 60..3599 -> context.getString(R.string.duration_minutes, log.duration / 60)
            log.duration in 3600..Int.MAX_VALUE -> context.getString(R.string.duration_hours, log.duration / 3600)
            else -> null
        }
    }

    /**
     * Only message type 0 gets the includes-media text; every other type has no content.
     */
    private fun describeMedia(log: CommunicationLog, context: Context): String? {
        return when (log.type) {
            0 -> context.getString(R.string.text_includes_media)
            else -> null
        }
    }

    fun toLogItems(communicationLogs: CommunicationLogHistory, context: Context): List<CommunicationLogs> {
        val logItems = mutableListOf<CommunicationLogs>()
        if (!communicationLogs.communicationLogs.isNullOrEmpty()) {
            communicationLogs.communicationLogs!!.forEach { log ->
                if (log.communicationType == CommunicationType.VIDEOCALL.toString()) {
                    var type = CommunicationType.VIDEOCALL
                    val date = Calendar.getInstance()
                    // The timestamp is in seconds and is converted to Long before scaling, so
                    // 1,700,000,000 becomes 1,700,000,000,000 milliseconds without Int overflow.
                    date.timeInMillis = (log.timestamp.toLong() * 1000)
                    val name = PhoneNumberFormatter.formatIfValidNumber(log.displayName) ?: ""
                    val formattedDate = ScheduleDateTimeUtils.formatFrontendTime(date.time)
                    val direction = log.communicationDirection
                    val content = describeCall(log, context)
                    // Retry is offered only for an outgoing call from the watch that lasted zero
                    // seconds.
                    val isRetryVisible = log.type == CallType.OUTGOING_CALL_BY_WATCH.code && log.duration == 0
                    logItems.add(
                        CommunicationLogs(
                            type,
                            date,
                            name,
                            formattedDate,
                            direction,
                            content,
                            isRetryVisible
                        )
                    )
                } else
                    if (log.communicationType == CommunicationType.CALL.toString()) {
                    var type = CommunicationType.CALL
                    val date = Calendar.getInstance()
                    date.timeInMillis = (log.timestamp.toLong() * 1000)
                    val name = PhoneNumberFormatter.formatIfValidNumber(log.displayName)
                    val formattedName = name ?: ""
                    val formattedDate = ScheduleDateTimeUtils.formatFrontendTime(date.time)
                    val direction = log.communicationDirection
                    val content = describeCall(log, context)
                        val isRetryVisible = log.type == CallType.OUTGOING_CALL_BY_WATCH.code && log.duration == 0
                        logItems.add(
                        CommunicationLogs(
                            type,
                            date,
                            formattedName,
                            formattedDate,
                            direction,
                            content,
                            isRetryVisible
                        )
                    )

                } else {
                    val sms = Calendar.getInstance()
                    sms.timeInMillis = (log.timestamp.toLong() * 1000)
                    // Each key in the display-name map adds its own item, and all of these items
                    // share the one calendar instance and the log's direction and content.
                    log.displayNames.keys.map { number ->
                        val displayNames = log.displayNames[number]
                        var type = CommunicationType.SMS
                        // single() throws when a key's name list is empty or holds more than one
                        // entry; a null list passes null on, and a name the formatter rejects
                        // becomes an empty string.
                        val name = PhoneNumberFormatter.formatIfValidNumber(displayNames?.let { displayNames.single() }) ?: ""
                        val formattedDate = ScheduleDateTimeUtils.formatFrontendTime(sms.time)
                        val direction = log.communicationDirection
                        val content = describeMedia(log, context)
                        logItems.add(
                            CommunicationLogs(
                                type,
                                sms,
                                name,
                                formattedDate,
                                direction,
                                content
                            )
                        )
                    }
                }
            }
        }
        return logItems
    }
}
