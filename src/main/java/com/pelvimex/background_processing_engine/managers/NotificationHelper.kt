/*
 * Registers one high-importance notification channel, identified by the companion's id and name
 * constants, with the system NotificationManager. It runs only on Android O and later; on earlier
 * versions the call does nothing.
 */
package com.pelvimex.background_processing_engine.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

class NotificationHelper {

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "location-fetcher-worker"
        const val NOTIFICATION_CHANNEL_NAME = "Location Services"

        fun createNotificationChannels(context: Context) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
                // NotificationChannel exists only from API 26, so older devices skip channel
                // creation entirely. Creating a channel whose id already exists does not duplicate
                // it, so repeated calls are harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val dummyChannel = NotificationChannel(
                        /* id = */ NOTIFICATION_CHANNEL_ID,
                        /* name = */ NOTIFICATION_CHANNEL_NAME,
                        /* importance = */ NotificationManager.IMPORTANCE_HIGH
                    )
                    createNotificationChannel(dummyChannel)
                }
            }

        }

    }

}
