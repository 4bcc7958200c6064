/*
 * Posts incoming video call notifications and briefly wakes the screen.
 * `showIncomingCallNotification` posts notification 1 with a full-screen intent that opens
 * `VideoCallingActivity`. `showTopBarCallNotification` posts ongoing notification 2 with a custom
 * layout, whose accept button opens the same activity and whose reject button broadcasts to
 * `VideoCallNotificationReceiver`. Both make sure the "incoming_video_call" channel exists before
 * posting and take a wake lock afterwards. The three `PendingIntent` factories use fixed request
 * codes 17, 18 and 19 with `FLAG_UPDATE_CURRENT`, so a later call rewrites the extras of the
 * matching earlier `PendingIntent`.
 */
package com.valsaro.core.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

import com.instabug.library.logging.InstabugLog
import com.valsaro.core.receiver.VideoCallNotificationReceiver
import com.valsaro.kids.R
import com.valsaro.kids.activity.VideoCallingActivity
import com.valsaro.kids.util.KidsWatchHelper

/**
 * Lint is silenced for the whole object; the pre-M branches below pass no mutability flag.
 */
@SuppressLint("UnspecifiedImmutableFlag")
object VideoCallNotifier {

    /**
     * Both builders post to this id. On Android O and later a channel's importance and vibration
     * settings are fixed once it exists, so changing the values below only reaches devices after a
     * new id is used.
     */
    private const val CHANNEL_ID = "incoming_video_call"
    private const val CHANNEL_NAME = "Channel Ring"
    /**
     * The first value is the delay before vibrating and the rest alternate on and off. Nine 500 ms
     * entries therefore give four 500 ms pulses over 4.5 s.
     */
    private val VIBRATION_PATTERN: LongArray = longArrayOf(500, 500, 500, 500, 500, 500, 500, 500, 500)

    private fun createNotificationChannel(context: Context) {
        // Notification channels only exist from API 26; below that the builder ignores the channel
        // id and uses the priority it was given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = context.getString(R.string.video_call_notifications_channel_desc)
            channel.shouldVibrate()
            channel.enableVibration(true)
            channel.vibrationPattern = VIBRATION_PATTERN

            // Creating a channel whose id already exists does not fail, so this can run before
            // every notification.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)

            val notificationManager2 = context.getSystemService(NotificationManager::class.java)!!
            notificationManager2.createNotificationChannel(channel)
        }
    }

    /**
     * Builds the tap and full-screen target for notification 1, carrying the caller data plus
     * `IS_FROM_LOCK_SCREEN_NOTIFICATION` so the activity can tell which path started it.
     */
    private fun createFullScreenPendingIntent(
        context: Context,
        thingId: String,
        thingName: String,
        thingAvatarURL: String,
        userAvatarURL: String
    )
    : PendingIntent {
        val fullScreenIntent = Intent(context, VideoCallingActivity::class.java)
        fullScreenIntent.putExtra("THING_NAME",thingName)
        fullScreenIntent.putExtra("VIDEO_CALLING_UNIQUE_ID",thingId)
        fullScreenIntent.putExtra("THING_AVATAR_URL", thingAvatarURL)
        fullScreenIntent.putExtra("USER_AVATAR_URL", userAvatarURL)
        fullScreenIntent.putExtra("IS_FROM_LOCK_SCREEN_NOTIFICATION",true)
        // `NEW_TASK` is needed because the activity is started from outside an activity context,
        // and `CLEAR_TASK` finishes whatever was already in that task.
        fullScreenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // createActivityPendingIntent targets the same activity but uses request code 19. Extras
        // don't count when matching, so the distinct request codes keep the two PendingIntents apart.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // `FLAG_IMMUTABLE` only exists from API 23, hence the version split.
            // `FLAG_UPDATE_CURRENT` keeps one `PendingIntent` for code 17 but replaces its extras
            // with the newest caller's.
            PendingIntent.getActivity(context, 17, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, 17, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Used for the top bar accept button; request code 19 keeps it separate from code 17.
     */
    private fun createActivityPendingIntent(context: Context, intent: Intent): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(context, 19, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, 19, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Used for the reject button. Its extras are always "CANCEL_CALL", so updating it on each call
     * changes nothing visible.
     */
    private fun createBroadcastPendingIntent(context: Context, intent: Intent): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(context, 18, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 18, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * `FULL_WAKE_LOCK` keeps the screen fully on while held, and `ACQUIRE_CAUSES_WAKEUP` turns the
     * screen on at the moment of acquiring. The lock is acquired without a timeout.
     */
    @SuppressLint("WakelockTimeout")
    private fun createWakeLock(context: Context, tag:String): PowerManager.WakeLock {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, tag)
    }

    /**
     * Each call creates and acquires a new lock, then releases it at once; the wakeup it causes
     * leaves the screen on for the normal screen timeout.
     */
    @SuppressLint("WakelockTimeout")
    private fun acquireWakeLock(context: Context, tag: String) {
        val wakeLock = createWakeLock(context, tag)
        wakeLock.acquire()
        wakeLock.release()
    }

    /**
     * Runs in a fixed order: the channel first, then the notification, then the wakeup. A repeated
     * call reuses id 1, so it replaces the earlier notification instead of adding another.
     */
    fun showIncomingCallNotification(
        context: Context,
        thingId: String,
        thingName: String,
        thingAvatarURL: String,
        userAvatarURL: String
    ) {
        InstabugLog.e("Lock Screen notification block executed")
        createNotificationChannel(context)

        val fullScreenPendingIntent = createFullScreenPendingIntent(
            context,
            thingId,
            thingName,
            thingAvatarURL,
            userAvatarURL
        )
        // The same `PendingIntent` serves as the content intent for taps and as the full-screen
        // intent. With `highPriority` true, the system may launch the activity straight over the
        // lock screen or show the notification as heads-up while the device is in use.
        val builder =
             NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_system_notification)
            .setContentTitle(context.getString(R.string.incoming_video_call))
            .setContentText(context.getString(R.string.incoming_video_call))
            .setContentIntent(fullScreenPendingIntent)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(fullScreenPendingIntent, true)
        InstabugLog.e("Pending Intent value:$fullScreenPendingIntent")

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val incomingCallNotification = builder.build()
        // Ids 1 and 2 differ, so the full-screen and top bar notifications can be shown at the
        // same time.
        notificationManager.notify(1, incomingCallNotification)

        acquireWakeLock(context, "VideoCall")
    }

    /**
     * A non-null bitmap is shown as the caller image; otherwise initials from `thingName` are
     * shown instead.
     */
    fun showTopBarCallNotification(
        context: Context,
        thingId: String,
        thingName: String,
        thingAvatarURL: String,
        userAvatarURL: String,
        bitmap: Bitmap?,
    ) {
        InstabugLog.e("Incoming top bar notification function executed")

        // Only `ClassNotFoundException` is caught here; any other exception propagates to the
        // caller.
        try {
            val videoCallIntent = Intent(context, VideoCallingActivity::class.java)
            videoCallIntent.putExtra("VIDEO_CALLING_UNIQUE_ID",thingId)
            videoCallIntent.putExtra("THING_NAME",thingName)
            videoCallIntent.putExtra("THING_AVATAR_URL", thingAvatarURL)
            videoCallIntent.putExtra("USER_AVATAR_URL", userAvatarURL)
            // This extra, in place of the lock screen flag, tells the activity it was started from
            // the top bar notification.
            videoCallIntent.putExtra("IS_FROM_TOP_BAR_NOTIFICATION",true)
            videoCallIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            // An explicit intent to the receiver. Both the action and the
            // "CALL_RESPONSE_ACTION_KEY" extra carry "CANCEL_CALL".
            val videoCallNotificationIntent = Intent(context, VideoCallNotificationReceiver::class.java)
            videoCallNotificationIntent.putExtra("CALL_RESPONSE_ACTION_KEY","CANCEL_CALL")
            videoCallNotificationIntent.action = "CANCEL_CALL"

            // This `PendingIntent` is attached to the accept button below, not set as a
            // full-screen intent.
            val fullScreenPendingIntent : PendingIntent = createActivityPendingIntent(context, videoCallIntent)
            val hangUpActionPendingIntent : PendingIntent= createBroadcastPendingIntent(context, videoCallNotificationIntent)

            val notificationLayout = RemoteViews(context.packageName,R.layout.call_notification_layout)
            notificationLayout.setTextViewText(R.id.textView_caller_name,thingName)

            // `GONE` removes the initials from the layout entirely. In the other branch the image
            // is made `INVISIBLE`, which keeps its space while the initials show in its place.
            if (bitmap != null) {
                notificationLayout.setViewVisibility(R.id.textView_caller_name_initials,View.GONE)
                notificationLayout.setImageViewBitmap(R.id.circleImageView_caller_image,bitmap)
            } else {

                val initialLetters = KidsWatchHelper.getInitials(thingName)

                notificationLayout.setViewVisibility(R.id.circleImageView_caller_image, View.INVISIBLE)
                notificationLayout.setViewVisibility(R.id.textView_caller_name_initials,View.VISIBLE)
                notificationLayout.setTextViewText(R.id.textView_caller_name_initials,initialLetters)
            }

            // The root layout gets a null `PendingIntent`; only the accept and reject buttons are
            // given actions.
            notificationLayout.setOnClickPendingIntent(R.id.layout, null)
            notificationLayout.setOnClickPendingIntent(R.id.button_accept,fullScreenPendingIntent)
            notificationLayout.setOnClickPendingIntent(R.id.button_reject,hangUpActionPendingIntent)

            // The channel must exist before `notify` for the notification to appear on Android O
            // and later.
            createNotificationChannel(context)

            // The same `RemoteViews` fills both the collapsed and heads-up views inside the system
            // decoration. `setOngoing(true)` with `setAutoCancel(false)` keeps the notification
            // until it is cancelled by id 2. On Android O and later the sound comes from the
            // channel, so `setSound` only applies below O.
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_system_notification)
                .setStyle( NotificationCompat.DecoratedCustomViewStyle())
                  .setCustomContentView(notificationLayout)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomHeadsUpContentView(notificationLayout)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSound(Uri.parse("android.resource://" + context.packageName + "/" + R.raw.incoming_call_ring), AudioManager.STREAM_VOICE_CALL)
                .build()


            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(2,  notification)
            acquireWakeLock(context,"Video Call")
        } catch (e: ClassNotFoundException) {
            // When this exception occurs, the stack trace is printed and no notification is posted
            // or wake lock taken.
            e.printStackTrace()
        }
    }
}
