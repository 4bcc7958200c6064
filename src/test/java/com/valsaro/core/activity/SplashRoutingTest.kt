package com.valsaro.core.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The launcher decides after its delay where the program goes on, through the app's graph and view model. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("KIDS_WATCH_APP_PREFERENCE", Context.MODE_PRIVATE)

    private fun next(intent: Intent = Intent(app, SplashActivity::class.java)): Intent {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aFirstLaunchGoesOnToLogin() {
        val next = next()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("IS_APP_LOADED_FROM_NOTIFICATION_CLICK", true))
    }

    @Test
    fun aReturningUserWithoutASessionSeesTheValueProps() {
        prefs.edit().putBoolean("FIRST_LAUNCH_DONE", true).commit()
        assertEquals(ValuePropsActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun anInviteLinkTakesAReturningUserToLoginAndMarksTheSync() {
        prefs.edit().putBoolean("FIRST_LAUNCH_DONE", true).commit()
        val link = Intent(app, SplashActivity::class.java).setData(Uri.parse("https://kids.test/invite?gid=g1&iid=i1"))
        assertEquals(LoginActivity::class.java.name, next(link).component!!.className)
        assertTrue(prefs.getBoolean("USER_SYNCING", false))
    }

    @Test
    fun aTappedNotificationHandsItsTargetToLogin() {
        val push = Intent(app, SplashActivity::class.java)
            .putExtra("google.message_id", "m1").putExtra("event", "SOS")
            .putExtra("thingId", "t1").putExtra("groupIds", "g1").putExtra("targetUserId", "u1")
        val next = next(push)
        assertTrue(next.getBooleanExtra("IS_APP_LOADED_FROM_NOTIFICATION_CLICK", false))
        assertEquals(listOf("SOS", "t1", "g1", "u1"),
            listOf("EVENT_TYPE", "THING_ID", "GROUP_ID", "TARGET_USER_ID").map { next.getStringExtra("NOTIFICATION_$it") })
    }
}
