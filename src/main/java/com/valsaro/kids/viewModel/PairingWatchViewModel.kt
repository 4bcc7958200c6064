/*
 * Drives the watch pairing screen by getting the watch IMEI, checking and granting the device on
 * the server, then linking it to the selected kid. The IMEI comes from one of three places: a
 * value already held, a Bluetooth read, or manual entry passed in the arguments. The check runs,
 * waits five seconds, and on success requests a grant. If the grant is acknowledged, the code
 * refreshes all items, links the device and fetches the kid's details. phoneContact carries the
 * imei, iccid, msisdn and address between these steps. The UI hears about results only through
 * integer codes on navigationEvents and errorEvents, and through the observable title,
 * description, icon and loading fields. readArguments must be called first, because it sets the
 * entry mode and firmware flag and starts the whole chain.
 */
package com.valsaro.kids.viewModel

import analytics2.AnalyticsTracker
import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import app.bluetooth.BluetoothLogger
import app.bluetooth.GattValueDecoder
import app.imei.ImeiCharacteristic
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegistrationInfo
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedLocationConsent
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.LocationRepository
import com.valsaro.kids.repository.ThingRepository
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.Logger
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * bleRepository supplies the Bluetooth connection used by readImei. Every subscription made here
 * is added to disposables, so onCleared stops all of them.
 */
class PairingWatchViewModel @Inject constructor(
    private val app: Application,
    private val bleRepository: LocationRepository,
    private val userRepository: UserRepository,
    private val thingRepository: ThingRepository,
    private val coreThingRepository : FamilyGroupRepository
) : AndroidViewModel(app) {

    /**
     * Filled from the IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED argument in readArguments and left
     * false when no bundle is given. It is never read inside this class.
     */
    var pairWatchModeAfterRemoved = false
        private set
    /**
     * Kept on its own, as well as in disposables, so that disposeAll can cancel the Bluetooth read
     * without clearing the whole composite.
     */
    private var imeiReadDisposable: Disposable? = null
    private var spareDisposable: Disposable? = null
    private var grantDisposable: Disposable? = null
    private var extraDisposable: Disposable? = null
    /**
     * Chooses the header in updateHeader. For SELECT_WATCH or MANUAL_PAIRING it also makes
     * readArguments drop any stored IMEI and ICCID.
     */
    private var enterFrom: String? = null
    /**
     * Only replaced when the bundle holds FROM_SCAN_OR_MANUAL, so a value from an earlier
     * readArguments call survives a bundle that lacks the key.
     */
    var fromScanOrManual: String? = null
        private set

    /**
     * Shared, changing state for the whole flow. The imei must be set before requestGrant does
     * anything, and later steps add msisdn and address.
     */
    val phoneContact = PhoneContact()

    /**
     * Codes sent: 20 when pairing is cancelled, 21 for an eligible account with at most one shared
     * watch, 22 for an account that is not eligible, and 23 for an eligible account with several
     * watches.
     */
    val navigationEvents = SingleLiveEvent<Int>()

    /**
     * Carries non-error outcomes as well: 11 means add contact, 12 means the watch detail fetch
     * finished (whether it worked or not), and 15 means pairing succeeded. Codes are sent with
     * postValue from Rx callbacks and with direct value assignment elsewhere.
     */
    val errorEvents = SingleLiveEvent<Int>()

    private val disposables = CompositeDisposable()

    /**
     * Only set to true when the grant request actually starts. It goes back to false through
     * hideLoading.
     */
    val isLoading = ObservableBoolean(false)

    /**
     * A placeholder icon, kept when updateHeader finds no matching enterFrom.
     */
    val icon: ObservableField<Drawable?> = ObservableField(ContextCompat.getDrawable(app, R.drawable.ic_airplane))

    val title = ObservableField("")

    val description = ObservableField("")

    val isNewFirmwareFlow = ObservableBoolean(false)

    private val isConfirmed = ObservableBoolean(false)

    /**
     * Returns 13 only when the parsed message contains the failure_retrieving text and also equals
     * the provisioned_device_registration text, ignoring case. Any other message, or a parse that
     * returns null, gives 1.
     */
    private fun handleRegisterError(throwable: Throwable) {
        val responseError = ErrorResponse.parseError(throwable)
        responseError?.let {
            if (it.message.contains(app.getString(R.string.failure_retrieving)) &&
                it.message.equals(app.getString(R.string.provisioned_device_registration), ignoreCase = true)
            ) {
                errorEvents.postValue(13)
                return
            }
        }
        errorEvents.postValue(1)
    }

    /**
     * Links the device to thingId with the user's location consent and the optional ICCID. On
     * success it moves on to fetchWatchDetail. Failures are mapped by handleError.
     */
    private fun registerDevice(thingId: String, imeiNumber: String, iccid: String?) {
        // This is a plain let, not ?.let, so a null consent is still passed to linkDevice.
        getAcceptedLocationConsent().let { locationConsent ->
            thingRepository.linkDevice(thingId, imeiNumber, locationConsent, iccid).subscribe(
                { fetchWatchDetail(thingId) },
                { error ->
                    Logger.e(error)
                    handleError(error)
                }
            ).let { disposables.add(it) }
        }
    }

    /**
     * Example: an eligible account with two shared watches that have a model gives 23. With one
     * such watch it gives 21. An account that is not eligible always gives 22, whatever the watch
     * count. Because this uses setValue, it must run on the main thread.
     */
    private fun updateNextStep() {
        if (isAccountEligible()) {
            navigationEvents.setValue(
                if (hasMultipleWatches()) {
                    23
                } else {
                    21
                }
            )
        } else {
            navigationEvents.setValue(22)
        }
    }

    /**
     * The throwable is not looked at; every Bluetooth connect or read failure maps to 8.
     */
    private fun postDeviceError(error: Throwable?) {
        errorEvents.postValue(8)
    }

    private fun postGrantError() {
        errorEvents.postValue(6)
    }

    /**
     * A 408 gives the same code 6 as a grant error. A 404 is parsed further for the
     * provisioned-device case. Any other status gives 1.
     */
    private fun handleHttpError(exception: HttpException) {
        when (exception.code()) {
            409 -> errorEvents.postValue(2)
            408 -> errorEvents.postValue(6)
            404 -> handleRegisterError(exception)
            else -> errorEvents.postValue(1)
        }
    }

    private fun postImeiMismatch() {
        errorEvents.postValue(16)
    }

    private fun postNetworkError() {
        errorEvents.postValue(3)
    }

    /**
     * Reached from handleError only with one of the three precheck messages, so the else branch is
     * never taken by the callers shown here.
     */
    private fun handlePrecheckError(throwableMessage: String?) {
        when (throwableMessage) {
            ERROR_PRECHECK -> errorEvents.postValue(4)
            ERROR_REGISTERED_TO_OTHER_USER -> errorEvents.postValue(5)
            ERROR_REGISTERED_TO_YOU -> errorEvents.postValue(10)
            else -> errorEvents.postValue(1)
        }
    }

    private fun postRatePlanError() {
        errorEvents.postValue(14)
    }

    /**
     * Turns a failure into an errorEvents code. Every IOException, including host and timeout
     * errors, gives 3. An HttpException is mapped by its status code. An IllegalStateException is
     * mapped by its message. Anything else, and null, gives 1.
     */
    private fun handleError(error: Throwable?) {
        when (error) {
            is IOException, is UnknownHostException, is SocketTimeoutException -> { postNetworkError() }
            is HttpException -> { handleHttpError(error) }
            is IllegalStateException -> {
                // The messages checked here are the ones thrown inside requestGrant's flatMap.
                // They must match the companion constants character for character.
                when (error.message) {
                    ERROR_ICCID_IMEI_DONT_MATCHED -> { postImeiMismatch() }
                    ERROR_GRANT -> { postGrantError() }
                    ERROR_RATE_PLAN -> { postRatePlanError() }
                    ERROR_PRECHECK, ERROR_REGISTERED_TO_OTHER_USER, ERROR_REGISTERED_TO_YOU -> {
                        handlePrecheckError(error.message)
                    }
                    else -> { postUnknownError() }
                }
            }
            else -> { postUnknownError() }
        }
    }

    private fun postUnknownError() {
        errorEvents.postValue(1)
    }

    /**
     * With no IMEI this returns silently: no error code is sent and isLoading is not changed.
     */
    private fun requestGrant() {
        if (phoneContact.imei.isNullOrEmpty()) {
            Logger.d("Unable to get the IMEI number")
            return
        }
        // Stays null unless the device was ready and the grant call began. The error handler uses
        // it to clear loading only if loading was turned on.
        var grantApiStartedTime: Date?=null
        // The precheck result is held for five seconds before the flatMap looks at it.
        grantDisposable = thingRepository.preCheckDevice(phoneContact.imei!!, phoneContact.iccid)
            .delay(5L, TimeUnit.SECONDS)
            // Only a device that passed the precheck goes on to the grant request
            .flatMap {
                Logger.d(" Precheck success")
                // The checks run in order: ready first, then the rate plan status, then the
                // registration status. Example: a precheck with ready false and rate plan status
                // INVALID_RATE_PLAN throws ICCID_IMEI_DONT_MATCH, which handleError turns into
                // code 16.
                when {
                    it.ready -> {
                        grantApiStartedTime=Calendar.getInstance().time
                        isLoading.set(true)
                        thingRepository.grantDevice(phoneContact.imei!!, getSourceName())
                    }
                    it.ratePlanInfo.status == "INVALID_RATE_PLAN" -> {
                        throw IllegalStateException(ERROR_ICCID_IMEI_DONT_MATCHED)
                    }
                    // This maps to RATE_PLAN_NOT_VALIDATED, which handleError turns into code 14.
                    it.ratePlanInfo.status == "RATE_PLAN_NOT_VALIDATED" -> {
                        throw IllegalStateException(ERROR_RATE_PLAN)
                    }
                    else -> {
                        // Registration status decides the code: another user's device gives 5, the
                        // current user's device gives 10, and any other status gives 4.
                        when (it.registrationInfo.status) {
                            RegistrationInfo.Status.NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_ANOTHER_USER -> {
                                throw IllegalStateException(ERROR_REGISTERED_TO_OTHER_USER)
                            }
                            RegistrationInfo.Status.NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_CURRENT_USER -> {
                                throw IllegalStateException(ERROR_REGISTERED_TO_YOU)
                            }
                            else -> {
                                throw IllegalStateException(ERROR_PRECHECK)
                            }
                        }
                    }
                }
            }
            .subscribe({
                Logger.d(" Grant success")
                // Comparing with == true treats a null deviceAcknowledged the same as false.
                if (it.deviceAcknowledged == true) {
                    subscribeAllItems()
                    // If no kid is selected, or the kid has no id, the device is never linked and
                    // no event is sent.
                    thingRepository.selectedKid?.id?.let { thingId ->
                        registerDevice(thingId, phoneContact.imei ?: "", phoneContact.iccid)
                    }
                } else {
                    throw IllegalStateException("GRANT_ERROR")
                }
            }, {
                Logger.e(it)
                handleError(it)
                if(grantApiStartedTime!=null)
                hideLoading()
            })
        grantDisposable?.let { disposables.add(it) }
    }

    /**
     * Connects to the watch over Bluetooth, reads the IMEI characteristic and starts the grant
     * flow with the decoded value. Any failure sends code 8, and the analytics event shows whether
     * the failure came while connecting or while reading.
     */
    private fun readImei(signal: Signal) {
        var isReadingIMEI = false
        BluetoothLogger.logDebug("readIMEI ${signal.name}")
        imeiReadDisposable = bleRepository.connectSignal(signal)
            .timeout(40L, TimeUnit.SECONDS)
            .flatMap {
                // Set once a connection has been emitted. From then on, failures are reported as
                // read failures rather than connect failures.
                isReadingIMEI = true
                BluetoothLogger.logDebug("connected, calling ReadIMEICommand ${signal.name}")
                it.readData(ImeiCharacteristic())
            }
            .subscribe({
                BluetoothLogger.logDebug("ReadIMEICommand complete: ${GattValueDecoder.decodeBytes(it)}")
                phoneContact.imei = GattValueDecoder.decodeBytes(it)
                // The grant flow starts before the success analytics event is sent.
                requestGrantFlow()
                AnalyticsTracker.trackEventWithInfo(
                    ANALYTICS_IMEI_READ_SUCCESSFUL,
                    AnalyticsTracker.createImeiInfo(phoneContact.imei ?: "")
                )
            }, {
                BluetoothLogger.logDebug("failed calling ReadIMEICommand ${signal.name}")
                BluetoothLogger.logThrowable(it)
                postDeviceError(it)
                // The localized message may be null; an empty string is used in that case.
                val errorMessage = it.localizedMessage ?: ""
                if (isReadingIMEI) {
                    AnalyticsTracker.trackEventWithInfo(
                        ANALYTICS_IMEI_READ_UNSUCCESSFUL,
                        AnalyticsTracker.createImeiInfoWithError(errorMessage, phoneContact.imei ?: "")
                    )
                } else {
                    AnalyticsTracker.trackEventWithInfo(
                        ANALYTICS_WATCH_CONNECT_UNSUCCESSFUL,
                        AnalyticsTracker.createImeiInfoWithError(errorMessage, phoneContact.imei ?: "")
                    )
                }
            })
        imeiReadDisposable?.let { disposables.add(it) }
    }

    private fun hideLoading() {
        isLoading.set(false)
    }

    /**
     * The consent comes from the user's coppa setting. If there is no user, null is passed to
     * buildLocationConsent.
     */
    private fun getAcceptedLocationConsent(): AcceptedLocationConsent? {
        val user = userRepository.getUser()
        return thingRepository.buildLocationConsent(user?.applicationProfile?.coppa)
    }

    /**
     * Any enterFrom other than the two handled here, including null, leaves the title and
     * description empty and keeps the placeholder icon.
     */
    private fun updateHeader() {
        when (enterFrom) {
            "MANUAL_PAIRING" -> {
                title.set(app.getString(R.string.pairing_your_watch))
                if (isNewFirmwareFlow.get()) {
                    icon.set(ContextCompat.getDrawable(app, R.drawable.watch_manual_pairing_in_progress_new_fw))
                    description.set(app.getString(R.string.pairing_device_tip_one))
                } else {
                    icon.set(ContextCompat.getDrawable(app, R.drawable.watch_manual_pairing_in_progress_old_fw))
                    description.set(app.getString(R.string.pairing_in_progress_description))
                }
            }
            "SELECT_WATCH" -> {
                title.set(app.getString(R.string.pairing_your_watch))
                description.set(
                    if (isNewFirmwareFlow.get()){
                        app.getString(R.string.pairing_device_tip_one)
                    }else{
                        app.getString(R.string.pairing_device_tip_two)
                    }
                )
                icon.set(ContextCompat.getDrawable(app, R.drawable.ic_watch_pairing_in_progress_bluetooth))
            }
        }
    }

    /**
     * Uses the user's first name, put into the grant_source_name string. If the user or first name
     * is missing, it falls back to the device model.
     */
    private fun getSourceName(): String {
        return userRepository.getUser()?.userProfile?.firstName?.let {
            app.getString(R.string.grant_source_name, it)
        } ?: Build.MODEL
    }

    private fun requestGrantFlow() {
        requestGrant()
    }

    /**
     * Started after the grant is acknowledged. A failure here still goes through handleError, so
     * an error code can appear even though the grant worked.
     */
    private fun subscribeAllItems() {
        coreThingRepository.fetchAllItems()
            .subscribe ({
                Logger.i("All Items updated")
            },{
                Logger.e(it)
                handleError(it)
            }).let {
                disposables.add(it)
            }

    }

    /**
     * Needs the user's id. It copies msisdn and address from the fetched kid. Code 12 is sent on
     * both success and failure, so the screen moves on either way. A missing user id sends 1
     * instead and skips the fetch.
     */
    private fun fetchWatchDetail(thingId: String) {
        userRepository.getUser()?.userProfile?.userId?.let { msaId ->
            thingRepository.fetchKid(app, thingId, msaId).subscribe({ kid ->
                phoneContact.msisdn = kid.msisdn
                phoneContact.address = kid.address
                errorEvents.value = 12
                AnalyticsTracker.sendKidsWatchDetails(thingRepository.kidsList)
            }, {
                errorEvents.value = 12
                Logger.e(it)
            }).let { disposables.add(it) }
        } ?: postUnknownError()
    }

    /**
     * The order matters here. The stored IMEI is cleared for SELECT_WATCH or MANUAL_PAIRING before
     * it is checked, and the header is set before the flow starts. The IMEI source is then chosen
     * in priority order: a held IMEI, then a Bluetooth signal, then manual entry, and otherwise
     * error code 1.
     */
    fun readArguments(arguments: Bundle?) {
        val signal = arguments?.getParcelable<Signal>("signal")
        if (arguments != null) {
            pairWatchModeAfterRemoved = arguments.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED")
        }
        enterFrom = arguments?.getString("ENTER_FROM")
        if (enterFrom == "SELECT_WATCH" || enterFrom == "MANUAL_PAIRING") {
            phoneContact.imei = null
            phoneContact.iccid = null
        }
        if (arguments != null) {
            isNewFirmwareFlow.set(arguments.getBoolean("IS_NEW_FIRMWARE_FLOW"))
        }
        arguments?.getString("FROM_SCAN_OR_MANUAL")?.let {
            fromScanOrManual = it
        }
        updateHeader()

        // This is reached only when enterFrom is some other value and phoneContact still holds an
        // IMEI from an earlier call.
        if (phoneContact.imei != null) {
            Logger.i("using previous kid.imei")
            requestGrantFlow()
        } else if (signal != null) {
            Logger.i("calling readIMEI")
            readImei(signal)
        } else if (arguments != null && arguments.getBoolean("KEY_IS_MANUAL_ENTRY_COMPLETED")) {
            Logger.i("imei provided manually")
            phoneContact.imei = arguments.getString("KEY_IS_DEVICE_IMEI", null)
            phoneContact.iccid = arguments.getString("KEY_ICCID", null)
            requestGrantFlow()
        } else {
            Logger.i("no imei or signal provided - this is a coding error")
            showNoImeiError()
        }

        // This runs as soon as the async work is started. The grant turns loading on later, after
        // the precheck delay, so this call does not cancel that.
        hideLoading()
    }

    fun isAccountEligible(): Boolean {
        return userRepository.isBackgroundSync()
    }

    /**
     * Counts only kids with sharing enabled and a model that is not empty. Example: three kids
     * where one has a null model leaves two, so the result is true.
     */
    fun hasMultipleWatches(): Boolean {
        val list = arrayListOf<KidsWatchDetail>()
        thingRepository.kidsList.forEach {
            if (it.sharingEnabled && !it.model.isNullOrEmpty()) {
                list.add(it)
            }
        }
        return list.size > 1
    }

    /**
     * Copies the onboard data's name into msisdn. Nothing changes when onboardData returns null.
     */
    fun applyWatchInfo() {
        thingRepository.onboardData()?.let {
            phoneContact.msisdn = it.name
            it.imagePath
        }
    }

    fun onAddContactClicked() {
        AnalyticsTracker.trackEventWithInfo(
            ANALYTICS_ADD_CONTACT,
            AnalyticsTracker.createImeiInfo(phoneContact.imei ?: "")
        )
        errorEvents.value = 11
    }

    /**
     * Cancels only the tracked Bluetooth and grant subscriptions, then sends navigation code 20.
     */
    fun cancelPairing() {
        disposeAll()
        navigationEvents.setValue(20)
    }

    fun onContinueClicked() {
        updateNextStep()
    }

    fun onRetryClicked() {
        updateNextStep()
    }

    fun showNoImeiError() {
        Logger.d("No IMEI or Signal provided to PairingWatchFragment")
        errorEvents.postValue(1)
    }

    fun onSkipContact() {
        AnalyticsTracker.trackEventWithInfo(
            ANALYTICS_SKIP_CONTACT,
            AnalyticsTracker.createImeiInfo(phoneContact.imei ?: "")
        )
        updateNextStep()
    }

    fun onBackClicked() {
        updateNextStep()
    }

    /**
     * Subscriptions started by registerDevice, fetchWatchDetail and subscribeAllItems are not
     * cancelled here; they stop only in onCleared.
     */
    fun disposeAll() {
        imeiReadDisposable?.dispose()
        spareDisposable?.dispose()
        grantDisposable?.dispose()
        extraDisposable?.dispose()
    }

    /**
     * Disposing the composite stops every subscription added in this class, including the ones
     * disposeAll leaves running.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        BluetoothLogger.logDebug("disposables cleared")
    }
    /**
     * Switches the header to the success state and sends code 15. Because it assigns value
     * directly, it must run on the main thread.
     */
    fun showPairingSuccess(){
        isConfirmed.set(true)
        title.set(app.getString(R.string.confirm_and_finish))
        description.set(app.getString(R.string.confirm_and_finish_description))
        icon.set(ContextCompat.getDrawable(app,R.drawable.watch_pairing_successful))
        errorEvents.value = 15
    }

    /**
     * The error strings are the IllegalStateException messages passed from requestGrant to
     * handleError. The remaining strings are analytics event names.
     */
    companion object {
        private const val ERROR_PRECHECK = "PRECHECK_ERROR"
        private const val ERROR_REGISTERED_TO_OTHER_USER = "REGISTERED_TO_OTHER_USER_ERROR"
        private const val ERROR_REGISTERED_TO_YOU = "REGISTERED_TO_YOU_ERROR"
        private const val ERROR_ICCID_IMEI_DONT_MATCHED = "ICCID_IMEI_DONT_MATCH"
        private const val ERROR_GRANT = "GRANT_ERROR"
        private const val ERROR_RATE_PLAN = "RATE_PLAN_NOT_VALIDATED"
        private const val ANALYTICS_IMEI_READ_SUCCESSFUL = "syncup-kids-onboarding-watchpair-read-imei-successful"
        private const val ANALYTICS_IMEI_READ_UNSUCCESSFUL = "syncup-kids-onboarding-watchpair-read-imei-unsuccessful"
        private const val ANALYTICS_WATCH_CONNECT_UNSUCCESSFUL = "syncup-kids-onboarding-watchpair-watch-connect-unsuccessful"
        private const val ANALYTICS_ADD_CONTACT = "syncup-kids-onboarding-watchpair-add-contact"
        private const val ANALYTICS_SKIP_CONTACT = "syncup-kids-onboarding-watchpair-skip-contact"
    }
}
