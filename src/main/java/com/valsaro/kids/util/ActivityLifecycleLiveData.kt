/*
 * Exposes the most recently resumed activity as LiveData, registering for lifecycle callbacks at
 * construction; the value is cleared when that same activity is destroyed.
 */
package com.valsaro.kids.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData

/** Publishes each resumed activity as its value. */
class ActivityLifecycleLiveData(application: Application) : LiveData<Activity>(),
    Application.ActivityLifecycleCallbacks {

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        publishActivity(activity)
    }

    private fun publishActivity(activity: Activity) {
        postValue(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity so destroying an older activity leaves a newer resumed one in
        // place; this setter is synchronous, unlike the postValue in publishActivity.
        if (value === activity) {
            value = null
        }
    }
}
