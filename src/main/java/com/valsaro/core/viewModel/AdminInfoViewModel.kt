/*
 * Backs the admin profile screen: it fills the name, country code, phone and avatar from
 * onboarding data or the server user, checks the form, and saves through the user repository
 * before choosing the next screen. Results reach the view as integer codes on actionEvent and
 * dismissEvent, plus observable flags. Once a session token exists, it may continue into an invite
 * flow: fetch the invite, match its number, redeem it, create or attach a PHONE_LOCATION thing and
 * reload items. The entry flags from onEnterBundleFlags and the edit mode set by loadAdminInfo
 * steer both validation and navigation after saving.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.CountryCode
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.PhoneNumberFormatter.formatIfValidNumber
import com.valsaro.kids.util.PhoneNumberFormatter.isFormattedNumber
import app.image.BitmapUtils
import com.microsoft.appcenter.AppCenter
import app.log.PhoneLocationRepository
import logging.Logger
import prefs.SharedPrefsStore
import app.di4.KidsContactRepository
import app.di4.FamilyGroupRepository
import app.di4.ContactInviteRepository
import app.di4.UserRepository
import retrofit2.HttpException
import java.util.Calendar
import javax.inject.Inject

class AdminInfoViewModel @Inject constructor(
    private val app: Application,
    private val userRepo: UserRepository,
    thingRepository: ThingRepository,
    private val contactRepo: KidsContactRepository,
    inviteRepository: ContactInviteRepository,
    private val coreThingRepo: FamilyGroupRepository,
    private val phoneLocationRepo: PhoneLocationRepository,
    private val sharedPrefs: SharedPrefsStore,
    private val buildConfig: IBuildConfigProvider,
) : BaseViewModel(app, userRepo) {

    /**
     * Set only in edit mode when a new bitmap is picked. It selects the avatar-upload branch of
     * onAgreeClick and marks the avatar as updated after a successful user update.
     */
    private var isNewAvatar = false
    /**
     * True only in edit mode when the field edited last differs from the server value. Each change
     * handler overwrites it by comparing only its own field.
     */
    private var isNewAdminInfo = false
    /**
     * Read from the bundle's I_HAVE_INVITE; when true, navigateAfterSave posts 2 and skips every
     * other branch.
     */
    private var iHaveInvite = false
    /**
     * The last profile passed to submitProfile, kept so that retry type 1 can resubmit it without
     * fetching again.
     */
    private var tmoUserProfile: TmoUserProfile? = null

    /* Updated profile image bitmap */
    private var profileBitmap: Bitmap? = null
    fun getProfileBitmap() = profileBitmap

// ---------------------- VIEW STATE FIELDS: START ---------------------------------

    private val avatarSet: ObservableBoolean = ObservableBoolean(false)
    fun getAvatarSet() = avatarSet

    private val showFormError = ObservableBoolean(false)
    fun getShowFormError() = showFormError
// ---------------------- VIEW STATE FIELDS: END ---------------------------------

// ---------------------- DATA FIELDS: START ---------------------------------
    /* Profile Fields*/
    var userName = ""
        private set
    var countryCode: String = CountryCode.USA.text
    var phoneNumber = ""
        private set
    /**
     * File path of the last picked avatar, written by onAvatarBitmap; it stays empty until a
     * bitmap is picked and is passed as-is to the repository saves.
     */
    private var avatarPath = ""

    /**
     * Receives the server avatar URL in loadAdminInfo, only when the user is onboarded and has a
     * URL.
     */
    private var avatarUrl = MutableLiveData<String>()
    fun getAvatarUrl2() = avatarUrl
// ---------------------- DATA FIELDS: END ---------------------------------

    /* True when the admin profile is already onboarded */
    private var isEditProfile: ObservableBoolean = ObservableBoolean(false)

    private var isEditContactDialog = ObservableBoolean(false)
    fun getIsEditContactDialog() = isEditContactDialog
    private fun setEditContact(enable: Boolean) {
        isEditContactDialog.set(enable)
    }

    // From global settings
    private var fromGlobalSettings: ObservableBoolean = ObservableBoolean(false)
    fun getFromGlobalSettings() = fromGlobalSettings
    private fun setFromGlobalSettings(enable: Boolean) {
        fromGlobalSettings.set(enable)
    }

    private val snackBarMessage = SingleLiveEvent<String>()
    fun getSnackBarMessage(): SingleLiveEvent<String> = snackBarMessage

    private var isOnboarding = ObservableBoolean(false)
    fun getIsOnboarding() = isOnboarding
    private fun setOnboarding(enable: Boolean) {
        isOnboarding.set(enable)
    }

    private var fromInviteScreen = ObservableBoolean(false)
    fun getFromInviteScreen() = fromInviteScreen
    private fun setFromInviteScreen(enable: Boolean) {
        fromInviteScreen.set(enable)
    }

    /**
     * Set by checkUserState from whether a session token exists; later read to choose among
     * actions 9, 8, 7 and 6.
     */
    private var isFirstSetup: ObservableBoolean = ObservableBoolean(false)

    private var showInviteError: ObservableBoolean = ObservableBoolean(false)
    fun getShowInviteError() = showInviteError

    private var showInvitationRemoved: ObservableBoolean = ObservableBoolean(false)
    fun getShowInvitationRemoved() = showInvitationRemoved

    private var showPhoneLocationError: ObservableBoolean = ObservableBoolean(false)
    fun getShowPhoneLocationError() = showPhoneLocationError

    private var showBlockedError: ObservableBoolean = ObservableBoolean(false)
    fun getShowBlockedError() = showBlockedError

    init {
        initProfileFields()
    }

    /** Clears the stored invite and its flags */
    private fun clearInviteState() {
        // Resets the onboarding flag as well, so every caller that drops an invite also clears
        // that flag.
        userRepo.setHasInvite(false)
        userRepo.setGroupAndInvite("", "")
        userRepo.setOnboardingFlag(false)
    }

    /** Reloads the items and navigates depending on whether a phone location already exists */
    private fun loadAllItems() {
        loading.set(true)

        // Subscribing only starts the fetch; the check below runs on the repository's items after
        // success, not on the response object.
        coreThingRepo.fetchAllItems()
            .subscribe(
                { _ ->
                    loading.set(false)
                    if (coreThingRepo.items.any { it.thingType == "PHONE_LOCATION" }) {
                        // postValue is used because subscriber callbacks may run off the main
                        // thread, where LiveData setValue is not allowed.
                        actionEvent.postValue(9)
                    } else {
                        actionEvent.postValue(6)
                    }
                },
                { error ->
                    loading.set(false)
                    Logger.d(error.message)
                    mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                }
            ).also { it.addDisposable() }
    }

    private fun redeemInvite() {
        loading.set(true)
        // The pair holds group id first and invite id second; the method returns early if the pair
        // or either id is null.
        val loginPair = userRepo.getLoginPair() ?: return
        val groupId = loginPair.first ?: return
        val invite = loginPair.second ?: return
        val body = RedeemInviteRequest()

        coreThingRepo.redeemInvite(groupId, invite, body)
            .subscribe(
                {
                    // Only on success does the chain go on to the phone location step; a failure
                    // clears the redeeming flag and goes through handleError.
                    checkPhoneLocationItem()
                },
                { error ->
                    loading.set(false)
                    Logger.e(error)
                    Logger.d("AdminInfo it.message::" + error.message)
                    Logger.d("AdminInfo redeem group invite failed.")
                    userRepo.setRedeemingInvite(false)
                    handleError(error)
                }
            ).also { it.addDisposable() }
    }

    private fun checkPhoneLocationItem() {
        // Reads the repository's current items, not a fresh fetch. The result depends on what was
        // loaded earlier.
        val items = coreThingRepo.items
        val phoneLocations = items.filter { it.thingType == "PHONE_LOCATION" }
        if (phoneLocations.isEmpty()) {
            val firstName = userRepo.getUser()?.userProfile?.firstName
            val lastName = userRepo.getUser()?.userProfile?.lastName
            createPhoneLocationThing(firstName, lastName)
        } else {
            // When there are several PHONE_LOCATION things, only the first is attached to the
            // group.
            val phoneLocationThing = phoneLocations[0]
            userRepo.getLoginPair()?.first?.let {
                putPhoneLocationThing(it, phoneLocationThing.thingType, phoneLocationThing.thingId)
            }
        }
    }

    private fun loadItems() {
        coreThingRepo.fetchAllItems()
            .subscribe(
                { response ->
                    loading.set(false)
                    // Uses the fresh response here and stores the first PHONE_LOCATION thing id in
                    // preferences before navigating.
                    val phoneLocationThings = response.items.filter { it.thingType == "PHONE_LOCATION" }
                    val phoneLocation = phoneLocationThings[0]
                    sharedPrefs.putString("MY_PHONE_LOCATION_THING_ID", phoneLocation.thingId)
                    Logger.i("Items size::" + response.items.size)
                    // After first setup this posts 9; otherwise it posts 7.
                    if (isFirstSetup.get()) {
                        actionEvent.postValue(9)
                    } else {
                        actionEvent.postValue(7)
                    }
                },
                { error ->
                    loading.set(false)
                    Logger.d(error.message)
                }
            ).also { it.addDisposable() }
    }

    private fun fetchInviteMemberDetail(groupId: String, inviteId: String) {
        loading.set(true)
        coreThingRepo.fetchInviteMemberDetail(groupId, inviteId)
            .subscribe({ inviteDetail ->
                val userMsisdns =
                    userRepo.getUser()?.userProfile?.msisdns
                val countryCode =
                    userRepo.getUser()?.userProfile?.countryCode

                isMsisdnMatch(userMsisdns, countryCode, inviteDetail.msisdn)
                    .let { match ->
                        if (match) redeemInvite() else {
                            loading.set(false)
                            // On a mismatch, first setup shows the invite error with action 8.
                            // Otherwise the cached items choose between 6 when empty and 9.
                            when {
                                isFirstSetup.get() -> {
                                    showInviteError.set(true)
                                    actionEvent.postValue(8)
                                }
                                coreThingRepo.items.isEmpty() ->
                                    actionEvent.postValue(6)
                                else ->
                                    actionEvent.postValue(9)
                            }
                        }
                    }
            }, { error ->
                loading.set(false)
                Logger.e(error)
                handleError(error)
            }).also { it.addDisposable() }
    }

    private fun handleError(error: Throwable) {
        Logger.e(error)
        when (error) {
            is HttpException -> handleHttpError(error as Throwable) // this class's code handler, not BaseViewModel's
            else -> { clearInviteState(); loadAllItems() }
        }
    }

    private fun handleHttpError(error: Throwable) {
        // ErrorResponse.parseError reads the custom status codes from the HTTP error. If parsing
        // yields null, nothing is posted.
        val response = ErrorResponse.parseError(error)
        when {
            response == null -> Unit
            // A parsed body with no status code list posts dismiss code 102.
            response.customStatusCodes == null -> {
                Logger.d("AdminInfoVM HttpException.")
                dismissEvent.postValue(102)
            }

            !response.customStatusCodes.isNullOrEmpty() -> {
                // Only the first status code decides the outcome. For example, [90061, 90032]
                // clears the invite and shows the blocked error.
                when (response.customStatusCodes?.firstOrNull()) {
                    90032 -> {
                        showInvitationRemoved.set(true)
                        actionEvent.postValue(8)
                    }

                    90061 -> {
                        clearInviteState()
                        showBlockedError.set(true)
                        actionEvent.postValue(8)
                    }

                    90094 -> {
                        clearInviteState()
                        showPhoneLocationError.set(true)
                        actionEvent.postValue(8)
                    }

                    90095 -> {
                        showInviteError.set(true)
                        actionEvent.postValue(8)
                    }

                    else -> {
                        clearInviteState()
                        actionEvent.postValue(9)
                    }
                }
            }
        }
    }

    private fun isMsisdnMatch(
        existingMsisdns: List<String>?,
        countryCode: String?,
        formattedMsisdn: String?
    ): Boolean {
        // Builds the country code followed by the first stored number with formatting stripped,
        // then compares it with the invite string. For example, "1" and a number that strips to
        // "5551234567" give "15551234567", which must equal the invite msisdn exactly.
        if (existingMsisdns != null && countryCode != null) {
            val firstMsisdn = existingMsisdns.firstOrNull()
            return countryCode + firstMsisdn?.let { TextFormatter.stripPhoneFormatting(it) } == formattedMsisdn
        }
        // A null list or country code never matches.
        return false
    }

    private fun checkUserState() {
        // With a session token, a token pair or phone location ICN leads into the invite check,
        // and neither leads to action 10. Without a token, first setup is cleared and action 6 is
        // posted.
        when (userRepo.hasSessionToken()) {
            true -> {
                isFirstSetup.set(true)
                when (userRepo.hasTokenPair() || userRepo.hasPhoneLocationIcn()) {
                    true -> fetchInviteDetailIfAvailable()
                    false -> actionEvent.postValue(10)
                }
            }
            false -> {
                isFirstSetup.set(false)
                actionEvent.postValue(6)
            }
        }
    }

    private fun fetchInviteDetailIfAvailable() {
        // Destructures the login pair into group and invite ids. Nothing happens unless both are
        // non-null.
        userRepo.getLoginPair()?.let { (groupId, inviteId) ->
            if (groupId != null && inviteId != null) {
                fetchInviteMemberDetail(groupId, inviteId)
            }
        }
    }

    /** Creates & persists PHONE_LOCATION thing using repository */
    private fun createPhoneLocationThing(firstName: String?, lastName: String?) {
        // The thing name is the first and last name joined by a space. The id returned in the
        // response is then attached to the group from the login pair.
        phoneLocationRepo.createPhoneLocation(createPhoneLocation("${firstName} ${lastName}"))
            .subscribe(
                { response ->
                    val groupId = userRepo.getLoginPair()?.first
                    val thingId = response.id
                    if (groupId != null && thingId != null) {
                        putPhoneLocationThing(groupId, response.thingType, thingId)
                    }
                },
                { error ->
                    loading.set(false)
                    Logger.e(error)
                    mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                }
            ).also { it.addDisposable() }
    }

    /** Constructs PhoneLocation request payload */
    private fun createPhoneLocation(title: String): PhoneLocation {
        // getInstallId returns a future, and get() waits on the calling thread until the install
        // id is available.
        val installId = AppCenter.getInstallId().get().toString()
        return PhoneLocation(deviceId = installId, name = title)
    }

    private fun putPhoneLocationThing(groupId: String, thingType: String?, thingId: String) {
        // A null thing type is sent as an empty string.
        coreThingRepo.putThingInGroup(groupId, thingType.orEmpty(), thingId)
            .subscribe(
                { _ ->
                    if (userRepo.isRedeemingInvite()) {
                        userRepo.setRedeemingInvite(false)
                    }
                    // After a successful attach, the invite is cleared and a group is saved as the
                    // selected group before items reload. The saved group uses the given id and
                    // fixed values for the other fields.
                    clearInviteState()
                    val group = Group(groupId, "Group Name", null, null, 2, true)
                    sharedPrefs.saveSelectedGroup(group)
                    loadItems()
                },
                { error ->
                    loading.set(false)
                    Logger.e(error)
                    userRepo.setRedeemingInvite(false)
                    handleError(error)
                }
            ).also { it.addDisposable() }
    }

    private fun initProfileFields() {
        // Records the current time as the diagnostics date every time the view model is built.
        userRepo.setDiagnosticsDate(Calendar.getInstance().time)
        userRepo.getTmoUserProfile()?.let { user: TmoUserProfile ->
            var firstName = user.firstname
            var lastName = user.lastname
            // The name is filled only when both parts exist. The phone goes through
            // formatIfValidNumber and becomes empty when the profile has no msisdn.
            if (firstName != null && lastName != null) {
                userName = "$firstName $lastName"
            } else {
                userName = ""
            }
            val msisdn = user.msisdn?.let { formatIfValidNumber(it) } ?: ""
            phoneNumber = msisdn
        }
    }

    private fun fetchProfileAndSubmit() {
        loading.set(true)

        // submitProfile returns Unit, so the let result is never null. The network fetch after the
        // elvis runs only when no cached profile exists.
        userRepo.getTmoUserProfile()?.let {
            submitProfile(it)
        } ?: userRepo.getTmoUser()
            .subscribe(
                { profile ->
                    submitProfile(profile)
                },
                { error ->
                    loading.set(false)
                    // A failed profile fetch posts dismiss code 21.
                    dismissEvent.postValue(21)
                    Logger.e(error)
                }
            ).also { it.addDisposable() }
    }

    private fun uploadAvatar(pathname: String) {
        loading.set(true)

        userRepo.uploadUserAvatar(pathname)
            .subscribe(
                {
                    Logger.i("uploadUserAvatar success")
                    // The user record is updated only after the avatar upload succeeds, so a
                    // failed upload leaves the name and phone unsent.
                    updateAdminInfo()
                },
                { error ->
                    loading.set(false)
                    Logger.i("uploadUserAvatar fail: %s", error.message)
                    mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                }
            ).also { it.addDisposable() }
    }

    private fun updateAdminInfo() {
        loading.set(true)

        userRepo.updateUser(userName, phoneNumber, countryCode)
            .subscribe(
                {
                    loading.set(false)

                    Logger.i("updateAdminInfo uploadUserAvatar navigateToNext")
                    // Marks the avatar as updated only when this save carried a new avatar.
                    if (isNewAvatar) {
                        userRepo.setAvatarUpdated(true)
                    }
                    navigateAfterSave()
                },
                { error ->
                    loading.set(false)
                    Logger.i("updateAdminInfo fail: %s", error.message)
                    this.mutableErrorMessage.postValue(app.getString(R.string.general_error_message_new))
                }
            )
            .also { it.addDisposable() }
    }

    private fun navigateAfterSave() {
        if (iHaveInvite) {
            actionEvent.postValue(2)
        } else {
            // Branches are checked in order: global settings posts 2, the edit-contact dialog
            // posts 4 and shows the snack bar, and a plain entry posts 1. Onboarding or the
            // invite-error entry goes on to checkUserState.
            if (fromGlobalSettings.get()) {
                actionEvent.postValue(2)
            } else if (isEditContactDialog.get()) {
                contactRepo.getAdminInfoUpdated().set(true)
                actionEvent.postValue(4)
                showSchoolModeSnackBar()
            } else if (!isOnboarding.get() && !fromInviteScreen.get()) {
                actionEvent.postValue(1)
            } else {
                checkUserState()
            }
            // Both change flags reset only on the non-invite path; with iHaveInvite they keep
            // their values.
            isNewAdminInfo = false
            isNewAvatar = false
        }
    }

    /*
     * User Profile Validation
     * */
    fun isFormValid(): Boolean {
        // All four must hold. For example, a set avatar, the name "Ann Lee" and a blank phone give
        // false before isFormattedNumber is reached.
        return avatarSet.get() &&
                !userName.isBlank() &&
                !phoneNumber.isBlank() &&
                isFormattedNumber(phoneNumber)
    }

    private fun validateForm() {
        if (this.isFormValid()) {
            // setValue needs the main thread, so this and every other setValue caller must run
            // there.
            dismissEvent.setValue(DISMISS_VALID_FORM)
        } else {
            dismissEvent.setValue(DISMISS_FORM_NOT_VALID)
        }
    }

    private fun validateAdminInfoChanges() {
        // Posts 18 when neither the fields nor the avatar changed, and 17 otherwise.
        if (!isNewAdminInfo && !isNewAvatar) {
            dismissEvent.setValue(DISMISS_NO_NEW_ADMIN_INFO)
        } else {
            dismissEvent.setValue(DISMISS_HAS_NEW_ADMIN_INFO)
        }
    }

    private fun showSchoolModeSnackBar() {
        // The snack bar text is built from a string template filled with the current user name.
        snackBarMessage.setValue(
            app.getString(
                R.string.snack_bar_title_update_template_for_school_mode,
                userName
            )
        )
    }

    /**
     * Marks the avatar as present and re-runs validation, which posts 12 or 13.
     */
    fun setAvatarSet() {
        avatarSet.set(true)
        validateForm()
    }

    fun loadAdminInfo() {
        // Edit mode is fixed here from the onboarded state. The change handlers, onAvatarBitmap
        // and saveUserInfo read it later, so this call should come first.
        isEditProfile.set(userRepo.isOnboarded())
        if (!isEditProfile.get()) {
            // Not yet onboarded means the fields come from the stored onboarding data. Its avatar
            // is decoded, but avatarSet is not raised here.
            userRepo.getOnboardData()?.let { onboardData ->
                userName = onboardData.name
                countryCode = onboardData.countryCode
                phoneNumber = onboardData.phoneNumber
                profileBitmap = BitmapFactory.decodeFile(onboardData.avatarPath)
            }
        } else {
            getUserFullName()?.let { userName = it }
            getUserCountryCode()?.let { countryCode = it }
            getUserMsisdn()?.let { phoneNumber = it }
            val localAvatarPath = getLocalAvatarPath()
            // A non-empty local path and a server URL each raise avatarSet independently; either
            // one is enough for the form.
            if (localAvatarPath != null && localAvatarPath.length > 0) {
                profileBitmap = BitmapFactory.decodeFile(localAvatarPath)
                avatarSet.set(true)
            }
            getUserAvatarUrl()?.let {
                avatarUrl.setValue(it)
                avatarSet.set(true)
            }
        }
        validateForm()
    }

    private fun getUserAvatarUrl(): String? {
        val user = userRepo.getUser() ?: return null
        return user.userProfile.avatarUrl
    }

    /* Country code of the server profile with a leading "+", USA when missing */
    private fun getUserCountryCode(): String? {
        // A null user gives null, so the caller keeps its current value. An empty code gives
        // CountryCode.USA.text, and "44" becomes "+44".
        val user = userRepo.getUser() ?: return null
        return if (user.userProfile.countryCode.isNullOrEmpty()) {
            CountryCode.USA.text
        } else {
            "+" + user.userProfile.countryCode
        }
    }

    private fun getUserFullName(): String? {
        val user = userRepo.getUser() ?: return null
        // Joins first and last name and trims, so a missing last name stored as empty leaves only
        // the first name.
        return "${user.userProfile.firstName} ${user.userProfile.lastName}".trim()
    }

    private fun getLocalAvatarPath(): String? {
        return userRepo.getLocalAvatarPath()
    }

    private fun getUserMsisdn(): String? {
        val user = userRepo.getUser() ?: return null
        // A user without numbers yields an empty string rather than null, so loadAdminInfo then
        // clears the phone field.
        return user.userProfile.msisdns.firstOrNull() ?: ""
    }

    fun onUserNameChanged(name: String) {
        // In onboarding mode this is always false, because only edits to an existing profile count
        // as changes.
        isNewAdminInfo = isEditProfile.get() && name != getUserFullName()
        userName = name
        updateFormState()
    }

    fun onCountryCodeChanged(code: String) {
        isNewAdminInfo = isEditProfile.get() && code != getUserCountryCode()
        countryCode = code
        updateFormState()
    }

    fun onPhoneNumberChanged(number: String) {
        isNewAdminInfo = isEditProfile.get() && number != getUserMsisdn()
        phoneNumber = number
        updateFormState()
    }

    fun onBackClick() {
        // Saves unless the screen was entered both from global settings and as the edit-contact
        // dialog, then always posts 2.
        if (!fromGlobalSettings.get() || !isEditContactDialog.get()) {
            saveUserInfo()
        }
        actionEvent.setValue(2)
    }

    fun postDefaultError() {
        dismissEvent.setValue(DISMISS_FORM_ERROR)
    }

    fun updateFormState() {
        // In the normal flow this checks form validity. In global settings or the edit-contact
        // dialog it reports only whether anything changed.
        if (!fromGlobalSettings.get() && !isEditContactDialog.get()) {
            validateForm()
        } else {
            validateAdminInfoChanges()
        }
    }

    fun onAgreeClick() {
        // Demo builds post the demo dialog and never save.
        if (buildConfig.isDemo) {
            dismissEvent.setValue(DISMISS_DEMO_MODE_DIALOG)
            return
        }
        if (isFormValid()) {
            // With a valid form, a user who is not yet onboarded submits the full profile. An
            // onboarded user then follows the first true branch: new avatar, changed fields, or
            // plain navigation.
            if (!userRepo.isOnboarded()) {
                fetchProfileAndSubmit()
            } else if (isNewAvatar) {
                val user = userRepo.getUser()
                if (user != null) {
                    // The upload starts asynchronously, and the avatar is saved locally right
                    // after without waiting for the result.
                    uploadAvatar(avatarPath)
                    userRepo.saveUserAvatar(user, avatarPath)
                }
            } else if (isNewAdminInfo) {
                updateAdminInfo()
            } else {
                navigateAfterSave()
            }
            return
        }
        // Both errors can be posted in one click when the name is blank and the phone is
        // unformatted, and the form error flag is raised in every invalid case.
        if (userName.isBlank()) {
            dismissEvent.setValue(DISMISS_USER_NAME_ERROR)
        }
        if (!isFormattedNumber(phoneNumber)) {
            dismissEvent.setValue(DISMISS_PHONE_NUMBER_ERROR)
        }
        showFormError.set(true)
    }

    fun onAvatarBitmap(bitmap: Bitmap?) {
        profileBitmap = bitmap
        // The bitmap is written to a fixed temporary file name, so each pick replaces the previous
        // file path.
        avatarPath = BitmapUtils.saveBitmapToFile(app, bitmap, "tmp_adminProfileImage.png")
        // Does not raise avatarSet; that happens through setAvatarSet.
        isNewAvatar = isEditProfile.get()
        dismissEvent.setValue(DISMISS_AVATAR_UPDATED)
    }

    fun onEditClick() {
        if (!buildConfig.isDemo) {
            actionEvent.setValue(5)
        } else {
            dismissEvent.setValue(DISMISS_DEMO_EDIT_AVATAR_DIALOG)
        }
    }

    fun onRetryClick(retryType: Int) {
        // Type 1 reuses the cached profile when present, and type 2 always fetches again. Other
        // values are ignored.
        when (retryType) {
            1 -> {
                val profile = tmoUserProfile
                if (profile != null) {
                    submitProfile(profile)
                } else {
                    fetchProfileAndSubmit()
                }
            }
            2 -> fetchProfileAndSubmit()
        }
    }

    fun onFormErrorClick() {
        dismissEvent.setValue(DISMISS_FORM_ERROR)
    }

    fun onEnterBundleFlags(bundle: Bundle?) {
        // Each ENTER_FROM value turns on at most one of the four entry flags and clears the other
        // three. A missing key leaves them unchanged.
        bundle?.getString("ENTER_FROM")?.let { enterFrom ->
            setFromGlobalSettings(enterFrom == "GLOBAL_SETTINGS")
            setEditContact(enterFrom == "EDIT_CONTACT")
            setOnboarding(enterFrom == "ONBOARDING")
            setFromInviteScreen(enterFrom == "ONBOARDING_INVITE_PL_ERROR")
        }
        // ENTER_THROUGH is applied after ENTER_FROM, so when present it overrides the global
        // settings flag alone.
        bundle?.getString("ENTER_THROUGH")?.let { enterThrough ->
            setFromGlobalSettings(enterThrough == "GLOBAL_SETTINGS")
        }
        // A null bundle or a missing key gives false.
        iHaveInvite = bundle != null && bundle.getBoolean("I_HAVE_INVITE")
    }

    private fun submitProfile(tmoUserProfile: TmoUserProfile) {
        this.tmoUserProfile = tmoUserProfile
        val request = buildUserRequest(tmoUserProfile)
        // A null request, when no onboarding data is stored, means nothing is subscribed and no
        // navigation happens.
        if (request != null) {
            request
                .doOnSubscribe { loading.set(true) }
                .doFinally { loading.set(false) }
                .subscribe(
                    {
                        // On success, the minor flag is set from the server user's MOB and the
                        // onboarding flag follows the session token before navigating.
                        applyAgeFlag(userRepo.getUser()?.applicationProfile?.mob, userRepo)
                        updateSchoolModeFlag()
                        navigateAfterSave()
                    },
                    { error ->
                        dismissEvent.postValue(DISMISS_GENERAL_ERROR)
                        Logger.e(error)
                    }
                )
                .also { it.addDisposable() }
        }
    }

    private fun buildUserRequest(tmoUserProfile: TmoUserProfile): io.reactivex.Completable? {
        val allDocs = userRepo.getTermsDocuments()

        // Each document is the first of its type. Any of them can be null when that type is
        // absent.
        val termsDoc    = allDocs.firstOrNull { it.getType() == "TERMS"   }
        val icnDoc      = allDocs.firstOrNull { it.getType() == "ICN"     }
        val deviceTypeCoppa = allDocs.firstOrNull { it.getType() == "COPPA"  }

        // The current form values are saved to the repository before the onboarding call is built
        // from the stored onboarding data.
        saveUserInfo()
        var onboardUser: io.reactivex.Completable? = null
        if (userRepo.getOnboardData() != null) {
            // ignoreElements drops any emitted values, so the result completes or fails along with
            // the repository call.
            onboardUser = userRepo.saveOnboardedUser(
                userRepo.getOnboardData()!!, tmoUserProfile, termsDoc, icnDoc, deviceTypeCoppa
            )?.ignoreElements()
        }
        return onboardUser
    }

    private fun saveUserInfo() {
        // Before onboarding, the whole profile is stored. In edit mode only the avatar path is
        // written, and it may be empty.
        if (!isEditProfile.get()) {
            userRepo.setUserProfile(userName, countryCode, phoneNumber, avatarPath)
        } else {
            userRepo.setAvatarPathOnly(avatarPath)
        }
    }

    private fun updateSchoolModeFlag() {
        // The onboarding flag mirrors whether a session token exists.
        userRepo.hasSessionToken().let { hasSession ->
            if (hasSession) {
                userRepo.setOnboardingFlag(true)
            } else {
                userRepo.setOnboardingFlag(false)
            }
        }
    }

    companion object {
        /**
         * Values posted on dismissEvent. Codes 21 and 102 are posted as literals elsewhere in this
         * class.
         */
        private const val DISMISS_FORM_ERROR = 11
        private const val DISMISS_VALID_FORM = 12
        private const val DISMISS_FORM_NOT_VALID = 13
        private const val DISMISS_USER_NAME_ERROR = 14
        private const val DISMISS_PHONE_NUMBER_ERROR = 15
        private const val DISMISS_AVATAR_UPDATED = 16
        private const val DISMISS_HAS_NEW_ADMIN_INFO = 17
        private const val DISMISS_NO_NEW_ADMIN_INFO = 18
        private const val DISMISS_DEMO_MODE_DIALOG = 19
        private const val DISMISS_GENERAL_ERROR = 20
        private const val DISMISS_DEMO_EDIT_AVATAR_DIALOG = 22

        /* Flags the user as a minor unless the age from the MOB is above 18 */
        fun applyAgeFlag(mob: String?, userRepository: UserRepository) {
            // A null or empty MOB clears the minor flag. A MOB that fails to parse leaves the flag
            // unchanged.
            if (mob.isNullOrEmpty()) {
                userRepository.setIsMinor(false)
                return
            }
            val monthYear = ScheduleDateTimeUtils.parseMob(mob)
            Logger.i("MOB: $mob")
            if (monthYear != null) {
                val (month, year) = monthYear
                val age = ScheduleDateTimeUtils.getAgeInYears(month, year)
                Logger.i("age: $age")
                // An age of exactly 18 still counts as a minor; 19 does not.
                if (age > 18) {
                    userRepository.setIsMinor(false)
                } else {
                    userRepository.setIsMinor(true)
                }
            }
        }
    }
}
