package com.valsaro.core.base

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Reporter
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The test application that hands a screen the view model its injector maps for the class asked for, built by the
 * test on repositories that talk to the stub platform server.
 */
class ScreenTestApp : Application(), HasAndroidInjector {
    lateinit var model: (Class<out ViewModel>) -> ViewModel
    override fun androidInjector() = AndroidInjector<Any> {
        (it as BaseFragment).mViewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = model(modelClass) as T
        }
        it.sdkAnalytics = Analytics(object : Reporter { override fun trackEvent(eventName: String, properties: Map<String, String>) = Unit })
    }
}

/** The texts a screen shows, in layout order. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
