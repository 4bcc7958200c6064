/*
 * Builds the content of a pairing-failure screen from a Bundle of arguments and turns button taps
 * into navigation or dialog events carried as integer codes. loadArguments must run first: it
 * stores the error code and entry context, counts how often each code has arrived, and picks the
 * title, message, icon and button labels, switching to a repeated-error layout from the third
 * arrival of a recoverable code. Tap handlers match the tapped label against string resources and
 * dispatch. Retry picks its target from shouldGoBack, enterFrom and the error code. In the
 * delete-profile flow, retry chains Rx calls: phone-location deletion when one exists, then
 * account deletion, then logout, all tracked in one CompositeDisposable.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import app.dialog.factory.PrefStore
import app.dialog.factory.SharedPrefStore
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Screen state lives in observable fields for data binding. One-shot outcomes go through the two
 * SingleLiveEvent streams, which carry only integer codes.
 */
class PairingErrorViewModel @Inject constructor(
    private val app: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val sharedPreferenceManagerPhoneLocation: SharedPrefStore, private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {

    /**
     * Receives integer navigation codes. Some senders use setValue and others postValue, so
     * delivery timing differs between them.
     */
    val navigationEvent = SingleLiveEvent<Int>()
    /**
     * Receives integer dialog codes: 22 and 23 from the call-care and help taps, 24 when a
     * delete-profile request fails, and 25 in demo builds.
     */
    val dialogEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val primaryButtonText = ObservableField<String>()
    val secondaryButtonText = ObservableField<String>()
    val tertiaryButtonText = ObservableField<String>()
    /**
     * Holds View.VISIBLE or View.GONE as chosen by updateButtons. The tertiary button has no
     * matching visibility field here.
     */
    val primaryButtonVisibility = ObservableField<Int>()
    val secondaryButtonVisibility = ObservableField<Int>()
    /**
     * Reset on every loadArguments call. Only the BLUETOOTH_ERROR and WATCH_OFFLINE_ERROR branches
     * set it to true.
     */
    val isWatchUnreachable = ObservableBoolean(false)
    val isNewFirmwareFlow = ObservableBoolean(false)
    val showLoader = ObservableBoolean(false)
    private val disposables = CompositeDisposable()
    /**
     * Counts arrivals per error code across every loadArguments call made on this instance.
     * Nothing shown resets it, so counts last as long as the ViewModel. It feeds hasRepeatedError
     * and isIccidMismatchExceeded.
     */
    private val errorMap = HashMap<String, Int>()
    var isPairWatchModeAfterWatchRemoved = false
        private set

    /**
     * Drives the is…Flow checks and the retry routing, while enterThrough drives navigate-up and
     * cancel.
     */
    private var enterFrom: String? = null

    var enterThrough: String? = null
        private set

    /**
     * Used when the first bundle has no error type. A later bundle without the key keeps the
     * previous code, because the assignment only happens when the key is present.
     */
    private var errorCode = "GENERAL_ERROR"
    var title: String? = null
        private set
    var message: String? = null
        private set
    var icon: Drawable? = null
        private set
    var imei: String? = null
        private set
    var scanOrManual: String? = null
        private set

    /**
     * The fields only change for keys that are present, so a null bundle keeps every earlier
     * value. Even so, it still increments the current code's count and rebuilds the texts.
     */
    fun loadArguments(bundle: Bundle?) {
        // Cleared first so a true value left by an earlier unreachable-watch error does not carry
        // over to a different code.
        isWatchUnreachable.set(false)
        bundle?.apply { isNewFirmwareFlow.set(bundle.getBoolean("IS_NEW_FIRMWARE_FLOW", false)) }
        bundle?.getString("PAIRING_UNSUCCESSFUL_ERROR_TYPE")?.apply { errorCode = this }
        bundle?.getString("ENTER_FROM")?.apply { enterFrom = this }
        bundle?.getString("ENTER_THROUGH")?.apply { enterThrough = this }
        // Bundle.getBoolean returns a plain boolean, so the safe call only guards a null bundle. A
        // non-null bundle without this key resets the flag to false.
        bundle?.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED")
            ?.apply { isPairWatchModeAfterWatchRemoved = this }
        bundle?.getString("imei")?.apply { imei = this }
        bundle?.getString("FROM_SCAN_OR_MANUAL")?.apply { scanOrManual = this }

        // Counted before the check below, so the third arrival already counts. For example,
        // NETWORK_ERROR arriving a third time makes the count 3 and selects the repeated-error
        // layout.
        incrementErrorCount(errorCode)

        // Non-recoverable codes always get their own layout, however often they repeat.
        if (hasRepeatedError() && !isNonRecoverableError(errorCode)) {
            title = app.getString(R.string.network_unavailable)
            message = app.getString(R.string.invite_general_error_message)
            icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
            updateButtons(app.getString(R.string.call_customer_care), app.getString(R.string.try_again_), "")
        } else {
            when (errorCode) {
                "RATE_PLAN_NOT_VALIDATED" -> {
                    title = app.getString(R.string.device_rate_plan_invalid)
                    message = app.getString(R.string.device_rate_plan_invalid_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)

                    updateButtons(
                        app.getString(R.string.call_customer_care),
                        app.getString(R.string.try_again_), ""
                    )
                }
                "GENERAL_ERROR" -> {
                    title = app.getString(R.string.pairing_general_error_title)
                    message = app.getString(R.string.pairing_unsuccessful_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    // Hides the primary button and shows the secondary one with an empty label.
                    // The tertiary label is the pair-manually text.
                    updateButtons(
                        app.getString(R.string.try_again_),
                        "",
                        app.getString(R.string.pair_manually),
                        false,
                        true
                    )
                }
                "BLUETOOTH_ERROR" -> {
                    title = app.getString(R.string.pairing_bluetooth_error_title)
                    // Marks the watch as unreachable for the binding layer, in addition to the
                    // texts.
                    isWatchUnreachable.set(true)
                    message = app.getString(R.string.watch_not_found_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(
                        app.getString(R.string.try_again_),
                        "",
                        app.getString(R.string.pair_manually),
                        false,
                        true
                    )
                }
                "PRECHECK_ERROR" -> {
                    title = app.getString(R.string.pairing_precheck_error_title)
                    message = app.getString(R.string.pairing_precheck_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(
                        app.getString(R.string.call_customer_care),
                        app.getString(R.string.try_again_), ""
                    )
                }
                "NETWORK_ERROR" -> {
                    title = app.getString(R.string.pairing_network_error_title)
                    message = app.getString(R.string.pairing_network_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_network_error)
                    updateButtons(app.getString(R.string.try_again_), app.getString(R.string.cancel), "")
                }
                "GRANT_ERROR" -> {
                    title = app.getString(R.string.pairing_grant_error_title)
                    message = app.getString(R.string.pairing_grant_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    // With visible = false the primary button is hidden, and the secondary one
                    // stays hidden by default, so neither of those two is shown.
                    updateButtons(app.getString(R.string.try_again_), "", "", visible = false)
                }
                "ICCID_IMEI_DONT_MATCH" -> {
                    title = app.getString(R.string.we_couldnt_verify_your_watch)
                    message = app.getString(R.string.pls_try_again)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(app.getString(R.string.try_again_), "", "", visible = false)
                }
                "REGISTERED_TO_YOU_ERROR" -> {
                    title = app.getString(R.string.pairing_registered_to_you_error_title)
                    message = app.getString(R.string.pairing_registered_to_you_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(app.getString(R.string.view_child_profile), app.getString(R.string.pair_watch), "")
                }
                "REGISTERED_TO_OTHER_USER_ERROR" -> {
                    title = app.getString(R.string.pairing_registered_to_other_user_error_title)
                    message = app.getString(R.string.pairing_registered_to_other_user_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)

                    updateButtons(
                        app.getString(R.string.call_customer_care),
                        app.getString(R.string.try_again_), ""
                    )
                }
                "IMEI_INCORRECT_ERROR" -> {
                    title = app.getString(R.string.title_imei_incorrect)
                    message = app.getString(R.string.imei_try_again_title)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)

                    // This code skips the repeated-error layout, so it always lands here. Its
                    // primary button is hidden on the first and second arrivals and shown from the
                    // third (count 3), when hasRepeatedError turns true.
                    updateButtons(
                        app.getString(R.string.try_again_),
                        app.getString(R.string.call_customer_care), "", visible = hasRepeatedError()
                    )
                }
                "DELETE_PROFILE_ERROR" -> {
                    title = app.getString(R.string.title_an_error_occurred)
                    message = app.getString(R.string.msg_delete_profile_error)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)

                    updateButtons(
                        app.getString(R.string.try_again_),
                        app.getString(R.string.cancel), ""
                    )
                }
                "WATCH_OFFLINE_ERROR" -> {
                    title = app.getString(R.string.watch_is_offline)
                    isWatchUnreachable.set(true)
                    message = app.getString(R.string.please_check_your_watch_then_try_again)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)

                    updateButtons(app.getString(R.string.try_again_), "", "", visible = false)
                }
                "INVITE_GENERAL_ERROR" -> {
                    title = app.getString(R.string.invite_general_error_title)
                    message = app.getString(R.string.invite_general_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_network_error)

                    updateButtons(
                        app.getString(R.string.try_again_),
                        app.getString(R.string.pair_manually), ""
                    )
                }
                "INVITE_NOT_FOUND_ERROR" -> {
                    title = app.getString(R.string.invite_not_found_error_title)
                    message = app.getString(R.string.invite_not_found_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(app.getString(R.string.update_number), app.getString(R.string.cancel), "")
                }
                "INVITE_REVOKED_ERROR" -> {
                    title = app.getString(R.string.invite_revoked_error_title)
                    message = app.getString(R.string.invite_revoked_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(app.getString(R.string.update_number), app.getString(R.string.cancel), "")
                }
                "INVITE_ALREADY_REDEEMED_ERROR" -> {
                    title = app.getString(R.string.invite_already_redeemed_error_title)
                    message = app.getString(R.string.invite_already_redeemed_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(app.getString(R.string.update_number), app.getString(R.string.cancel), "")
                }
                "INVITE_EXPIRED_ERROR" -> {
                    title = app.getString(R.string.invite_already_redeemed_error_title)
                    message = app.getString(R.string.invite_already_redeemed_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(app.getString(R.string.update_number), app.getString(R.string.cancel), "")
                }
                else -> {
                    title = app.getString(R.string.pairing_general_error_title)
                    message = app.getString(R.string.pairing_general_error_message)
                    icon = ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_unsuccessful_icon)
                    updateButtons(
                        app.getString(R.string.try_again_),
                        app.getString(R.string.cancel), ""
                    )
                }
            }
        }
        // Invite-related codes skip both analytics events, and every other code records the
        // failure with its code and the stored IMEI.
        if (!isInviteError(errorCode)) {
            AnalyticsTracker.trackPairFailure(
                "PAIR_UNSUCCESSFUL",
                errorCode = errorCode ?: "UNKNOWN_ERROR",
                imei = imei
            )
        }

        if (!isInviteError(errorCode)) {
            AnalyticsTracker.trackScreenEvent("syncup-kids-onboarding-watchpair-unsuccessful")
        }
    }

    /**
     * A missing entry counts as 0, so the first arrival stores 1, the second 2, and so on.
     */
    private fun incrementErrorCount(code: String) {
        errorMap[code] = (errorMap[code] ?: 0) + 1
    }

    /**
     * Codes listed here are excluded from the repeated-error layout in loadArguments.
     */
    private fun isNonRecoverableError(code: String): Boolean {
        return when (code) {
            "DELETE_PROFILE_ERROR",
            "RATE_PLAN_NOT_VALIDATED",
            "IMEI_INCORRECT_ERROR",
            "REGISTERED_TO_YOU_ERROR",
            "REGISTERED_TO_OTHER_USER_ERROR",
            "ICCID_IMEI_DONT_MATCH" -> true

            else -> false
        }
    }

    /**
     * A null label is ignored, so nothing is dispatched.
     */
    fun onButtonClicked(buttonText: String?) {
        if (buttonText != null) {
            handleButtonClick(buttonText)
        }
    }

    fun onPrimaryButtonClick(buttonText: String) {
        handleButtonClick(buttonText)
    }

    fun onHelpClicked() {
        dialogEvent.setValue(23)
    }

    fun onSecondaryButtonClick(buttonText: String) {
        handleButtonClick(buttonText)
    }

    /**
     * These three checks read enterFrom, not enterThrough.
     */
    val isDeleteProfileFlow: Boolean
        get() = (enterFrom == "DELETE_PROFILE")

    val isGuardianInvitesFlow: Boolean
        get() = (enterFrom == "GUARDIAN_INVITES")

    val isManualPairingFlow: Boolean
        get() = (enterFrom == "MANUAL_PAIRING")

    /**
     * Only sets the shared observable fields. By default the primary button is shown and the
     * secondary one is hidden.
     */
    private fun updateButtons(
        primaryText: String,
        secondaryText: String,
        tertiaryText: String,
        visible: Boolean = true,
        secondaryVisible: Boolean = false
    ) {
        primaryButtonText.set(primaryText)
        secondaryButtonText.set(secondaryText)
        tertiaryButtonText.set(tertiaryText)
        primaryButtonVisibility.set(if (visible) View.VISIBLE else View.GONE)
        secondaryButtonVisibility.set(if (secondaryVisible) View.VISIBLE else View.GONE)
    }

    // Buttons are told apart by their displayed text.
    private fun handleButtonClick(buttonText: String) {
        // Each label is resolved from resources at tap time. Text that matches none of these
        // labels does nothing, and if two resources ever share a text the first matching branch
        // wins.
        when (buttonText) {
            app.getString(R.string.pair_manually) -> {
                postPairManually()
            }

            app.getString(R.string.cancel) -> {
                onCancelClicked()
            }

            app.getString(R.string.try_again_) -> {
                retryPairing()
            }

            app.getString(R.string.update_number) -> {
                postUpdateNumber()
            }

            app.getString(R.string.call_customer_care) -> {
                postCallCustomerCare()
            }

            app.getString(R.string.close) -> {
                postCloseEvent()
            }

            app.getString(R.string.pair_watch) -> {
                postPairWatch()
            }

            app.getString(R.string.view_child_profile) -> {
                viewChildProfile()
            }
        }
    }

    /**
     * Clears the pending device before leaving. GLOBAL_SETTINGS and DELETE_PROFILE post 7,
     * ADMIN_INFO posts 6, and any other enterThrough posts nothing.
     */
    fun onNavigateUp() {
        thingRepository.pendingDeviceId = null
        when (enterThrough) {
            "GLOBAL_SETTINGS", "DELETE_PROFILE" -> {
                navigationEvent.setValue(7)
            }

            "ADMIN_INFO" -> {
                navigationEvent.setValue(6)
            }
        }
    }

    /**
     * Uses the same enterThrough mapping as onNavigateUp but leaves pendingDeviceId untouched.
     */
    fun onCancelClicked() {
        when (enterThrough) {
            "GLOBAL_SETTINGS", "DELETE_PROFILE" -> {

                navigationEvent.setValue(7)
            }

            "ADMIN_INFO" -> {

                navigationEvent.setValue(6)
            }
        }
    }

    fun isGuardianFlow(): Boolean {
        return isGuardianInvitesFlow
    }

    private fun postPairManually() {
        navigationEvent.setValue(1)
    }

    private fun postPairWatch() {
        navigationEvent.postValue(8)
    }

    private fun postCallCustomerCare() {
        dialogEvent.setValue(22)
    }

    /**
     * The pending device is cleared on every retry, before any routing decision.
     */
    private fun retryPairing() {
        thingRepository.pendingDeviceId = null
        // A true shouldGoBack posts 8 whatever the entry point is. For example, PRECHECK_ERROR
        // from DELETE_PROFILE posts 8 and never reaches the phone-location chain.
        if (shouldGoBack()) {
            navigationEvent.setValue(8)
        } else {
            when (enterFrom) {

                "DELETE_PROFILE" -> {
                    checkPhoneLocation()
                }

                "SEARCHING_FOR_WATCH" -> {
                    navigationEvent.value = 2
                }

                "GUARDIAN_INVITES" -> {
                    // In the guardian-invites flow, only INVITE_NOT_FOUND_ERROR posts a code.
                    // Every other code posts nothing.
                    if (errorCode == "INVITE_NOT_FOUND_ERROR") {
                        navigationEvent.value = 11
                    }
                }

                "MANUAL_PAIRING" -> {
                    when (errorCode) {
                        "IMEI_INCORRECT_ERROR" -> {
                            navigationEvent.value = 7
                        }

                        else -> {
                            navigationEvent.value = 8
                        }
                    }
                }
                "PAIRING_WATCH" -> {
                    // An ICCID mismatch routes by scanOrManual while its count is at most 5. For
                    // example, count 5 posts 12 or 13, and count 6 posts 8. A scanOrManual other
                    // than the two values posts nothing.
                    if (!isIccidMismatchExceeded() && errorCode == "ICCID_IMEI_DONT_MATCH") {
                        if (scanOrManual == "MANUAL_PAIRING_IMEI") {
                            navigationEvent.value = 12
                        } else if (scanOrManual == "MANUAL_PAIRING_SCAN") {
                            navigationEvent.value = 13
                        }
                    } else {
                        navigationEvent.value = 8
                    }
                }

                else -> {
                    navigationEvent.value = 8
                }

            }
        }

    }

    private fun postCloseEvent() {
        navigationEvent.postValue(7)
    }

    private fun postUpdateNumber() {
        navigationEvent.setValue(5)
    }

    /**
     * Stores the IMEI as the pending device before posting 9, so the next screen can read it. The
     * retry and navigate-up paths clear it instead.
     */
    private fun viewChildProfile() {
        thingRepository.pendingDeviceId = imei
        navigationEvent.postValue(9)
    }

    /**
     * PRECHECK_ERROR and GENERAL_ERROR always return true. Other codes return true only on the
     * third or later arrival, and only outside the guardian-invites, manual-pairing and
     * delete-profile flows. For example, SEARCHING_FOR_WATCH with a third NETWORK_ERROR returns
     * true.
     */
    fun shouldGoBack(): Boolean {
        return (!isGuardianInvitesFlow && !isManualPairingFlow && !isDeleteProfileFlow && hasRepeatedError()) || errorCode == "PRECHECK_ERROR" || errorCode == "GENERAL_ERROR"
    }

    /**
     * Invite codes get their own layouts and skip analytics in loadArguments.
     */
    private fun isInviteError(code: String): Boolean {
        return when (code) {
            "INVITE_NOT_FOUND_ERROR",
            "INVITE_ALREADY_REDEEMED_ERROR",
            "INVITE_REVOKED_ERROR",
            "INVITE_GENERAL_ERROR",
            "INVITE_EXPIRED_ERROR" -> true

            else -> false
        }
    }

    /**
     * ICCID_IMEI_DONT_MATCH is excluded, so it never reaches the threshold of 3. Its own limit is
     * checked by isIccidMismatchExceeded.
     */
    fun hasRepeatedError(): Boolean {
        return errorCode != "ICCID_IMEI_DONT_MATCH" && (errorMap[errorCode] ?: 0) >= 3
    }

    /**
     * Demo builds only post dialog 25. Otherwise the loader stays on through account deletion and
     * fetchUserStatus, and is turned off only by those callbacks.
     */
    private fun verifyPairing() {
        if (!buildConfig.isDemo) {
            showLoader.set(true)
            val d = userRepository.deleteAccount().subscribe({
                thingRepository.run {
                    // The selection and the kids list are cleared only after the deletion
                    // succeeds, and before the follow-up call starts.
                    clearSelection()
                    clearKids()
                }
                fetchUserStatus()

            }, {
                showLoader.set(false)
                dialogEvent.setValue(24)
            })
            disposables.add(d)
        } else dialogEvent.setValue(25)
    }

    private fun checkPhoneLocation() {
        // The deletion step runs only when some loaded item has the PHONE_LOCATION type. Otherwise
        // the chain goes straight to verifyPairing.
        val hasPhoneLocation = coreThingRepository.items.any { it.thingType == "PHONE_LOCATION" }
        if (hasPhoneLocation) {
            if (!buildConfig.isDemo) {
                showLoader.set(true)
                // The ID comes from shared preferences, not from the matching item found above.
                val lastPhoneLocationId = sharedPreferenceManagerPhoneLocation.getString("MY_PHONE_LOCATION_THING_ID")
                val d = coreThingRepository.deletePhoneLocation(lastPhoneLocationId).subscribe({
                    verifyPairing()
                }, {
                    // A failed deletion is logged and the chain still continues, so verifyPairing
                    // runs on both outcomes.
                    Logger.e(it)
                    verifyPairing()
                })

                disposables.add(d)
            } else {
                dialogEvent.setValue(25)
            }

        } else {
            verifyPairing()
        }
    }

    /**
     * Ends the chain started by checkPhoneLocation. The loader is cleared on both outcomes,
     * success posts navigation code 10, and failure posts dialog 24.
     */
    private fun fetchUserStatus() {
        val disposable = userRepository.logout().subscribe({
            showLoader.set(false)
            navigationEvent.setValue(10)
        }, {
            showLoader.set(false)
            dialogEvent.setValue(24)
        })
        disposables.add(disposable)
    }

    /**
     * Strictly greater than 5, so the sixth mismatch is the first one over the limit.
     */
    private fun isIccidMismatchExceeded(): Boolean {
        return (errorMap["ICCID_IMEI_DONT_MATCH"] ?: 0) > 5
    }

}
