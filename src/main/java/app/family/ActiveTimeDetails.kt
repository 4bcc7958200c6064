/*
 * Holds one active-time schedule: nullable start and end times and start date as strings, a
 * silent-mode flag, one flag per weekday, a one-time flag and a reminder flag.
 */
package app.family

/**
 * Only the times, start date and one-time flag are var and can change after construction; the
 * weekday, silent and reminder flags stay fixed.
 */
data class ActiveTimeDetails(var startTime:String?,
                             var endTime:String?,
                             val isSilentMode:Boolean,
                             val isSundaySelected : Boolean,
                             val isMondaySelected : Boolean,
                             val isTuesdaySelected : Boolean,
                             val isWednesdaySelected : Boolean,
                             val isThursdaySelected : Boolean,
                             val isFridaySelected : Boolean,
                             val isSaturdaySelected : Boolean,var isOneTimeSelected:Boolean,
                             var startDate:String?,val hasReminder:Boolean)
