/*
 * Handles a broadcast that cancels an incoming video call by rejecting it, silencing the alert and
 * removing its notification.
 */
package com.valsaro.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import com.valsaro.kids.repository.VideoCallRepository
import com.valsaro.kids.util.AlertSoundPlayer

import dagger.android.AndroidInjection

import javax.inject.Inject

class VideoCallNotificationReceiver : BroadcastReceiver() {

    @Inject lateinit var videoCallingRepository: VideoCallRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first, because the lateinit repository stays unset until injected.
        AndroidInjection.inject(this, context)
        if (intent.action == "CANCEL_CALL") {
            videoCallingRepository.rejectIncomingCall()
            AlertSoundPlayer.stop()
            // Only removes a notification whose tag is null and whose id is 2.
            NotificationManagerCompat.from(context).cancel(null, 2)
        }
    }
}
