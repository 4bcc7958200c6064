/*
 * Forwards every launch straight to LoginActivity and then finishes. It marks the intent as a
 * notification launch when a non-empty push message id extra is present, and only in that case
 * copies the event type and thing id extras.
 */
package com.valsaro.kids.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import com.valsaro.kids.R

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Excludes the whole window from accessibility, so nothing on this short-lived screen is
        // announced.
        ViewCompat.setImportantForAccessibility(
            window.decorView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        )

        showSplashTitle()
        val launchIntent = Intent(this, LoginActivity::class.java)
        launchIntent.putExtra(
            "IS_APP_LOADED_FROM_NOTIFICATION_CLICK", hasNotificationMessage()
        )
        // For other launches LoginActivity gets false for the notification flag and no event type
        // or thing id extras, so it reads them as null.
        if (hasNotificationMessage()) {
            launchIntent.putExtra("NOTIFICATION_EVENT_TYPE", getEventType())
            launchIntent.putExtra("NOTIFICATION_THING_ID", getThingId())
        }
        startActivity(launchIntent)
        finish()
    }

    private fun showSplashTitle() {
        setScreenLabel(getString(R.string.label_splash_screen))
    }

    private fun getEventType(): String {
        val pushNotificationTitle: String?
        val extras = this.intent.extras
        // A missing extras bundle or a missing key both give an empty string.
        pushNotificationTitle = extras?.getString("event") ?: ""
        return pushNotificationTitle!!
    }

    private fun getThingId(): String {
        val pushNotificationThingId: String?
        val extras = this.intent.extras
        pushNotificationThingId = extras?.getString("thingId") ?: ""
        return pushNotificationThingId!!
    }


    private fun hasNotificationMessage(): Boolean {
        val extras = intent.extras
        // Returns false when there are no extras, when the message id key is missing, or when its
        // value is empty.
        return extras?.getString("google.message_id")?.isNotEmpty() ?: false
    }
}
