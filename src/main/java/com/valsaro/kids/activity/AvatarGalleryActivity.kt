/*
 * Shows 28 bundled avatar drawables in a four-column grid and returns the chosen one to the
 * calling activity. The adapter reports taps through onAvatarSelected. That method puts the id
 * under "avatarId" in a RESULT_OK intent and finishes. Closing with the back button or system back
 * also sets RESULT_OK but attaches no data, so callers must check for the extra rather than the
 * result code. On resume, focus moves to the back button when a spoken-feedback accessibility
 * service is running.
 */
package com.valsaro.kids.activity

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.adapter.AvatarAdapter

class AvatarGalleryActivity : AppCompatActivity(), AvatarSelectListener {

    private lateinit var adapter: AvatarAdapter

    /**
     * Focus is moved only for screen-reader users, so touch users see no focus highlight.
     */
    private fun focusButtonIfAccessible() {
        if (isAccessibilityEnabled()) {
            findViewById<Button>(ViewIds.backButton).apply {
                // Without focusable-in-touch-mode, requestFocus does nothing while the device is
                // in touch mode.
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    private fun finishWithAnimation() {
        setResult(Activity.RESULT_OK)
        finish()
        // Called after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Returns true only if accessibility is on and at least one spoken-feedback service is
     * enabled. For example, with accessibility on but only a haptic service running, the list is
     * empty and the result is false.
     */
    private fun isAccessibilityEnabled(): Boolean {
        val am = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isEnabled) {
            val serviceList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            return serviceList.isNotEmpty()
        }
        return false
    }

    private fun onCloseClick(view: View) {
        finishWithAnimation()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Instead of re-laying out this screen, it relaunches MainActivity in a fresh task.
        // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so no avatar
        // choice is returned to the caller.
        Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            startActivity(it)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_gallery)

        findViewById<Button>(ViewIds.backButton).apply {
            setOnClickListener { onCloseClick(it) }
        }

        // Four columns, so the 28 items below fill seven rows.
        val layoutManager = GridLayoutManager(this, 4)

        findViewById<RecyclerView>(ViewIds.avatarRecyclerView).apply {
            this.layoutManager = layoutManager
        }

        // List order is grid order. These drawable resource ids are the values the adapter
        // displays.
        val items = arrayListOf(
                R.drawable.avatar_01,
                R.drawable.avatar_02,
                R.drawable.avatar_03,
                R.drawable.avatar_04,
                R.drawable.avatar_05,
                R.drawable.avatar_06,
                R.drawable.avatar_07,
                R.drawable.avatar_08,
                R.drawable.avatar_09,
                R.drawable.avatar_10,
                R.drawable.avatar_11,
                R.drawable.avatar_12,
                R.drawable.avatar_13,
                R.drawable.avatar_14,
                R.drawable.avatar_15,
                R.drawable.avatar_16,
                R.drawable.avatar_17,
                R.drawable.avatar_18,
                R.drawable.avatar_19,
                R.drawable.avatar_20,
                R.drawable.avatar_21,
                R.drawable.avatar_22,
                R.drawable.avatar_23,
                R.drawable.avatar_24,
                R.drawable.avatar_25,
                R.drawable.avatar_26,
                R.drawable.avatar_27,
                R.drawable.avatar_28
        )

        adapter = AvatarAdapter(items, this)
        findViewById<RecyclerView>(ViewIds.avatarRecyclerView).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        focusButtonIfAccessible()
    }

    /**
     * The id is whatever value the adapter passes. Unlike the close path, this exit plays no
     * custom slide animation.
     */
    override fun onAvatarSelected(id: Int) {
        val returnIntent = Intent()
        returnIntent.putExtra("avatarId", id)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}
