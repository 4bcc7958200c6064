package com.valsaro.core.service

import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.app.NotificationCompat
import app.callbacks.VideoCallListener
import apptentive.com.android.feedback.Apptentive
import com.azure.android.communication.calling.PushNotificationInfo
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.core.util.VideoCallNotifier
import com.valsaro.fcmhandler.FCMHandlerImpl
import com.valsaro.kids.R
import com.valsaro.kids.repository.VideoCallRepository
import dagger.android.AndroidInjection
import events2.NotificationReceivedEvent
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import prefs.AppPreferences
import prefs.SharedPrefsStore
import app.di4.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import threading.MainThreadRunner
import videocall.CallError
import videocall.IncomingCallEndedEvent
import videocall.IncomingCallReceivedEvent

/**
 * FCM Receiver Service for push notifications
 */

class KidsFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var preferenceUtil: AppPreferences

    @Inject
    lateinit var sharedPreferenceManager: SharedPrefsStore

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var videoCallingRepository: VideoCallRepository

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * The builder below posts to this channel id, so on API 26+ it must match the id used in
     * createNotificationChannel.
     */
    private val notificationChannelId:String = "com.apptentive.NOTIFICATION_CHANNEL_MESSAGE_CENTER"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("onMessageReceived From: " + remoteMessage.from)

        // event and thingId stay null when the data payload is empty.
        var event: String? = null
        var thingId: String? = null

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            event = remoteMessage.data["event"]
            thingId = remoteMessage.data["thingId"]
            AppLogger.log("onMessageReceived Message data payload: " + remoteMessage.data)
        }

        // A watch calling: the calling SDK's push (it names the call) goes to the call engine, whose ring opens the
        // call screen.
        if (remoteMessage.data.containsKey("callId")) {
            runBlocking {
                videoCallingRepository.joinCallFromNotification(userRepository.getUser()?.userProfile?.userId,
                    remoteMessage.data["token"], true, PushNotificationInfo.fromMap(remoteMessage.data), IncomingCallEvents(thingId))
            }
            return
        }

        // The identity SDK's pushes (its DAT, sign-in approvals) go to its handler, once the SDK runs, with the sign-in's
        // parameters and the SDK's environment (its approval screens read both); it leaves other pushes alone.
        RunTimeVariables.getInstance().run {
            environment?.let { FCMHandlerImpl.getInstance(applicationContext, it).onMessageReceived(remoteMessage, oauthParams.orEmpty() + ("environment" to it)) }
        }

        // Apptentive pushes never reach EventBus. Other messages are posted only when they carry a
        // notification payload, so data-only messages produce no event.
        if (Apptentive.isApptentivePushNotification(remoteMessage.data)) {
            showApptentivePush(remoteMessage.data)
        } else {
            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                val title = it.title
                val body = it.body

                AppLogger.log("onMessageReceived Message Notification Title: " + title)
                AppLogger.log("onMessageReceived Message Notification Body: " + body)
                EventBus.getDefault().post(NotificationReceivedEvent(title, body, event, thingId))
            }
        }

    }

    /** The engine's word on the incoming call, posted on the main thread to the resumed screens (BaseActivity). */
    private inner class IncomingCallEvents(private val thingId: String?) : VideoCallListener {
        override fun onIncomingCall(screenName: String, screenEvent: String) = MainThreadRunner.runOnMainThread {
            // With no screen of the app in front, the phone rings through the call notification: full screen over the
            // lock screen, else in the top bar.
            val context = this@KidsFirebaseMessagingService
            if (EventBus.getDefault().hasSubscriberForEvent(IncomingCallReceivedEvent::class.java)) {
                EventBus.getDefault().post(IncomingCallReceivedEvent(thingId))
            } else if (getSystemService(KeyguardManager::class.java).isKeyguardLocked) {
                VideoCallNotifier.showIncomingCallNotification(context, thingId.orEmpty(), screenEvent, "", "")
            } else {
                VideoCallNotifier.showTopBarCallNotification(context, thingId.orEmpty(), screenEvent, "", "", null)
            }
        }
        override fun onIncomingCallEnded(screenName: String, screenEvent: String, screenEventValue: Int) =
            MainThreadRunner.runOnMainThread { EventBus.getDefault().post(IncomingCallEndedEvent()) }
        override fun onError(callError: CallError?) = AppLogger.log("incoming call error ${callError?.errorCode}")
        override fun onCallStateListener(callId: String, callState: String) {}
        override fun showRemoteView(view: View) {}
        override fun onOutgoingCallEnded(callId: String, statusCode: Int) {}
        override fun removeRemoteView() {}
        override fun onCallRetry(callId: String, errorCode: Int, retryCount: Int, maxRetries: Int) {}
    }

    private fun showApptentivePush(data: Map<String, String>) {
        // postNotification runs inside the callback and posts nothing when the intent it receives
        // is null.
        Apptentive.buildPendingIntentFromPushNotification(this, { pendingIntent ->
            postNotification(data, this@KidsFirebaseMessagingService, pendingIntent)
        }, data)
    }

    private fun postNotification(data: Map<String, String>, context: Context, pendingIntent: PendingIntent?) {

        if (pendingIntent != null) {
            val title: String = Apptentive.getTitleFromApptentivePush(data)
            val body: String = Apptentive.getBodyFromApptentivePush(data)
            // Runs before every notify. Re-creating an existing channel keeps the user's
            // importance setting, so calling it on each push changes nothing the user set.
            createNotificationChannel()

            val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(R.drawable.ic_system_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // With the fixed id 0, each new Apptentive push replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build())
        } else {
            AppLogger.log("Push notification was not for the active conversation. Do nothing.")
        }
    }

    // This method is required when targeting Android 8/Oreo (API 26) or above
    private fun createNotificationChannel() { // Create the notification channel, but only on API 26+ because the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(notificationChannelId,
                "Apptentive",
                NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Apptentive Message Center"
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

}
