/*
 * Drives a screen that shows terms or FAQ pages. load stores the header, the content type and the
 * fallback text. For TYPE_TERMS it fetches terms documents and sends the URL of each one of type
 * "TERMS" through htmlUrlEvent; for any other type it sends the fallback directly. The loading
 * flag is set during the fetch and cleared on error or when no document matches. Fetch errors send
 * ACTION_SHOW_ERROR on navigationEvent, and the subscription is kept in disposables so onCleared
 * can stop it.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.valsaro.core.util.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.di4.UserRepository

class TermsFaqViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository
) : AndroidViewModel(app) {

    val resetEvent = SingleLiveEvent<Int>()

    val navigationEvent = SingleLiveEvent<Int>()
    val loading = ObservableBoolean(false)
    val header = ObservableField<String>()
    /**
     * Kept so that onFaqBackPressed can check which mode the screen is in.
     */
    private val contentType = ObservableField<String>()
    /**
     * Kept so that showFallback can send it again later.
     */
    private val fallbackText = ObservableField<String>()
    val htmlUrlEvent = SingleLiveEvent<String>()


    private val disposables = CompositeDisposable()

    // --- TERMS LOADING  ---

    private fun loadTerms() {
        loading.set(true)
        // Every document that passes the filter sends its own URL through onTermsLoaded.
        val disposable = userRepository.getTermsWithPhoneLocation()
            .filter { it.getType() == TERMS_TYPE }
            // The page's load clears loading once a document is shown; with none, it is cleared here.
            .switchIfEmpty(Observable.defer { loading.set(false); Observable.empty<TermsDocument>() })
            .subscribe(
                { onTermsLoaded(it) },
                { onTermsError(it) }
            )
        // Adding it here lets onCleared cancel a fetch that is still running.
        disposables.add(disposable)
    }

    private fun onTermsLoaded(document: TermsDocument) {
        htmlUrlEvent.value = document.getHtmlUrl()
    }

    private fun onTermsError(e: Throwable) {
        // The flag is cleared after the error event, so nothing else clears it on this path.
        Logger.log(e)
        navigationEvent.value = ACTION_SHOW_ERROR
        loading.set(false)
    }

    // --- MODE / HEADER SETUP ---

    fun load(header: String?, fallback: String?, contentType: String?) {
        this.header.set(header)
        this.contentType.set(contentType)
        this.fallbackText.set(fallback)

        // For example, "TYPE_FAQ" with fallback "x" sends "x" without fetching anything, while a
        // null fallback sends nothing.
        when (contentType) {
            TYPE_TERMS -> {
                loadTerms()
            }
            else -> {
                if (fallback != null) {
                    htmlUrlEvent.value = fallback
                }
            }
        }
    }

    fun showFallback() {
        // This sends null if load was given no fallback.
        htmlUrlEvent.value = fallbackText.get()
        navigationEvent.value = ACTION_SHOW_FALLBACK
    }

    fun onFaqBackPressed() {
        // This does nothing outside FAQ mode.
        if (contentType.get() == TYPE_FAQ) {
            loading.set(false)
            htmlUrlEvent.value = ""
            navigationEvent.value = ACTION_FINISH_FLOW
        }
    }

    fun resetToStart() {
        resetEvent.value=0
    }

    // --- LIFECYCLE ---

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops pending callbacks from firing events after the model is cleared.
        disposables.dispose()
    }

    /**
     * ACTION_ codes go on navigationEvent; TYPE_ values are compared with the contentType given to
     * load, and TERMS_TYPE with each document's type.
     */
    companion object {
        const val ACTION_FINISH_FLOW = 2
        const val ACTION_SHOW_FALLBACK = 3
        const val ACTION_SHOW_ERROR = 1
        const val TYPE_FAQ = "TYPE_FAQ"
        const val TYPE_TERMS = "TYPE_TERMS"
        private const val TERMS_TYPE = "TERMS"
    }
}
