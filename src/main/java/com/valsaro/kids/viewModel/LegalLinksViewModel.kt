/*
 * Turns each legal-link tap into one navigation event on navigationEvents, a Pair of an integer
 * code and an optional Bundle for an observer to read. Web pages send code 2 with a WEB_VIEW_URL
 * built at call time from the default locale. The terms page sends code 1 with a title and a page
 * type, and back and home send codes 0 and 3 with no bundle.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import java.util.Locale
import javax.inject.Inject

class LegalLinksViewModel @Inject constructor(
    app: Application
) : AndroidViewModel(app) {

    private val application: Application = app

    val navigationEvents = SingleLiveEvent<Pair<Int, Bundle?>>()

    fun navigateBack() {
        navigationEvents.value = Pair(0, null)
    }

    fun openDnsPage() {
        val url = "https://${if (Locale.getDefault().language == "es") "es" else "www"}.carrier.example/dns?Brand=Example&Site=NoSell_App&Origin_URL=com.example.kids"
        val bundle = Bundle().apply { putString("WEB_VIEW_URL", url) }
        navigationEvents.value = Pair(2, bundle)
    }

    fun openPrivacyCenter() {
        // Only the Spanish URL gets the INTNAV query; for other languages the suffix is empty and
        // the path ends at privacy-center.
        val url = "https://${if (Locale.getDefault().language == "es") "es" else "www"}.carrier.example/privacy-center${if (Locale.getDefault().language == "es") "?INTNAV=tNav:PrivacyCenter" else ""}"
        val bundle = Bundle().apply { putString("WEB_VIEW_URL", url) }
        navigationEvents.value = Pair(2, bundle)
    }

    fun openPrivacyPolicy() {
        // Here the language picks the path as well as the host: es leads to a privacy-notices
        // page, any other language to an our-practices page.
        val url = "https://${if (Locale.getDefault().language == "es") "es" else "www"}.carrier.example/privacy-center${if (Locale.getDefault().language == "es") "/privacy-notices/company-privacy-notice" else "/our-practices/privacy-policy"}"
        val bundle = Bundle().apply { putString("WEB_VIEW_URL", url) }
        navigationEvents.value = Pair(2, bundle)
    }

    fun openChildrensDataPolicy() {
        val url = "https://${if (Locale.getDefault().language == "es") "es" else "www"}.carrier.example/privacy-center${if (Locale.getDefault().language == "es") "/privacy-notices/childrens-privacy-notice#anchor-childrens-data-we-collect" else "/privacy-notices/childrens-privacy-notice#anchor-childrens-data-we-collect"}"
        val bundle = Bundle().apply { putString("WEB_VIEW_URL", url) }
        navigationEvents.value = Pair(2, bundle)
    }

    fun openChildrensPrivacyNotice() {
        val url = "https://${if (Locale.getDefault().language == "es") "es" else "www"}.carrier.example/privacy-center${if (Locale.getDefault().language == "es") "/privacy-notices/childrens-privacy-notice" else "/privacy-notices/childrens-privacy-notice"}"
        val bundle = Bundle().apply { putString("WEB_VIEW_URL", url) }
        navigationEvents.value = Pair(2, bundle)
    }

    fun openTermsAndConditions() {
        val bundle = Bundle().apply {
            // Unlike the web pages, this bundle has no WEB_VIEW_URL; it carries a title resolved
            // from string resources and the TYPE_TERMS page type instead.
            putString("WEB_VIEW_PAGE_TITLE", application.getString(R.string.terms_and_conditions))
            putString("WEB_VIEW_PAGE_TYPE", "TYPE_TERMS")
        }
        navigationEvents.value = Pair(1, bundle)
    }

    fun navigateToHome() {
        navigationEvents.value = Pair(3, null)
    }

    companion object
}
