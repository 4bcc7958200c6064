/*
 * Serves the help section of settings. navigateBack, openContactUs and openFaq each emit a
 * one-shot Pair on navigationEvent: the first value is the navigation code, and the second is null
 * or a Bundle with the web view title, the URL and, for the FAQ, a page type. Both web actions
 * send an analytics event after setting the navigation event.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import app.res.LimitConstants
import app.di4.UserRepository
import java.util.Locale
import javax.inject.Inject

class SettingsHelpViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository
) : AndroidViewModel(app) {

    val navigationEvent = SingleLiveEvent<Pair<Int, Bundle?>>()

    private fun sendFaqTracking() {
        // A missing user or id becomes the text "null" through toString, so the event is still
        // sent.
        val user = userRepository.getUser()
        val eventInfo = AnalyticsTracker.buildEventInfo(
            userID = user?.userProfile?.userId.toString()
        )
        AnalyticsTracker.trackEventWithInfo(FAQ_CLICK, eventInfo)
    }

    fun navigateBack() {
        navigationEvent.value = Pair(NAVIGATE_BACK, null)
    }

    fun openContactUs() {
        // Any locale whose language is Spanish, whatever its region, gets the Spanish page; every
        // other language gets the default page.
        val url = if (Locale.getDefault().language == "es") {
            CONTACT_US_ES_URL
        } else {
            CONTACT_US_URL
        }
        val bundle = Bundle()
        bundle.putString(WEB_VIEW_TITLE, app.getString(R.string.contact_us))
        bundle.putString(WEB_VIEW_URL, url)
        navigationEvent.value = Pair(NAVIGATE_TO_WEBPAGE, bundle)
        AnalyticsTracker.trackInfoEvent(CUSTOMER_SUPPORT_CLICK)
    }

    fun openFaq() {
        val bundle = Bundle()
        bundle.putString(WEB_VIEW_TITLE, app.getString(R.string.faq))
        val user = userRepository.getUser()
        // The FAQ address is the base URL, then the user id through a string template, then a
        // payload filled with the two LimitConstants values. A missing user passes null into the
        // template.
        bundle.putString(
            WEB_VIEW_URL,
            FAQ_URL +
                    app.getString(R.string.user_id_in_url_template, user?.userProfile?.userId) +
                    app.getString(
                        R.string.faq_submit_a_question_payload,
                        LimitConstants.defaultEnabled,
                        LimitConstants.enabled
                    )
        )
        bundle.putString(WEB_VIEW_TYPE, TYPE_FAQ)
        navigationEvent.value = Pair(NAVIGATE_TO_WEBPAGE, bundle)
        sendFaqTracking()
    }

    companion object {
        private const val NAVIGATE_BACK = 1
        private const val NAVIGATE_TO_WEBPAGE = 2

        private const val WEB_VIEW_TITLE = "WEB_VIEW_PAGE_TITLE"
        private const val WEB_VIEW_URL = "WEB_VIEW_URL"
        private const val WEB_VIEW_TYPE = "WEB_VIEW_PAGE_TYPE"
        private const val TYPE_FAQ = "TYPE_FAQ"

        private const val CONTACT_US_URL = "https://www.vendor.example/contact-us"
        private const val CONTACT_US_ES_URL = "https://es.vendor.example/contact-us"
        private const val FAQ_URL = "https://admin.vendor.example/kidswatch/faq"

        private const val FAQ_CLICK = "syncup-kids-settings-frequently-asked-questions-clicked"
        private const val CUSTOMER_SUPPORT_CLICK = "syncup-kids-settings-customer-support-selected"
    }
}
