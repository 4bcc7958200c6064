/*
 * Drives the watch onboarding step. It loads the COPPA terms document and reads the onboarding
 * name and image path. Once terms are accepted, it creates a new kid or updates the selected one,
 * then uploads the avatar. onNextClicked is the entry point: a non-empty selectedKidId leads to an
 * update, and a null one leads to a create. loading is switched on around each request, and
 * outcomes reach the view as integer codes on viewEvent and navigationEvent.
 */
package com.valsaro.core.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsTracker
import app.di4.UserRepository
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import java.util.Calendar
import javax.inject.Inject

open class WatchSetupViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val thingRepository: ThingRepository
) : AndroidViewModel(app) {

    /**
     * Changed only through setTermsAccepted. It gates onNextClicked.
     */
    private var termsAccepted = false
    /**
     * Holds the onboarding imagePath. When it is non-null, it is uploaded as the avatar after a
     * create or update.
     */
    private var watchName: String? = null
    private var watchSubscription: Disposable? = null

    private val disposables = CompositeDisposable()

    val viewEvent = SingleLiveEvent<Int>()
    val navigationEvent = SingleLiveEvent<Int>()
    val loading = ObservableBoolean(false)
    val terms = MutableLiveData<TermsDocument>()

    private val phoneContact = PhoneContact()

    init {
        loadTerms()
        loadWatchSettings()
    }

    private fun showPrompt() = run { viewEvent.value = SHOW_DIALOG }

    /**
     * Both outcomes post ADD_COMPLETE, so a failed avatar upload still completes the step.
     */
    private fun uploadAvatar(id: String, avatar: String) {
        loading.set(true)
        disposables += thingRepository.uploadAvatar(id, avatar)
            .subscribe({
                Logger.debug("uploadAvatar success")
                loading.set(false)
                viewEvent.value = ADD_COMPLETE
            }, {
                loading.set(false)
                viewEvent.value = ADD_COMPLETE
                Logger.error(it)
            })
    }

    private fun loadWatchDetail() {
        loading.set(true)
        navigationEvent.value = SHOW_ADDING_WATCH_ANIMATION

        // Without a user id, no request is made.
        userRepository.user?.userProfile?.userId?.let { ban ->
            val dateNow = Calendar.getInstance().time
            watchSubscription = thingRepository.createKid(app, ban)
                .subscribe({ detail ->
                    loading.set(false)
                    phoneContact.address = detail.address
                    val kidId = detail.id

                    // uploadAvatar returns Unit, never null, so the elvis lambda runs only when
                    // watchName is null. Only that path sends the watch analytics.
                    watchName?.let {
                        uploadAvatar(kidId, it)
                    } ?: {
                        viewEvent.value = ADD_COMPLETE
                        AnalyticsTracker.sendKidsWatchDetails(thingRepository.kidsList)
                    }()
                }, {
                    Logger.error(it)
                    loading.set(false)
                    navigationEvent.value = SHOW_ADDING_WATCH_ERROR
                })
            watchSubscription?.let { disposables += it }
        }
    }

    private fun updateWatchDetail() {
        loading.set(true)
        navigationEvent.value = SHOW_ADDING_WATCH_ANIMATION

        // Returns before any request when no kid is selected.
        val detail = thingRepository.selectedKid ?: return
        userRepository.user?.userProfile?.userId?.let { ban ->
            thingRepository.onboardData()?.let { onboardingData ->

                disposables += thingRepository.updateKidDetails(
                    app = app, kidsWatchDetail = detail, adminUserID = ban,
                    name = onboardingData.name, note = onboardingData.relation,
                    birthdate = onboardingData.birthdate
                )
                .subscribe({ _detail ->
                    loading.set(false)
                    val kidId = _detail.id

                    watchName?.let {
                        uploadAvatar(kidId, it)
                    } ?: {
                        viewEvent.value = ADD_COMPLETE
                    }()

                }, {
                    Logger.error(it)
                    loading.set(false)
                    navigationEvent.value = SHOW_ADDING_WATCH_ERROR
                })
            }
        }
    }

    /**
     * The filter keeps only COPPA documents; other types never reach terms.
     */
    private fun loadTerms() {
        loading.set(true)
        disposables += userRepository.termsWithPhoneLocation
            .filter { it.getType() == "COPPA" }
            .subscribe({
                // loading stays on until the page has loaded: the screen's onPageFinished calls onAvatarChanged.
                terms.value = it
            }, {
                loading.set(false)
                Logger.warn(it)
            })
    }

    private fun skipStep() {
    }

    /**
     * Example: accepted, onboarding data and terms present. A selectedKidId of "k1" leads to an
     * update, "" does nothing, and null leads to a create. Missing onboarding data or terms goes
     * to skipStep, which does nothing.
     */
    fun onNextClicked() {
        if (termsAccepted) {
            thingRepository.onboardData()?.let { onboardData ->
                terms.value?.let { tc ->
                    thingRepository.acceptTerms(tc)
                    thingRepository.selectedKidId?.let { kidId ->
                        if (kidId.isNotEmpty()) {
                            updateWatchDetail()
                        }
                    } ?: loadWatchDetail()
                } ?: skipStep()
            } ?: skipStep()
        } else {
            navigationEvent.value = SHOW_TERMS_ERROR
        }
    }

    fun onBackClicked() = showPrompt()

    fun onCancelClicked() = showPrompt()

    /**
     * Public, so it can be called again to re-read the onboarding data.
     */
    fun loadWatchSettings() {
        thingRepository.onboardData()?.let {
            phoneContact.displayName = it.name
            watchName = it.imagePath
        }
    }

    /**
     * Navigates on every call. notifyTermsAccepted re-posts SHOW_AVATAR_SELECTION only while
     * accepted.
     */
    fun setTermsAccepted(accepted: Boolean) {
        termsAccepted = accepted
        when (accepted) {
            true -> navigationEvent.value = SHOW_AVATAR_SELECTION
            false -> navigationEvent.value = TERMS_NOT_ACCEPTED
        }
    }

    fun notifyTermsAccepted() {
        if (termsAccepted) {
            navigationEvent.postValue(SHOW_AVATAR_SELECTION)
        }
    }

    fun onAvatarChanged(avatar: String) {
        loading.set(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the terms load, any create or update, and any avatar upload still running.
        disposables.dispose()
    }

    /**
     * SHOW_DIALOG and ADD_COMPLETE go on viewEvent; codes 10–14 go on navigationEvent.
     */
    companion object {
        const val SHOW_DIALOG = 1

        const val SHOW_ADDING_WATCH_ANIMATION = 14
        const val SHOW_ADDING_WATCH_ERROR = 13
        const val SHOW_TERMS_ERROR = 12
        const val SHOW_AVATAR_SELECTION = 10
        const val TERMS_NOT_ACCEPTED = 11

        const val ADD_COMPLETE = 2
    }
}
