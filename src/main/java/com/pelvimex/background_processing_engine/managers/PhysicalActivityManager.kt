/*
 * Wraps the Google Play services activity transition API. It builds enter and exit transition
 * requests into a caller-supplied list and maps DetectedActivity and ActivityTransition integer
 * codes to display labels. It also creates the broadcast PendingIntent, with action
 * "physical-activity" and limited to this app's package, through which transition updates are
 * delivered. The object holds no state, so every call depends only on its arguments.
 */
package com.pelvimex.background_processing_engine.managers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.DetectedActivity
import com.pelvimex.background_processing_engine.utils.Constants

object PhysicalActivityManager {

    /**
     * Each call appends exactly two entries for one activity type, so calling it for WALKING,
     * RUNNING and STILL yields six transitions. Nothing checks the list for duplicates, so
     * repeating a type adds the same pair again.
     */
    fun addActivityToList(
        activityTransitionList: MutableList<ActivityTransition>,
        activityType: Int
    ) {
        // Adding listener for the requested activity type Enters
        val transitionOne = ActivityTransition.Builder()
            .setActivityType(activityType)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
            .build()
        activityTransitionList.add(transitionOne)

        // Adding listener for the requested activity type Exits
        val transitionTwo = ActivityTransition.Builder()
            .setActivityType(activityType)
            .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
            .build()
        activityTransitionList.add(transitionTwo)
    }

    /**
     * Any code not matched here, including DetectedActivity.UNKNOWN, falls through to the
     * "Unknown" label.
     */
    fun getActivityTextFromType(activityType: Int): String {
        return when (activityType) {
            DetectedActivity.ON_FOOT -> "On Foot"
            DetectedActivity.WALKING -> "Walking"
            DetectedActivity.RUNNING -> "Running"
            DetectedActivity.IN_VEHICLE -> "In Vehicle"
            DetectedActivity.ON_BICYCLE -> "On Bicycle"
            DetectedActivity.STILL -> "Still"
            DetectedActivity.TILTING -> "Tilting"
            else -> "Unknown"
        }
    }

    /**
     * Only the two transition constants are mapped, and any other integer reads as "Unknown".
     */
    fun getTransitionType(transitionType: Int): String {
        return when (transitionType) {
            ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "Enter"
            ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "Exit"
            else -> "Unknown"
        }
    }

    // Mutable so Play services can add the transition result; the package keeps it to this app.
    fun getTheActivityReceiverPendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            /* context = */ context,
            /* requestCode = */ Constants.ACTIVITY_DETECTION_INTENT_REQUEST_CODE,
            /* intent = */ Intent("physical-activity").setPackage(context.packageName),
            /* flags = */ PendingIntent.FLAG_MUTABLE
        )

}
