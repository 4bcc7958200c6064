/*
 * Drives a screen where the user accepts phone-location terms and this phone is then registered as
 * a location thing inside a family group. Construction starts loading the terms, which are
 * published through termsLiveData; onTermsAccepted records acceptance, and onContinue either sends
 * that acceptance or only emits an event. After the update succeeds, onTermsUpdated picks a path
 * from enterFrom and the flags read by readBundleArguments, so that method must run before the
 * user continues. The paths lead to creating the thing and putting it in a group, or to redeeming
 * an invite, and the successful ones end by storing the thing ID. Progress and outcomes reach the
 * view through loading, the error ObservableBooleans and integer codes on actionEvent and
 * dismissEvent, and every subscription is held in disposables until onCleared.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.InviteMemberDetail
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutGroupThingResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.PutRedeemInviteResponse
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.AllItems
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.repository.ThingRepository
import com.microsoft.appcenter.AppCenter
import app.log.PhoneLocationRepository
import logging.Logger
import prefs.SharedPrefsStore
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import retrofit2.HttpException
import javax.inject.Inject

class PhoneLocationTermsViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    thingRepository: ThingRepository,
    private val phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore,
    private val coreThingRepository: FamilyGroupRepository
) : BaseViewModel(app, userRepository) {

    /**
     * Each error flag is only ever set to true by this class. Code 8 on actionEvent always goes
     * with one of them.
     */
    val showMaxLocationsError = ObservableBoolean(false)
    val showAlreadyInGroupError = ObservableBoolean(false)
    val showTermsNotAcceptedError = ObservableBoolean(false)
    val showOwnerError = ObservableBoolean(false)
    /**
     * Collects every terms document delivered by loadPhoneLocationTerms. Only index 0 is ever
     * published, and onContinue searches the whole list by type.
     */
    private val termsDocuments = mutableListOf<TermsDocument>()
    val termsLiveData = MutableLiveData<TermsDocument>()

    //Flag to check if come from different flow
    private var enterFrom: String? = null
    private var noPhoneLocationTermsAccepted = false
    private var fromPrimaryMismatch = false
    private var termsAccepted = false
    var selectPathType: Int? = null
        private set

    var selectedTerms: TermsDocument? = null
        private set

    /**
     * Runs at construction, so the terms request starts before readBundleArguments can supply
     * enterFrom or the flags.
     */
    init {
        loadPhoneLocationTerms()
    }

    /**
     * With a null bundle, selectPathType becomes null and the two flags keep their current values.
     * With a bundle that lacks the key, getInt returns 0, so selectPathType is never null in that
     * case.
     */
    fun readBundleArguments(bundle: Bundle?) {
        enterFrom = bundle?.getString("ENTER_FROM")
        selectPathType = bundle?.getInt("SELECT_PATH_TYPE")
        if (bundle != null) {
            noPhoneLocationTermsAccepted =
                bundle.getBoolean("ONBOARD_FLOW_HAS_NO_PHONE_LOCATION_TERMS_ACCEPTED", false)
        }
        if (bundle != null) {
            fromPrimaryMismatch =
                bundle.getBoolean("ONBOARD_FLOW_HAS_PRIMARY_DEVICE_MISMATCH_NO_PHONE_LOCATION_TERMS_ACCEPTED", false)
        }
    }

    private fun loadPhoneLocationTerms() {
        loading.set(true)
        disposables.add(
            userRepository.getTermsWithPhoneLocation()
                .subscribe(::onTermsLoaded, ::onTermsLoadFailed)
        )
    }

    private fun onTermsLoaded(terms: TermsDocument) {
        Logger.info("PhoneLocationTermsViewModel PhoneLocationTermsToAccept: $terms")
        termsDocuments.add(terms)
        publishFirstTerms()
    }

    private fun onTermsLoadFailed(throwable: Throwable) {
        loading.set(false)
        Logger.warn(throwable)
    }

    /**
     * Republishes nothing when the head of the list equals the value already shown, so a repeated
     * load of the same document does not fire observers again. loading is set to true here, and
     * onDismissLoading is the member that sets it back to false.
     */
    private fun publishFirstTerms() {
        val nextTerms = termsDocuments.getOrNull(0)
        if (nextTerms == null || termsLiveData.value == nextTerms) return

        loading.set(true)

        termsLiveData.value = nextTerms
    }

    /**
     * Before onTermsAccepted runs, this only emits dismiss code 11. From the select-path screen,
     * any selectPathType other than 0 emits action 3 without sending the acceptance, and a null
     * value counts as other than 0.
     */
    fun onContinue() {
        if (termsAccepted) {
            selectedTerms = termsDocuments.firstOrNull { it.getType() == "PHONELOCATIONICN" }
            if (enterFrom == "SELECT_PATH_FRAGMENT" && (selectPathType == null || selectPathType != 0)) {
                actionEvent.value = 3
            } else {
                acceptTermsForPhoneLocation(selectedTerms)
            }
        } else {
            dismissEvent.value = 11
        }
    }

    /**
     * When no loaded document has the type PHONELOCATIONICN, terms is null and no request is sent.
     */
    private fun acceptTermsForPhoneLocation(terms: TermsDocument?) {
        loading.set(true)

        terms?.let {
            disposables.add(
                userRepository.updateTerms(it, null, null, null)
                    .subscribe(::onTermsUpdated, ::onTermsUpdateFailed)
            )
        }
    }

    /**
     * The branches are tested in order, so the two bundle flags only matter when enterFrom is
     * neither DASHBOARD nor the prompt-group value. The invite path needs both parts of the login
     * pair; when either part is missing, nothing follows.
     */
    private fun onTermsUpdated(user: User) {
        if (enterFrom == "DASHBOARD") {
            navigateToNext()
        } else if (enterFrom == "FROM_DASHBOARD_FOR_PROMPT_GROUP_CREATION") {
            userRepository.setRemindersEnabled(true)
            userRepository.setCrashReportingEnabled(false)
            // sharing this phone from the home: its thing in a group, then the permissions (action 2)
            createPhoneLocationFromUser()
        } else if (enterFrom == "ADMIN_INFO_FRAGMENT" || noPhoneLocationTermsAccepted || fromPrimaryMismatch) {
            val loginPair = userRepository.getLoginPair()
            if (loginPair?.first != null && loginPair.second != null) {
                fetchInviteMemberDetail(loginPair.first!!, loginPair.second!!)
            }
        } else {
            createPhoneLocationFromUser()
        }
    }

    /**
     * A stored thing ID means this phone was already registered, so the method skips creation and
     * goes straight to action 2.
     */
    private fun createPhoneLocationFromUser() {
        if (sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID").isEmpty()) {
            loading.set(true)
            val user = userRepository.getUser()
            val firstName = user?.userProfile?.firstName
            val lastName = user?.userProfile?.lastName
            createPhoneLocationThing(firstName, lastName)
        } else {
            actionEvent.postValue(2)
        }
    }

    private fun onTermsUpdateFailed(throwable: Throwable) {
        loading.set(false)
        Logger.error(throwable)
        Logger.debug("updateUserTermsForPhoneLocation failed.")
        dismissEvent.postValue(12)
    }

    /**
     * HTTP failures are mapped through the custom status codes. Any other failure clears the user
     * flags and then queries the items to choose between actions 10 and 9.
     */
    private fun handleError(exception: Throwable) {
        Logger.error(exception)
        if (exception is HttpException) {
            handleHttpError(exception as Throwable) // this class's code handler below, not BaseViewModel's
        } else {
            resetUserFlags()
            checkExistingPhoneLocation()
        }
    }

    /**
     * Turns cloud sync and the newsletter off and overwrites the stored group and invite with
     * empty strings. It runs after a successful group put as well as on several errors.
     */
    private fun resetUserFlags() {
        userRepository.setCloudSyncEnabled(false)
        userRepository.setGroupAndInvite("", "")
        userRepository.setNewsletterEnabled(false)
    }

    /**
     * Only the first custom code is examined; for example, [90032, 90095] sets
     * showAlreadyInGroupError and not showMaxLocationsError. A null errorBody or an empty code
     * list emits no event at all. A null code list emits dismiss code 102.
     */
    private fun handleHttpError(exception: Throwable) {
        val errorBody = ErrorResponse.parseError(exception)
        if (errorBody != null) {
            val statusCodes = errorBody.customStatusCodes
            if (statusCodes == null) {
                Logger.debug("PhoneLocationTermsVM HttpException.")
                dismissEvent.postValue(102)
            } else if (statusCodes.isNotEmpty()) {
                when (statusCodes.firstOrNull()) {
                    90095 -> {
                        showMaxLocationsError.set(true)
                        actionEvent.postValue(8)
                    }

                    90032 -> {
                        showAlreadyInGroupError.set(true)
                        actionEvent.postValue(8)
                    }

                    // Unlike the first two codes, this code and the next one also reset the user
                    // flags before showing their error.
                    90094 -> {
                        resetUserFlags()
                        showTermsNotAcceptedError.set(true)
                        actionEvent.postValue(8)
                    }

                    90061 -> {
                        resetUserFlags()
                        showOwnerError.set(true)
                        actionEvent.postValue(8)
                    }

                    else -> {
                        resetUserFlags()
                        actionEvent.postValue(10)
                    }
                }
            }
        }
    }

    private fun navigateToNext() {
        actionEvent.value = 1
    }

    /**
     * The item list is fetched again after the put, so that the stored ID comes from the server's
     * item list and not only from the put response.
     */
    private fun fetchAndStorePhoneLocationId(thingId: String) {
        disposables.add(
            coreThingRepository.fetchAllItems().subscribe(
                { onPhoneLocationIdFetched(it, thingId) },
                { onFetchItemsFailed(it) }))
    }

    private fun onPhoneLocationIdFetched(items: AllItems, thingId: String) {
        loading.set(false)

        val phoneLocationThings = items.items.filter { it.thingType == "PHONE_LOCATION" }
        // This phone's thing is the one just put in the group (another member's shared phone may
        // come first). Without it in the items this throws.
        val phoneLocationThing = phoneLocationThings.first { it.thingId == thingId }
        sharedPreferenceManager.putString(
            "MY_PHONE_LOCATION_THING_ID",
            phoneLocationThing.thingId
        )
        Logger.info("Items size::" + items.items.size)

        // After the primary-mismatch onboarding path, the flow ends with action 10 instead of
        // action 2.
        if (fromPrimaryMismatch) {
            actionEvent.postValue(10)
        } else {
            actionEvent.postValue(2)
        }
    }

    /**
     * Unlike the other failure handlers, this one only shows a toast and logs; it posts no dismiss
     * or action event, so the screen stays where it is.
     */
    private fun onFetchItemsFailed(throwable: Throwable) {
        loading.set(false)
        Toast.makeText(
            app.applicationContext,
            "All Items core api failing",
            Toast.LENGTH_SHORT
        ).show()
        Logger.debug(throwable.message)
    }

    /**
     * Reached only from handleError's non-HTTP branch. It emits action 10 when any phone-location
     * item exists, and action 9 otherwise.
     */
    private fun checkExistingPhoneLocation() {
        loading.set(true)
        disposables.add(coreThingRepository.fetchAllItems().subscribe(
            { onItemsCheckedForPhoneLocation(it) },
            { onCheckItemsFailed(it) })
        )
    }

    private fun onItemsCheckedForPhoneLocation(items: AllItems) {
        loading.set(false)
        val phoneLocationThings = coreThingRepository.items.filter { it.thingType == "PHONE_LOCATION" }
        if (phoneLocationThings.isNotEmpty()) {
            actionEvent.postValue(10)
        } else {
            actionEvent.postValue(9)
        }
    }

    private fun onCheckItemsFailed(throwable: Throwable) {
        loading.set(false)
        Logger.debug(throwable.message)
        dismissEvent.postValue(12)
    }

    /**
     * Runs after an invite is redeemed. With no phone-location item it creates one, and that path
     * reaches putGroupThing through onPhoneLocationCreated. Otherwise the first such item goes
     * into the group named by the first part of the login pair.
     */
    private fun checkPhoneLocationThing() {
        val phoneLocationThings = coreThingRepository.items.filter { it.thingType == "PHONE_LOCATION" }
        if (phoneLocationThings.isEmpty()) {
            val user = userRepository.getUser()
            val firstName = user?.userProfile?.firstName
            val lastName = user?.userProfile?.lastName
            createPhoneLocationThing(firstName, lastName)
        } else {
            val phoneLocationThing = phoneLocationThings[0]
            val loginPair = userRepository.getLoginPair()
            if (loginPair?.first != null) {
                putGroupThing(
                    loginPair.first!!,
                    phoneLocationThing.thingType,
                    phoneLocationThing.thingId
                )
            }
        }
    }

    /**
     * The request is sent with a default-constructed RedeemInviteRequest; the group and invite
     * identifiers travel as separate arguments.
     */
    private fun redeemGroupInvite() {
        loading.set(true)
        val loginPair = userRepository.getLoginPair()
        if (loginPair?.first != null && loginPair.second != null) {
            val redeemRequest = RedeemInviteRequest()
            disposables.add(
                coreThingRepository.redeemInvite(
                    loginPair.first!!,
                    loginPair.second!!,
                    redeemRequest
                ).subscribe({ onInviteRedeemed(it) }, { onRedeemFailed(it) })
            )
        }
    }

    private fun onInviteRedeemed(response: PutRedeemInviteResponse) {
        checkPhoneLocationThing()
    }

    /**
     * Syncing is switched off before handleError, so the state is cleared whichever error branch
     * runs.
     */
    private fun onRedeemFailed(throwable: Throwable) {
        loading.set(false)
        Logger.error(throwable)
        Logger.debug("AdminInfo it.message::" + throwable.message)
        Logger.debug("AdminInfo redeem group invite failed.")
        userRepository.setSyncing(false)
        handleError(throwable)
    }

    /**
     * The base class is cleaned up first, then every pending repository subscription is disposed,
     * so no callback runs on a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun onDoneClicked() {
        navigateToNext()
    }

    /**
     * The value is set directly, which requires the main thread. onResumeWithTerms posts the same
     * code 10 again when the screen returns after acceptance.
     */
    fun onTermsAccepted() {
        termsAccepted = true
        dismissEvent.value = 10
    }

    fun onResumeWithTerms() {
        if (termsAccepted) {
            dismissEvent.postValue(10)
        }
    }

    /**
     * The error argument is ignored; this only hides the progress state.
     */
    fun onDismissLoading(error: String?) {
        loading.set(false)
    }

    /**
     * New groups always use the fixed name My Family. onGroupCreated stores the group on the
     * repository before putting the thing into it by group.id.
     */
    private fun createFamilyGroup(thingType: String, thingId: String) {
        loading.set(true)
        val createGroupRequest = CreateGroupRequest("My Family")
        disposables.add(
            coreThingRepository.createGroup(createGroupRequest)
                .subscribe(
                    { onGroupCreated(thingType, thingId, it) },
                    { onGroupCreateFailed(it) })
        )
    }

    private fun onGroupCreated(thingType: String, thingId: String, group: Group) {
        coreThingRepository.group = group
        putGroupThing(group.id, thingType, thingId)
    }

    private fun onGroupCreateFailed(throwable: Throwable) {
        loading.set(false)
        Logger.error(throwable)
        Logger.debug("create group failed.")
        dismissEvent.postValue(12)
    }

    /**
     * A null name part is rendered as the text null by the template, so a first name Ana with a
     * null last name gives "Ana null".
     */
    private fun createPhoneLocationThing(firstName: String?, lastName: String?) {
        val phoneLocation = buildPhoneLocation(
            "$firstName $lastName"
        )
        disposables.add(phoneLocationThingRepository.createPhoneLocation(phoneLocation)
            .subscribe(
                { onPhoneLocationCreated(it) },
                { onPhoneLocationCreateFailed(it) })
        )
    }

    private fun buildPhoneLocation(thingName: String): PhoneLocation {
        // get() waits on the AppCenter install-ID future, so this call can block the calling
        // thread until the ID is available.
        val installId = AppCenter.getInstallId().get().toString()
        val phoneLocation =
            PhoneLocation(deviceId = installId, name = thingName)
        return phoneLocation
    }

    /**
     * A user with a session token already belongs to a group, taken from the first part of the
     * login pair. Without a token, a group is created first. A missing thing ID or group ID ends
     * the flow here with no event.
     */
    private fun onPhoneLocationCreated(phoneLocation: PhoneLocation) {
        if (userRepository.hasSessionToken()) {
            val loginPair = userRepository.getLoginPair()
            val groupId = loginPair?.first
            val thingId = phoneLocation.id
            if (groupId != null && thingId != null) {
                putGroupThing(groupId, phoneLocation.thingType, thingId)
            }
        } else {
            val thingId = phoneLocation.id
            if (thingId != null) {
                createFamilyGroup(phoneLocation.thingType, thingId)
            }
        }
    }

    private fun onPhoneLocationCreateFailed(throwable: Throwable) {
        loading.set(false)
        Logger.error(throwable)
        Logger.debug("create phone location thing failed.")
        dismissEvent.postValue(12)
    }

    private fun putGroupThing(groupId: String, thingType: String, thingId: String) {
        disposables.add(
            coreThingRepository.putThingInGroup(groupId, thingType, thingId)
                .subscribe(
                    { onGroupThingPut(it) },
                    { onPutGroupThingFailed(it) })
        )
    }

    /**
     * Every successful put, whichever path led to it, converges here: the user flags are reset,
     * then the ID is stored and action 2 or 10 is emitted.
     */
    private fun onGroupThingPut(response: PutGroupThingResponse) {
        resetUserFlags()
        fetchAndStorePhoneLocationId(response.thingId)
    }

    private fun onPutGroupThingFailed(throwable: Throwable) {
        loading.set(false)
        Logger.error(throwable)
        Logger.debug("create group failed.")
        dismissEvent.postValue(12)
    }

    private fun fetchInviteMemberDetail(groupId: String, inviteId: String) {
        loading.set(true)
        disposables.add(
            coreThingRepository.fetchInviteMemberDetail(groupId, inviteId)
                .subscribe(
                    { onInviteMemberDetail(it) },
                    { onInviteMemberDetailFailed(it) }
                )
        )
    }

    /**
     * The invite is redeemed only when the invited number equals this user's own number. Any
     * mismatch is reported through the max-locations error flag with action 8.
     */
    private fun onInviteMemberDetail(inviteMemberDetail: InviteMemberDetail) {
        val ownerInfo = userRepository.getUser()
        val myMsisdns = ownerInfo?.userProfile?.msisdns
        val countryCode = ownerInfo?.userProfile?.countryCode

        if (matchesOwnMsisdn(myMsisdns, countryCode, inviteMemberDetail.msisdn)) {
            redeemGroupInvite()
        } else {
            loading.set(false)
            showMaxLocationsError.set(true)
            actionEvent.postValue(8)
        }
    }

    /**
     * Only the first stored number is compared. It is prefixed with the country code after
     * TextFormatter.stripPhoneFormatting, so if the code is 44 and the result is 7700900123, the
     * match needs inviterMsisdn to be exactly 447700900123. A null list or a null country code
     * returns false.
     */
    private fun matchesOwnMsisdn(
        myMsisdns: List<String?>?,
        countryCode: String?,
        inviterMsisdn: String?
    ): Boolean {
        if (myMsisdns == null || countryCode == null) return false

        val firstRawMsisdn = myMsisdns.firstOrNull()
        val numberWithCountryCode =
            countryCode + firstRawMsisdn?.let { TextFormatter.stripPhoneFormatting(it) }
        return numberWithCountryCode == inviterMsisdn
    }

    /**
     * Invite-detail failures share handleError with redeem failures, so the same status codes and
     * the same fallback check apply to both.
     */
    private fun onInviteMemberDetailFailed(throwable: Throwable) {
        loading.set(false)
        Logger.error(throwable)
        handleError(throwable)
    }

    companion object
}
