package com.instabug.library.sessionV3.ratingDialogDetection

/**
 * One rating-dialog measurement in microseconds. keyboardDurationMicros is null when no keyboard
 * time was recorded.
 */
internal data class RatingDialogData(
    val endTimestampMicros: Long,
    val dialogDurationMicros: Long,
    val keyboardDurationMicros: Long?,
) {
    override fun toString(): String {
        return "RatingDialogData(" +
            "endTimeStampMicros=" +
            "$endTimestampMicros, " +
            "dialogDurationMicros=" +
            "$dialogDurationMicros, " +
            "keyboardDurationMicros=" +
            "$keyboardDurationMicros)"
    }
}
