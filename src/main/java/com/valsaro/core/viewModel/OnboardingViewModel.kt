/*
 * Drives an onboarding resolution screen. readIntentExtras sets five mismatch flags,
 * updateMessages turns the first true flag into texts and button visibility, and the UI's
 * onPrimaryAction and onSecondaryAction branch on the same flags. The main network chain runs
 * patchPhoneLocation, checkPrimaryDevice, startInviteRedeem, fetchInviteDetail, redeemInvite,
 * putThingInGroup and then loadItems, with each step subscribing from the previous step's success
 * callback. Failures go to handleError, which either sets one flag from the server's first custom
 * status code and refreshes the messages, or reloads the items. Outcomes reach the UI as integer
 * codes on the inherited actionEvent and dismissEvent.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.InviteMemberDetail
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutGroupThingResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutRedeemInviteResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.AllItems
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.microsoft.appcenter.AppCenter
import logging.Logger
import app.log.PhoneLocationRepository
import prefs.SharedPrefsStore
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import retrofit2.HttpException
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore
) : BaseViewModel(app, userRepository) {

    /**
     * readIntentExtras sets each flag from its own extra, while handleHttpError sets exactly one
     * to true and the rest to false. updateMessages and the action handlers test the flags in
     * different orders.
     */
    private var deviceIdMismatch = false
    private var msisdnsMismatch = false
    private var invitationRemoved = false
    private var groupsJoinedLimitReached = false
    private var infoMismatch = false
    /**
     * Plain vars written only by updateMessages, so the UI must read them again after each call.
     */
    var title = ""
        private set
    var description = ""
        private set
    var primaryButtonText = ""
        private set
    var secondaryButtonText = ""
        private set
    /**
     * Must be set from the CURRENT_PHONE_LOCATION_THING_ID extra before patchPhoneLocation runs;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var oldThingId: String
    private val invitePlErrorFlow = ObservableBoolean(false)

    /**
     * True only when ENTER_FROM equals "ONBOARDING".
     */
    val onboardingFlow = ObservableBoolean(false)
    /**
     * Set true by patchPhoneLocation and startInviteRedeem, and set false again by the item-load
     * callbacks and most failure handlers.
     */
    val isLoading = ObservableBoolean(false)
    val showPrimaryAction = ObservableBoolean(false)
    val showSecondaryAction = ObservableBoolean(false)

    /**
     * postAction only controls whether a successful load posts action 0. A failed load always posts dismiss
     * 102.
     */
    fun loadItems(postAction: Boolean = true) {
        val disposable = coreThingRepository.fetchAllItems()
            .subscribe({ allItems -> onItemsLoaded(postAction, allItems) }, { throwable -> onItemsLoadFailed(throwable) })
        disposable.addDisposable()
    }

    /**
     * The loaded items are only logged here and are not kept by this ViewModel.
     */
    private fun onItemsLoaded(postAction: Boolean, allItems: AllItems) {
        isLoading.set(false)
        Logger.tree.info("allItems::$allItems")
        if (postAction) {
            actionEvent.postValue(0)
        }
    }

    private fun onItemsLoadFailed(throwable: Throwable) {
        isLoading.set(false)
        Logger.tree.debug(throwable.message)
        dismissEvent.postValue(102)
    }

    /**
     * groupId and inviteId come from loginPair.first and loginPair.second through
     * startInviteRedeem.
     */
    private fun fetchInviteDetail(groupId: String, inviteId: String) {
        val disposable = coreThingRepository.fetchInviteMemberDetail(groupId, inviteId)
            .subscribe({ inviteMemberDetail ->
                onInviteDetailLoaded(groupId, inviteId, inviteMemberDetail)
            }, { throwable ->
                onInviteMetaFailed(throwable)
            })
        disposable.addDisposable()
    }

    private fun onInviteDetailLoaded(
        groupId: String,
        inviteId: String,
        inviteMemberDetail: InviteMemberDetail?
    ) {
        // A null detail ends the chain here, and no event is posted.
        inviteMemberDetail?.let {
            // Runs before the redeem call, so the watch-alert flag is updated even if the redeem
            // fails.
            updateAdultFlag(it.mob, userRepository)
            // Sent as a default-constructed request; only the path ids tell the server which
            // invite to redeem.
            val redeemInviteRequest = RedeemInviteRequest()
            val disposable = coreThingRepository.redeemInvite(groupId, inviteId, redeemInviteRequest)
                .subscribe({ putRedeemInviteResponse ->
                    onRedeemInviteSuccess(putRedeemInviteResponse)
                }, { throwable ->
                    onRedeemInviteFailed(throwable)
                })
            this.disposables.add(disposable)
        }
    }

    private fun onRedeemInviteSuccess(putRedeemInviteResponse: PutRedeemInviteResponse) {
        // Uses the repository's cached items. For example, with [watch, phone (PHONE_LOCATION)]
        // only the phone's type and id go to putThingInGroup.
        val filteredItems = coreThingRepository.items
            .filter { it.thingType == "PHONE_LOCATION" }

        if (filteredItems.isNotEmpty()) {
            // Uses loginPair.first as the group id; a null pair or a null first skips the call
            // entirely.
            userRepository.loginPair?.first?.let { groupId ->
                putThingInGroup(groupId, filteredItems[0].thingType, filteredItems[0].thingId)
            }
        } else {
            // Without a PHONE_LOCATION item, state is cleared and loadItems(true) ends with action
            // 0, or with dismiss 102 on failure.
            clearOnboardingState()
            loadItems()
        }
    }

    /**
     * Shares its shape with onInviteMetaFailed: stop loading, clear syncing, then hand off to
     * handleError.
     */
    private fun onRedeemInviteFailed(throwable: Throwable) {
        isLoading.set(false)
        Logger.tree.error(throwable)
        Logger.tree.debug("it.message::" + throwable.message)
        Logger.tree.debug("redeem group invite failed.")
        userRepository.setSyncing(false)
        handleError(throwable)
    }

    private fun onInviteMetaFailed(throwable: Throwable) {
        isLoading.set(false)
        Logger.tree.error(throwable)
        Logger.tree.debug("get group invite meta failed.")
        userRepository.setSyncing(false)
        handleError(throwable)
    }

    /**
     * With no cached items, this calls fetchUserData when a token pair exists and otherwise posts
     * action 3. With any items it posts action 0.
     */
    private fun navigateToNextStep() {
        clearOnboardingState()

        if (coreThingRepository.items.isEmpty()) {
            if (userRepository.hasTokenPair()) {
                fetchUserData()
            } else {
                actionEvent.postValue(3)
            }
        } else {
            actionEvent.postValue(0)
        }
    }

    /**
     * An HttpException is checked for custom status codes. Any other error reloads items, which
     * ends in action 0 or dismiss 102.
     */
    private fun handleError(throwable: Throwable) {
        Logger.tree.error(throwable)
        if (throwable is HttpException) {
            handleHttpError(throwable as Throwable) // this class's code handler below, not BaseViewModel's
        } else {
            loadItems()
        }
    }

    /**
     * A null parse result does nothing. Null customStatusCodes clears state and reloads items. An
     * empty list does nothing. Only the first code is read, so [90061, 90095] sets
     * groupsJoinedLimitReached.
     */
    private fun handleHttpError(throwable: Throwable) {
        val errorResponse = ErrorResponse.parseError(throwable)
        errorResponse?.let {
            if (it.customStatusCodes == null) {
                Logger.tree.debug("OnboardingErrorVM HttpException.")
                clearOnboardingState()
                loadItems()
            } else {
                it.customStatusCodes?.let { statusCodes ->
                    if (statusCodes.isNotEmpty()) {
                        // Codes 90094 and 90061 also clear the onboarding state before the message
                        // is shown; 90095 and 90032 leave it in place. Unlisted codes clear state
                        // and reload.
                        when (it.customStatusCodes?.firstOrNull()) {
                            90095 -> {
                                msisdnsMismatch = true
                                deviceIdMismatch = false
                                invitationRemoved = false
                                groupsJoinedLimitReached = false
                                infoMismatch = false
                                updateMessages()
                            }
                            90094 -> {
                                clearOnboardingState()
                                msisdnsMismatch = false
                                deviceIdMismatch = false
                                invitationRemoved = false
                                groupsJoinedLimitReached = false
                                infoMismatch = true
                                updateMessages()
                            }
                            90032 -> {
                                msisdnsMismatch = false
                                deviceIdMismatch = false
                                invitationRemoved = true
                                groupsJoinedLimitReached = false
                                infoMismatch = false
                                updateMessages()
                            }
                            90061 -> {
                                clearOnboardingState()
                                msisdnsMismatch = false
                                deviceIdMismatch = false
                                invitationRemoved = false
                                groupsJoinedLimitReached = true
                                infoMismatch = false
                                updateMessages()
                            }
                            else -> {
                                clearOnboardingState()
                                loadItems()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun patchPhoneLocation() {
        // AppCenter's getInstallId returns a future, and get() blocks the calling thread until the
        // id is available.
        val installId = AppCenter.getInstallId().get().toString()

        // A single REPLACE operation on /deviceId carries the install id as the new value.
        val pathDeviceId = buildDeviceIdPatch(installId)

        isLoading.set(true)

        val disposable = phoneLocationThingRepository.patchPhoneLocation(oldThingId, pathDeviceId)
            .subscribe({ phoneLocation ->
                onPhoneLocationPatched(phoneLocation)
            }, { throwable ->
                onPhoneLocationPatchFailed(throwable)
            })
        disposable.addDisposable()
    }

    /**
     * Stores the returned id under MY_PHONE_LOCATION_THING_ID and copies deviceId, latitude and
     * longitude onto the first cached PHONE_LOCATION item in place. checkPrimaryDevice then
     * continues the chain.
     */
    private fun onPhoneLocationPatched(phoneLocation: PhoneLocation) {
        isLoading.set(false)

        phoneLocation.id?.let {
            sharedPreferenceManager.putString("MY_PHONE_LOCATION_THING_ID", it)
        }

        coreThingRepository.items
            .firstOrNull { it.thingType == "PHONE_LOCATION" }
            ?.apply {
                hardwareId = phoneLocation.deviceId
                latitude = phoneLocation.latitude
                longitude = phoneLocation.longitude
            }

        checkPrimaryDevice()
    }

    /**
     * Ends the flow with dismiss 102 instead of retrying.
     */
    private fun onPhoneLocationPatchFailed(throwable: Throwable) {
        isLoading.set(false)
        Logger.tree.error(throwable)
        Logger.tree.debug("patch API for primary device id failed.")
        dismissEvent.postValue(102)
    }

    private fun putThingInGroup(groupId: String, thingType: String, thingId: String) {
        val disposable = coreThingRepository.putThingInGroup(groupId, thingType, thingId)
            .subscribe({ putGroupThingResponse ->
                onPutThingInGroupSuccess(groupId, putGroupThingResponse)
            }, { throwable ->
                onPutThingInGroupFailed(throwable)
            })
        this.disposables.add(disposable)
    }

    /**
     * Clears syncing and onboarding state, saves a Group built from groupId and fixed literal
     * values without reading the response, then reloads items, which leads to action 0.
     */
    private fun onPutThingInGroupSuccess(groupId: String, putGroupThingResponse: PutGroupThingResponse) {
        if (userRepository.isSyncing) {
            userRepository.setSyncing(false)
        }

        clearOnboardingState()

        val selectedGroup = Group(groupId, "Group Name", null, null, 2, true)
        sharedPreferenceManager.saveSelectedGroup(selectedGroup)
        loadItems()
    }

    /**
     * Even on failure, loadItems runs, so the screen still gets action 0 or dismiss 102.
     */
    private fun onPutThingInGroupFailed(throwable: Throwable) {
        isLoading.set(false)
        Logger.tree.error(throwable)
        Logger.tree.debug("put thing in group failed.")
        loadItems()
    }

    /**
     * isLoading is set before loginPair is checked, and a null pair or a null member leaves it
     * true with no request made.
     */
    private fun startInviteRedeem() {
        isLoading.set(true)

        userRepository.loginPair?.apply {
            if (first != null && second != null) {
                fetchInviteDetail(first!!, second!!)
            }
        }
    }

    /**
     * The group and invite are reset to empty strings, and cloud sync and newsletter are switched
     * off.
     */
    private fun clearOnboardingState() {
        userRepository.setCloudSyncEnabled(false)
        userRepository.setGroupAndInvite("", "")
        userRepository.setNewsletterEnabled(false)
    }

    /**
     * deviceIdMismatch patches the device id, msisdnsMismatch posts action 2, and infoMismatch or
     * invitationRemoved moves on. groupsJoinedLimitReached alone does nothing, which matches its
     * hidden primary button.
     */
    fun onPrimaryAction() {
        if (deviceIdMismatch) {
            patchPhoneLocation()
        } else if (msisdnsMismatch) {
            actionEvent.postValue(2)
        } else if (infoMismatch) {
            navigateToNextStep()
        } else if (invitationRemoved) {
            navigateToNextStep()
        }
    }

    /**
     * deviceIdMismatch calls fetchUserData, msisdnsMismatch moves on, and groupsJoinedLimitReached
     * posts action 0. infoMismatch and invitationRemoved have no secondary action.
     */
    fun onSecondaryAction() {
        if (deviceIdMismatch) {
            fetchUserData()
        } else if (msisdnsMismatch) {
            navigateToNextStep()
        } else if (groupsJoinedLimitReached) {
            actionEvent.postValue(0)
        }
    }

    private fun setOnboardingFlow(enabled: Boolean) {
        onboardingFlow.set(enabled)
    }

    /**
     * Both flags change only when ENTER_FROM is present; any other value sets both to false.
     */
    fun readEnterFrom(bundle: Bundle?) {
        bundle?.getString("ENTER_FROM")?.let {
            setOnboardingFlow("ONBOARDING" == it)
            setInvitePlErrorFlow("ONBOARDING_INVITE_PL_ERROR" == it)
        }
    }

    private fun setInvitePlErrorFlow(enabled: Boolean) {
        invitePlErrorFlow.set(enabled)
    }

    /**
     * A null intent sets all five flags to false and leaves oldThingId unset.
     */
    fun readIntentExtras(intent: Intent?) {
        intent?.getStringExtra("CURRENT_PHONE_LOCATION_THING_ID")?.let {
            oldThingId = it
        }
        deviceIdMismatch = intent?.getBooleanExtra("ONBOARD_FLOW_DEVICE_ID_MISMATCH", false) == true
        msisdnsMismatch = intent?.getBooleanExtra("ONBOARD_FLOW_MSISDNS_MISMATCH", false) == true
        invitationRemoved = intent?.getBooleanExtra("ONBOARD_FLOW_INVITATION_REMOVED", false) == true
        groupsJoinedLimitReached = intent?.getBooleanExtra("ONBOARD_FLOW_GROUPS_JOINED_LIMIT_REACHED", false) == true
        infoMismatch = intent?.getBooleanExtra("ONBOARD_FLOW_INFO_MISMATCH", false) == true
    }

    /**
     * Only the first true flag in this order is applied. If none is true, every field keeps its
     * earlier value. Invitation and info cases leave secondaryButtonText unchanged, and the
     * join-limit case leaves primaryButtonText unchanged.
     */
    fun updateMessages() {
        if (deviceIdMismatch) {
            title = app.getString(R.string.primary_device_mismatch_header)
            description = app.getString(R.string.primary_device_mismatch_description)
            primaryButtonText = app.getString(R.string.primary_device_mismatch_use_this_device)
            secondaryButtonText = app.getString(R.string.log_out)
            showPrimaryAction.set(true)
            showSecondaryAction.set(true)
        } else if (msisdnsMismatch) {
            title = app.getString(R.string.msisdns_mismatch_header)
            description = app.getString(R.string.msisdns_mismatch_description)
            primaryButtonText = app.getString(R.string.msisdns_mismatch_update_number)
            secondaryButtonText = app.getString(com.instabug.all.R.string.close)
            showPrimaryAction.set(true)
            showSecondaryAction.set(true)
        } else if (invitationRemoved) {
            title = app.getString(R.string.invite_removed_header)
            description = app.getString(R.string.invite_removed_description)
            primaryButtonText = app.getString(R.string.got_it)
            showPrimaryAction.set(true)
            showSecondaryAction.set(false)
        } else if (infoMismatch) {
            title = app.getString(R.string.info_mismatch_header)
            description = app.getString(R.string.info_mismatch_description)
            primaryButtonText = app.getString(R.string.got_it)
            showPrimaryAction.set(true)
            showSecondaryAction.set(false)
        } else if (groupsJoinedLimitReached) {
            title = app.getString(R.string.invite_group_joined_limit_reached_header)
            description = app.getString(R.string.invite_group_joined_limit_reached_description)
            secondaryButtonText = app.getString(com.instabug.all.R.string.close)
            showPrimaryAction.set(false)
            showSecondaryAction.set(true)
        }
    }

    /**
     * While syncing, a token pair or a phone-location ICN starts the invite redeem, and otherwise
     * action 4 is posted. When not syncing, diagnostics are enabled and action 0 is posted.
     */
    private fun checkPrimaryDevice() {
        if (userRepository.isSyncing) {
            if (userRepository.hasTokenPair() || userRepository.hasPhoneLocationIcn()) {
                startInviteRedeem()
            } else {
                actionEvent.postValue(4)
            }
        } else {
            userRepository.setDiagnosticsEnabled(true)
            actionEvent.postValue(0)
        }
    }

    private fun buildDeviceIdPatch(value: String): List<JsonPatch> {
        return listOf(
            JsonPatch(JsonPatch.Op.REPLACE, "/deviceId", value)
        )
    }

    companion object {
        /**
         * Null or empty input disables watch alerts, and an unparsable pair leaves them unchanged.
         * Otherwise an age above 18 disables them, so 18 enables and 19 disables.
         */
        fun updateAdultFlag(agePair: String?, userRepository: UserRepository){
            if(agePair.isNullOrEmpty()){
                userRepository.setWatchAlertsEnabled(false)
            } else {

                val formatter = ScheduleDateTimeUtils.instance
                val parsePair = formatter.parseIntegerPair(agePair)
                Logger.tree.info("MOB: $agePair")

                parsePair?.apply {
                    val age = formatter.getAgeInYears(parsePair.first,parsePair.second)
                    Logger.tree.info("age: $age")

                    if (age > 18){
                        userRepository.setWatchAlertsEnabled(false)
                    } else {
                        userRepository.setWatchAlertsEnabled(true)
                    }
                }
            }
        }
    }
}
