/*
 * Drives a terms-acceptance screen. At construction it gathers terms documents, from the
 * repository's kept list if there is one or else from a request, and shows the first through
 * termsDocumentLiveData. After the view calls onTermsReady, acceptAllTerms sends the first TERMS,
 * ICN and COPPA documents to updateTerms, along with the phone-location terms from the arguments.
 * Success navigates by the ENTER_FROM and SELECT_PATH_TYPE arguments, so readArguments must run
 * before accepting. An accept failure becomes an errorEvent code.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.di4.UserRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * UserTerms viewModel
 */
open class UserTermsViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    thingRepository: ThingRepository
) : AndroidViewModel(app) {

    /**
     * Value 1 leads to the lets-begin screen and 2 to request-invite. Any other value, including
     * the 0 that an absent key gives, leads nowhere.
     */
    private var selectPathType: Int? = null

    private var enterFrom: String? = null

    private val disposables = CompositeDisposable()

    /**
     * Set only by onTermsReady. Until then, accepting posts the still-loading error instead of
     * sending a request.
     */
    private var termsReady = false

    val navigationEvent = SingleLiveEvent<Int>()

    val errorEvent = SingleLiveEvent<Int>()

    val loading = ObservableBoolean(false)

    private var acceptedPhoneLocationTerms: TermsDocument? = null

    /**
     * Every loaded document is added in arrival order. Only index 0 is shown, while acceptance
     * picks documents by type from the whole list.
     */
    private val termsToAccept = arrayListOf<TermsDocument>()

    val termsDocumentLiveData = MutableLiveData<TermsDocument>()

    /**
     * Loading starts at construction, before readArguments can run, so it never depends on the
     * arguments.
     */
    init {
        loadTermsToAccept()
    }

    private fun loadTermsToAccept() {
        loading.set(true)
        // The documents the repository keeps from the terms request just before (the phone-location terms
        // screen's) are the current ones: they show and count for Accept at once, with no second request.
        val kept = userRepository.getTermsDocuments()
        if (kept.isNotEmpty()) {
            kept.forEach { onTermsLoaded(it) }
            return
        }

        val disposable = userRepository.getTermsWithPhoneLocation()
            .subscribe(
                { termsDocument -> onTermsLoaded(termsDocument) },
                { throwable -> onTermsLoadError(throwable) }
            )
        disposables.add(disposable)
    }

    private fun onTermsLoaded(termsDocument: TermsDocument) {
        Logger.d("UserTermsViewModel termsToAccept: $termsDocument")
        termsToAccept.add(termsDocument)
        // Later arrivals leave the first document on screen, because showNextTerm always looks at
        // index 0.
        showNextTerm()
    }

    private fun onTermsLoadError(e: Throwable) {
        // A load failure is logged and clears loading without posting any errorEvent code.
        loading.set(false)
        Logger.w(e)
    }

    private fun navigateBySelectPath() {
        when (selectPathType) {
            1 -> {
                navigationEvent.value = NAVIGATE_TO_LETS_BEGIN_FRAGMENT
            }
            2 -> {
                navigationEvent.value = NAVIGATE_TO_REQUEST_INVITE_FRAGMENT
            }
        }
    }

    private fun navigateAfterAccept() {
        // The phone-location terms flow defers to the path type. Guardian invites and dashboard go
        // home. Any other value, or null, navigates nowhere.
        when (enterFrom) {
            "PHONE_LOCATION_TERMS_FRAGMENT" -> {
                navigateBySelectPath()
            }
            "GUARDIAN_INVITES",
            "DASHBOARD" -> {
                navigationEvent.value = NAVIGATE_TO_HOME_FRAGMENT
            }
        }
    }

    private fun navigateToHome() {
        navigationEvent.value = NAVIGATE_TO_HOME_FRAGMENT
    }

    fun acceptAllTerms() {
        if (termsReady) {
            // firstOrNull picks the first document of each type. A type missing from the list is
            // passed on as null.
            val termTerms = termsToAccept.firstOrNull {
                it.getType() == "TERMS"
            }
            val icnTerms = termsToAccept.firstOrNull {
                it.getType() == "ICN"
            }
            val coppaTerms = termsToAccept.firstOrNull {
                it.getType() == "COPPA"
            }
            acceptTerms(termTerms, icnTerms, coppaTerms)
        } else {
            errorEvent.value = ERROR_EVENT_TERMS_TO_ACCEPT_LOADING
        }
    }

    fun onBackClick() {
        navigateToHome()
    }

    fun onCancelClick() {
        navigateToHome()
    }

    fun onTermsReady() {
        termsReady = true
        // Enables acceptance and posts ERROR_EVENT_USER_ACCEPT_TERMS, the same code onRetryClick
        // sends again.
        errorEvent.value = ERROR_EVENT_USER_ACCEPT_TERMS
    }

    fun onRetryClick() {
        if (termsReady) {
            errorEvent.postValue(ERROR_EVENT_USER_ACCEPT_TERMS)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onErrorDismissed(errorMsg: String) {
        loading.set(false)
    }

    private fun showNextTerm() {
        val termsToShow = termsToAccept.getOrNull(0)
        // The equality check keeps a document already shown from being set again. Loading is
        // cleared later by accept results, load errors or onErrorDismissed.
        if (termsToShow != null && termsToShow != termsDocumentLiveData.value) {
            loading.set(true)
            termsDocumentLiveData.value = termsToShow
        }
    }

    private fun acceptTerms(termTerms: TermsDocument?, icnTerms: TermsDocument?, coppaTerms: TermsDocument?) {
        loading.set(true)

        // acceptedPhoneLocationTerms stays null unless readArguments found the parcelable.
        val disposable = userRepository.updateTerms(acceptedPhoneLocationTerms, termTerms, icnTerms, coppaTerms)
            .subscribe(
                { user -> onTermsAccepted(user) },
                { throwable -> onAcceptTermsError(throwable) }
            )
        disposables.add(disposable)
    }

    private fun onTermsAccepted(user: User) {
        loading.set(false)
        navigateAfterAccept()
    }

    private fun onAcceptTermsError(e: Throwable) {
        loading.set(false)
        Logger.e(e)
        Logger.i("updateUserTerms failed.")
        errorEvent.postValue(ERROR_EVENT_TERMS_CONSENT_FAILED)
    }

    fun readArguments(arguments: Bundle?) {
        enterFrom = arguments?.getString("ENTER_FROM")
        selectPathType = arguments?.getInt("SELECT_PATH_TYPE")
        // Each field is null when arguments is null, and getInt gives 0 for a missing key.
        acceptedPhoneLocationTerms = arguments?.getParcelable("ACCEPTED_PHONE_LOCATION_TERMS") as TermsDocument?
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending subscriptions stops callbacks from reaching this ViewModel after it is
        // cleared.
        disposables.clear()
    }

    companion object {
        // Navigation action events
        const val NAVIGATE_TO_HOME_FRAGMENT = 1
        const val NAVIGATE_TO_REQUEST_INVITE_FRAGMENT = 2
        const val NAVIGATE_TO_LETS_BEGIN_FRAGMENT = 3

        // Error event
        const val ERROR_EVENT_TERMS_CONSENT_FAILED = 12
        const val ERROR_EVENT_TERMS_TO_ACCEPT_LOADING = 11
        const val ERROR_EVENT_USER_ACCEPT_TERMS = 10
    }
}
