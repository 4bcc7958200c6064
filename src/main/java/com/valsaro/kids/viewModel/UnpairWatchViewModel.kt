/*
 * Drives the unpair-device screen for the kid selected when the view model is created. init fills
 * firstName and onboardingStatus from that kid. startUnpair deletes the kid's device and then
 * reloads the kids list for the current user, reporting the outcome through snackBarTitle,
 * snackBarEvents and dialogEvents while loading shows progress. Clicks map to integer dialog and
 * snackbar codes, and demo builds get a different done code. Both subscriptions are held in
 * disposables, which onCleared disposes.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import app.di4.UserRepository
import analytics2.AnalyticsTracker
import javax.inject.Inject

/**
 * <p>The ViewModel for all data, Unpair Device screen</p>
 */
class UnpairWatchViewModel @Inject constructor(
    private val application: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(application) {

    val dialogEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val snackBarEvents: SingleLiveEvent<Int?> = SingleLiveEvent()
    val firstName: MutableLiveData<String?> = MutableLiveData()
    val onboardingStatus: MutableLiveData<String?> = MutableLiveData()
    val loading = ObservableBoolean(false)
    private val disposables = CompositeDisposable()
    /**
     * Read once at construction, so a later change to the repository's selected kid is not seen by
     * this instance.
     */
    val kid = thingRepository.selectedKid
    val snackBarTitle = SingleLiveEvent<String>()
    val watchIcon = ObservableField<Drawable?>()

    fun loadWatchIcon() {
        val drawable = ContextCompat.getDrawable(application, R.drawable.watch_information_image_new)
        watchIcon.set(drawable)
    }

    private fun clearSnackBarEvent() {
        snackBarEvents.value = 0
    }

    fun onBackClick() {
        clearSnackBarEvent()
    }

    fun onDismissClick() {
        clearSnackBarEvent()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Does nothing when no kid was selected at creation.
     */
    fun startUnpair() {
        kid?.let { kid ->
            loading.set(true)
            //delete the device, then reload the kids list
            val d = thingRepository.deleteDevice(kid.model.orEmpty())
                    .subscribe({
                        // If no user id is available after the delete, the list is not reloaded
                        // and no snackbar is shown.
                        userRepository.user?.userProfile?.userId?.let {  userId->
                            disposables.add(thingRepository.fetchKids(application, userId)
                                .subscribe({
                                    snackBarTitle.value = application.getString(
                                        R.string.snack_bar_title_unpair_device_template,
                                        kid.msisdn
                                    )
                                    snackBarEvents.value = 1
                                    AnalyticsTracker.sendKidsWatchDetails(thingRepository.kidsList)
                                    AnalyticsTracker.trackEvent("syncup-kids-homescreen-get-kids-list-successful")
                                }, {
                                    snackBarTitle.value = application.getString(
                                        R.string.snack_bar_title_unpair_device_template,
                                        kid.msisdn
                                    )
                                    snackBarEvents.value = 1
                                }))

                        }

                    }, {
                        // A failed delete clears loading, opens dialog 3 and logs the error.
                        loading.set(false)
                        dialogEvents.value = 3
                        Logger.e(it)
                    })
            disposables.add(d)
        }
    }

    fun onNextClick() {
        dialogEvents.value = 1
    }


    fun onDoneClick() {
        if(!buildConfig.isDemo) {
            dialogEvents.value = 2
        } else {
            dialogEvents.value = 4
        }
    }

    init {
        kid?.let { kid ->
            //set first name
            firstName.value = kid.msisdn?.split(" ")?.first()
            //current onboarding status
            onboardingStatus.value = kid.onboardingStatus?.name
        }
    }
}
