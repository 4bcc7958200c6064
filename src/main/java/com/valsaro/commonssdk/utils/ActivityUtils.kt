package com.valsaro.commonssdk.utils

import android.app.Activity
import android.view.WindowManager

/** Marks the activity's window secure, so it is left out of screenshots and the recent-apps preview. */
fun preventScreenshots(activity: Activity) {
    activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
}

@JvmName("preventScreenshotsOf")
fun Activity.preventScreenshots() = preventScreenshots(this)
