/*
 * Runs the sign-out flow. checkPhoneLocation first deletes a phone-location thing if one exists.
 * signOut then deletes the account, wipes the local stores and logs out. Outcomes go out through
 * resultEvent or navigationEvent, with loading set while network work runs. Demo builds skip every
 * network call and emit EVENT_WATCH_DEVICE_CANCEL instead. All subscriptions live in disposables,
 * which onCleared empties.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import app.dialog.factory.SharedPrefStore
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import java.util.Calendar
import javax.inject.Inject

class KidsSettingsViewModel @Inject constructor(
    app: Application,
    private val userRepository: UserRepository,
    private val thingRepository: ThingRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val sharedPreferenceManagerPhoneLocation: SharedPrefStore,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Carries a result code with an optional Bundle. Only RESULT_LOGGED_OUT is sent with a
     * non-null bundle here.
     */
    val resultEvent = SingleLiveEvent<Pair<Int, Bundle?>>()
    val navigationEvent = SingleLiveEvent<Int>()
    val loading = ObservableBoolean()

    fun getWatchDetails() = thingRepository.kidsList

    fun hasWatches() = thingRepository.anyKidHasLocationFlag()

    /**
     * Outside demo builds, the chain goes: deleteAccount, then onSignOutSuccess, then
     * requestUserLogout, then onUserLogoutSuccess. loading stays true until that chain ends or
     * deleteAccount fails.
     */
    fun signOut() {
        if (!buildConfig.isDemo) {
            loading.set(true)
            Calendar.getInstance().time
            disposables.add(userRepository.deleteAccount()
                .subscribe({
                    onSignOutSuccess()
                }, {
                    onSignOutError(it)
                })
            )
        } else {
            navigationEvent.value = EVENT_WATCH_DEVICE_CANCEL
        }
    }

    /**
     * Entry point when a PHONE_LOCATION item may exist. With no such item it goes straight to
     * signOut. Otherwise the item must be deleted first, and onLocationFetchSuccess calls signOut
     * afterwards.
     */
    fun checkPhoneLocation() {
        val items = coreThingRepository.items
        if (items.isNotEmpty() && items.any {
                it.thingType == "PHONE_LOCATION"
            }) {
            if (!buildConfig.isDemo) {
                loading.set(true)

                val deviceID = coreThingRepository.items.filter {
                    it.thingType == "PHONE_LOCATION"
                }

                // Only the first matching item is deleted, even if several share the
                // PHONE_LOCATION type.
                if (deviceID.isNotEmpty()) {
                    val phoneCoreThing = deviceID[0]
                    val phoneId = phoneCoreThing.thingId
                    disposables.add(
                        coreThingRepository.deletePhoneLocation(phoneId)
                            .subscribe({
                                onLocationFetchSuccess()
                            }, {
                                onLocationFetchError(it)
                            })
                    )
                }
            } else {
                navigationEvent.value = EVENT_WATCH_DEVICE_CANCEL
            }
        } else {
            signOut()
        }
    }

    fun postNavigationChoice(claimedDevice: Boolean) {
        navigationEvent.value = if (claimedDevice) EVENT_CLAIMED_DEVICE else EVENT_DID_NOT_CLAIM_DEVICE
    }

    fun notifyResultSuccess() {
        resultEvent.value = Pair(RESULT_SUCCESS, null)
    }

    /**
     * request logout
     */

    private fun requestUserLogout() {
        disposables.add(userRepository.logoutAndClearLogin()
            .subscribe({
                onUserLogoutSuccess()
            }, {
                onUserLogoutError(it)
            }))
    }

    private fun onSignOutSuccess() {
        thingRepository.clearSelection()
        thingRepository.clearKids()
        // hideDisclaimer is read before clearAll and written back after the preference store is
        // cleared. This keeps the user's disclaimer choice across sign-out. Reordering these lines
        // would lose it.
        val preferenceHideDisclaimer = coreThingRepository.preferenceUtil.hideDisclaimer
        coreThingRepository.clearAll()
        sharedPreferenceManagerPhoneLocation.clear()
        coreThingRepository.preferenceUtil.hideDisclaimer = preferenceHideDisclaimer
        requestUserLogout()
    }

    private fun onSignOutError(err: Throwable) {
        loading.set(false)
        resultEvent.value = Pair(RESULT_ERROR, null)
    }

    private fun onLocationFetchSuccess() {
        signOut()
    }

    private fun onLocationFetchError(err: Throwable) {
        loading.set(false)
        Logger.e(err)
        // Uses postValue, which LiveData allows from any thread, unlike the direct value
        // assignment used elsewhere.
        navigationEvent.postValue(EVENT_LOCATION_FETCH_FAILED)
    }

    private fun onUserLogoutSuccess() {
        loading.set(false)
        val result = Bundle()
        // The receiving screen reads the HAS_USER_LOGGED_OUT flag from this bundle.
        result.putBoolean("HAS_USER_LOGGED_OUT", true)
        resultEvent.value = Pair(RESULT_LOGGED_OUT, result)
    }

    /**
     * Logout failure still posts RESULT_LOGGED_OUT, since the account is already deleted and
     * local data cleared.
     */
    private fun onUserLogoutError(err: Throwable) {
        Logger.e(err)
        onUserLogoutSuccess()
    }

    companion object {
        const val RESULT_SUCCESS = 1
        const val RESULT_LOGGED_OUT = 2
        const val RESULT_ERROR = 3
        /**
         * These navigation codes reuse the numbers 1–3 of the result codes. They stay distinct
         * only because they travel on navigationEvent rather than resultEvent.
         */
        const val EVENT_CLAIMED_DEVICE = 1
        const val EVENT_DID_NOT_CLAIM_DEVICE = 2
        const val EVENT_WATCH_DEVICE_CANCEL = 3
        const val EVENT_LOCATION_FETCH_FAILED = 4
    }
}
