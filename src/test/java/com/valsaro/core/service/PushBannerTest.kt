package com.valsaro.core.service

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.valsaro.core.fragments.restoredHome
import com.valsaro.kids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push that carries a notification, received by the app's messaging service while the home screen is in front. */
@RunWith(RobolectricTestRunner::class)
class PushBannerTest {

    @Test
    fun aPushsTextShowsInTheBannerOverTheScreenInFront() {
        val home = restoredHome()
        val push = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Steps")
            putString("gcm.n.body", "Mia reached her steps goal")
            putString("event", "STEPS_GOAL_COMPLETED")
            putString("thingId", "w1")
        })
        Robolectric.setupService(KidsFirebaseMessagingService::class.java).onMessageReceived(push)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Mia reached her steps goal", home.findViewById<TextView>(R.id.notification_body).text.toString())
    }
}
