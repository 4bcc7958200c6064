/*
 * Drives the sign-in flow as a chain of RxJava subscriptions: session refresh, profile and user
 * fetch, an app version check, then a read of all items that decides whether to navigate, redeem a
 * group invite or open onboarding. Each subscription goes into the inherited disposables. Each
 * outcome is reported by posting a number to actionEvent or dismissEvent and by setting
 * ObservableBoolean flags that the screen reads. Invite redemption takes the group and invite ids
 * from userRepository.loginPair, then puts a PHONE_LOCATION thing into that group, creating one
 * named after the user when none exists. Errors from the session and profile steps go through
 * handleError, which turns network failures, HTTP codes, cancellations, timeouts and bad padding
 * into distinct events or retries.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.InviteMemberDetail
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.valsaro.MainApplication
import com.valsaro.core.base.BaseViewModel
import com.valsaro.core.model.AllItems
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.VersionUtil
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.NoNetworkException
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.RequestCanceledException
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.UnSupportedSprintUserException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException.DNSLookupFailure
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.AppVersionLimits
import app.di4.FamilyGroupRepository
import app.di4.UserRepository
import app.log.PhoneLocationRepository
import prefs.SharedPrefsStore
import analytics2.AnalyticsTracker
import device.DeviceIdChecker
import com.microsoft.appcenter.AppCenter
import io.reactivex.exceptions.CompositeException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.concurrent.TimeoutException
import javax.crypto.BadPaddingException
import javax.inject.Inject
import retrofit2.HttpException

/**
 * All constructor parameters are injected. thingRepository is not kept as a field; it is only
 * handed to MainApplication in init.
 */
class LoginViewModel @Inject constructor(
    private val app: Application,
    thingRepository: ThingRepository,
    private val coreThingRepository: FamilyGroupRepository,
    private val userRepository: UserRepository,
    private val buildConfigProvider: IBuildConfigProvider,
    private val phoneLocationThingRepository: PhoneLocationRepository,
    private val sharedPreferenceManager: SharedPrefsStore
) : BaseViewModel(app, userRepository) {

    // Flags
    var navigatingToKids = false
    /**
     * redeeming and sessionRetried are written only by the timeout and bad padding handlers, and
     * only after the logout there succeeds.
     */
    var redeeming = false
    var sessionRetried = false
    var onboardingDone = false
    /**
     * Holds the thingId of the user's own phone thing when that thing is registered under another
     * install. It is set only in handleAllItems and can be read but not written from outside.
     */
    var pendingThingId: String? = null
        private set
    var appVersion: String? = null
    var mobNumber: String? = null
    var groupName: String? = null
    var inviteId: String? = null

    // UI state flags
    val loading3 = ObservableBoolean(false)
    /**
     * This class only ever sets these flags to true. Each one picks which onboarding variant the
     * screen shows when action 2 is posted.
     */
    val childNoInvite = ObservableBoolean(false)
    val showOnboarding = ObservableBoolean(false)
    val showSelectPath = ObservableBoolean(false)
    val deviceMismatch = ObservableBoolean(false)
    val showAccountConflict = ObservableBoolean(false)
    val showCode90032 = ObservableBoolean(false)
    val showCode90094 = ObservableBoolean(false)
    val showUnknownState = ObservableBoolean(false)
    val inviteReady = ObservableBoolean(false)
    val showCode90061 = ObservableBoolean(false)

    /**
     * Runs once per instance. It stores the repository on the application object, then applies the
     * stored-version resets before any login call.
     */
    init {
        (app as MainApplication).stateHolder = thingRepository
        updateStoredVersion()
    }

    /**
     * Skips the profileDetails request when a cached profile exists. Either way the chain
     * continues in fetchUser, and a failure of profileDetails goes to handleError.
     */
    fun loadTmoUserProfile() {
        Logger.logTree.info("getTmoUserProfile")
        if (userRepository.cachedProfile != null) {
            fetchUser()
        } else {
            Calendar.getInstance().time
            disposables.add(userRepository.profileDetails
                .subscribe({
                    fetchUser()
                }) {
                    Logger.logTree.error(it)
                    handleError(it)
                })
        }
    }

    /**
     * On success it saves the avatar URL under a fixed preferences key (an empty string when the
     * URL is null). It then updates the watch alert flag from the profile's mob, starts the
     * version check and reports the user to analytics. Failures go to handleError.
     */
    private fun fetchUser() {
        disposables.add(userRepository.fetchUsers()
            .subscribe({
                Logger.logTree.info("getUser.applicationProfile.mob: ${it.applicationProfile.mob}")
                val avatar = it.userProfile.avatarUrl
                sharedPreferenceManager.putString("USER_AVATAR_URL_FOR_VIDEO_CALL", avatar ?: "")
                updateAdultStatus(it.applicationProfile.mob, userRepository)
                checkAppVersion()
                AnalyticsTracker.setTmoId(it)
            }) {
                Logger.logTree.warn(it)
                handleError(it)
            })
    }


    /**
     * A required update dismisses with 15. A failed check dismisses with 11 and never navigates.
     * Otherwise the items are read and judged (handleAllItems) before the next screen opens.
     */
    private fun checkAppVersion() {
        Calendar.getInstance().time
        // A null applicationVersion counts as not required, so the chain goes on to read the
        // items.
        disposables.add(userRepository.checkAppVersion(VersionUtil.getCurrentAppVersion())
            .subscribe({
                val appVersion = it.applicationVersion
                if (appVersion != null) {
                    if (appVersion.required) {
                        dismissEvent.setValue(15)
                    } else {
                        fetchAllItems(false)
                    }
                } else {
                    fetchAllItems(false)
                }
            }) {
                Logger.logTree.error(it)
                dismissEvent.setValue(11)
            })
    }

    // Resets each flag whose threshold version is newer than the stored version
    private fun updateStoredVersion() {
        val storedVersion = userRepository.getAppVersion()
        // Only the last five characters of the version name are stored and compared. For example,
        // a version name of "4.3.12345" yields "12345".
        val currentVersion = VersionUtil.getCurrentAppVersion().version.takeLast(5)
        // The stored and threshold values are Strings, so each < is a lexicographic comparison of
        // five characters: "09500" < "10000" holds. When the stored value already equals the
        // current one, nothing is reset. Saving the new value afterwards means the resets run once
        // after each version change.
        if (storedVersion != currentVersion) {
            if (storedVersion < AppVersionLimits.versionA()) userRepository.setTrackingEnabled(false)
            if (storedVersion < AppVersionLimits.versionB()) userRepository.setSyncEnabled(false)
            if (storedVersion < AppVersionLimits.versionD()) userRepository.setNotificationsMuted(false)
            if (storedVersion < AppVersionLimits.versionE()) userRepository.setVoiceEnabled(false)
            if (storedVersion < AppVersionLimits.versionF()) userRepository.setPhoneOnboarded(false)
            if (storedVersion < AppVersionLimits.versionC()) userRepository.setLocationSharingEnabled(
                false
            )
            userRepository.saveAppVersion(currentVersion)
        }
    }

    /**
     * Has three outcomes. When not syncing, it enables diagnostics and posts action 1. When
     * syncing with a token pair or a phone location icn, it redeems the pending invite as an
     * existing user. When syncing with neither, it posts action 4.
     */
    private fun navigateByUserState() {
        val syncing = userRepository.isSyncing
        if (!syncing) {
            userRepository.setDiagnosticsEnabled(true)
            actionEvent.postValue(1)
        } else {
            if (userRepository.hasTokenPair || userRepository.hasPhoneLocationIcn) {
                checkInviteAndRedeem(false)
            } else {
                actionEvent.postValue(4)
            }
        }
    }

    /**
     * Entry point of the chain and also the retry target of handleTimeout. The loading flag is
     * turned on only after refreshSession succeeds.
     */
    fun authenticateUser() {
        disposables.add(userRepository.refreshSession()
            .subscribe({
                loading3.set(true)
                loadTmoUserProfile()
            }) {
                Logger.logTree.info("authenticate failed: $it")
                handleError(it)
            })
    }

    /**
     * True exactly when the repository reports a valid refresh token.
     */
    private fun isSessionActive(): Boolean {
        val hasValidToken = userRepository.hasValidRefreshToken
        return if (!hasValidToken) {
            false
        } else {
            true
        }
    }

    /**
     * The bound is inclusive: 18 counts as a minor, 19 does not.
     */
    private fun isMinor(age: Int): Boolean {
        Logger.logTree.info("age: $age")
        return age <= 18
    }

    /**
     * Redeems only when loginPair and both its group id and invite id are non-null. Otherwise it
     * returns without posting any event.
     */
    private fun checkInviteAndRedeem(isNewUser: Boolean) {
        val pair = userRepository.loginPair
        if (pair != null) {
            pair.first?.let { groupId ->
                pair.second?.let { inviteId ->
                    redeemInvite(groupId, inviteId, isNewUser)
                }
            }
        }
    }

    /**
     * Last step of invite redemption. On success it ends syncing, clears the pending invite and
     * saves a Group built from groupId and fixed literals as the selected group. It then re-reads
     * the items with isFromGroup true, which posts action 1 instead of judging the items again.
     * Failure clears loading and posts dismiss 10.
     */
    private fun putThingInGroup(groupId: String, thingType: String, thingId: String) {
        disposables.add(coreThingRepository.putThingInGroup(groupId, thingType, thingId)
            .subscribe({
                if (userRepository.isSyncing) {
                    userRepository.setSyncing(false)
                }
                clearPendingInvite()
                val group =
                    Group(groupId, "Group Name", null, null, 2, true)
                sharedPreferenceManager.saveSelectedGroup(group)
                fetchAllItems(true)
            }) {
                loading3.set(false)
                Logger.logTree.error(it)
                Logger.logTree.debug("put thing in group failed.")
                dismissEvent.postValue(10)
            })
    }

    /**
     * Called after a successful join and for invite errors that end the invite: codes 90061 and
     * 90094, unhandled codes and HTTP errors without a code list.
     */
    private fun clearPendingInvite() {
        userRepository.setCloudSyncEnabled(false)
        userRepository.setGroupAndInvite("", "")
        userRepository.setNewsletterEnabled(false)
    }

    /**
     * Uses the first PHONE_LOCATION thing in the repository's cached items and adds it to the
     * group from loginPair. When there is none, a new one is created from the user's first and
     * last name. If loginPair or its group id is null, the existing thing is not added and no
     * event is posted.
     */
    private fun checkPhoneLocationThing() {
        val phoneLocationThings =
            coreThingRepository.items.filter { it.thingType == "PHONE_LOCATION" }
        if (phoneLocationThings.isNotEmpty()) {
            val thing =
                coreThingRepository.items.filter { it.thingType == "PHONE_LOCATION" }[0]
            val pair = userRepository.loginPair
            if (pair != null) {
                pair.first?.let { groupId ->
                    putThingInGroup(groupId, thing.thingType, thing.thingId)
                }
            }
        } else {
            createPhoneLocationThing(
                userRepository.user?.userProfile?.firstName,
                userRepository.user?.userProfile?.lastName
            )
        }
    }

    /**
     * With isFromGroup false, handleAllItems judges the items. With true, the phone was just added
     * to a group, so diagnostics are enabled and action 1 is posted directly. Any failure shows a
     * toast and posts dismiss 17.
     */
    private fun fetchAllItems(isFromGroup: Boolean) {
        disposables.add(coreThingRepository.fetchAllItems()
            .subscribe({
                Logger.logTree.info("allItems::$it")
                if (!isFromGroup) {
                    handleAllItems(it)
                } else {
                    userRepository.setDiagnosticsEnabled(true)
                    actionEvent.postValue(1)
                }
            }) {
                Toast.makeText(
                    app.applicationContext,
                    "All Items core api failing",
                    Toast.LENGTH_SHORT
                )
                    .show()
                Logger.logTree.debug(it.message)
                dismissEvent.postValue(17)
            })
    }

    /**
     * Decision tree over the fetched items. With no items, a session token means an invite is
     * waiting, so it is redeemed as a new user. Without a token, a user whose mob gives an age of
     * 18 or less gets the child no-invite screen and anyone else gets the select-path screen, both
     * through action 2.
     */
    private fun handleAllItems(items: AllItems) {
        if (items.items.isEmpty()) {
            if (userRepository.hasSessionToken) {
                Logger.logTree.info("Empty Thing. Has Invite.")
                checkInviteAndRedeem(true)
            } else {
                if (isChildUser()) {
                    Logger.logTree.info("Empty Thing. Child User. Navigate to No Invite.")
                    childNoInvite.set(true)
                    actionEvent.postValue(2)
                } else {
                    Logger.logTree.info("Empty Thing. Navigate to OnBoarding Select Path.")
                    showSelectPath.set(true)
                    actionEvent.postValue(2)
                }
            }
        } else {
            val phones = items.items.filter { it.thingType == "PHONE_LOCATION" }
            // Lazy, so AppCenter is queried only when at least one phone item reaches the match
            // predicate. An empty phones list never evaluates it.
            val installId by lazy { AppCenter.getInstallId().get().toString() }
            // This phone's thing is the one this install reports under (a null hardwareId compares as
            // ""); another member's phone shared in a group is not it.
            val locationItem = phones.firstOrNull { DeviceIdChecker.matches(it.hardwareId ?: "", installId) }
            // When found, the thing's id is stored under a fixed preferences key and termsUpdated
            // is cleared before the normal navigation by sync state.
            if (locationItem != null) {
                Logger.logTree.info("Has Phone Location Total Items size::" + items.items.size)
                userRepository.setTermsUpdated(false)
                sharedPreferenceManager.putString(
                    "MY_PHONE_LOCATION_THING_ID",
                    locationItem.thingId
                )
                navigateByUserState()
            } else if (phones.isNotEmpty()) {
                // Only the user's own phone thing, held by another install, is a mismatch: its id is
                // kept in pendingThingId and onboarding (action 2) opens instead of navigation.
                disposables.add(phoneLocationThingRepository.getPhoneLocations().subscribe({ mine ->
                    val own = phones.firstOrNull { item -> mine.any { it.id == item.thingId } }
                    if (own != null) {
                        Logger.logTree.info("Device Id mis-match.")
                        userRepository.setTermsUpdated(false)
                        deviceMismatch.set(true)
                        pendingThingId = own.thingId
                        actionEvent.postValue(2)
                    } else {
                        // Phone items whose ids are not among the user's own locations are treated
                        // as if there were no phone at all.
                        handleItemsWithoutOwnPhone(items)
                    }
                }) { dismissEvent.postValue(17) })
            } else {
                handleItemsWithoutOwnPhone(items)
            }
        }
    }

    /**
     * Example: items [KIDSWATCH, PHONE_LOCATION not owned by this user] set termsUpdated to true,
     * while items with no KIDSWATCH set it to false. Navigation by sync state follows in both
     * cases.
     */
    private fun handleItemsWithoutOwnPhone(items: AllItems) {
        Logger.logTree.info("Items size::" + items.items.size)
        // termsUpdated is true only when this user shares no phone and there is at least one
        // KIDSWATCH item.
        val watchItems = items.items.filter { it.thingType == "KIDSWATCH" }
        if (watchItems.isNotEmpty()) {
            userRepository.setTermsUpdated(true)
        } else {
            userRepository.setTermsUpdated(false)
        }
        navigateByUserState()
    }

    /**
     * The name is built by string templating, so a null first or last name appears as the text
     * "null"; a null last name gives the first name followed by " null". The new thing is added to
     * the loginPair group only when the response carries an id and loginPair and its group id are
     * present. Failure clears loading and posts dismiss 10.
     */
    private fun createPhoneLocationThing(firstName: String?, lastName: String?) {
        loading3.set(true)
        disposables.add(phoneLocationThingRepository.createPhoneLocation(createPhoneLocation("$firstName $lastName"))
            .subscribe({
                val pair = userRepository.loginPair
                if (pair != null) {
                    pair.first?.let { groupId ->
                        it.id?.let { thingId ->
                            putThingInGroup(
                                groupId,
                                it.thingType,
                                thingId
                            )
                        }
                    }
                }
            }) {
                loading3.set(false)
                Logger.logTree.error(it)
                Logger.logTree.debug("create phone location thing failed.")
                dismissEvent.postValue(10)
            })
    }

    /**
     * The device id is the AppCenter install id, and get() waits for AppCenter's future to
     * resolve. handleAllItems compares against the same id through DeviceIdChecker.
     */
    private fun createPhoneLocation(name: String): PhoneLocation {
        val installId = AppCenter.getInstallId().get().toString()
        return PhoneLocation(deviceId = installId, name = name)
    }

    /**
     * Returns false when the user, its profile or its mob is missing, or when mob does not parse
     * into a pair. Otherwise the parsed pair goes to getAgeInYears and then isMinor.
     */
    private fun isChildUser(): Boolean {
        val mob = userRepository.user?.applicationProfile?.mob
        return if (mob != null) {
            val pair = ScheduleDateTimeUtils.parseIntegerPair(mob)
            return if (pair != null) {
                isMinor(ScheduleDateTimeUtils.getAgeInYears(pair.first, pair.second))
            } else false
        } else false
    }

    /**
     * Non-HTTP failures do not stop login; the flow falls back to reading and judging the items.
     */
    private fun handleRedeemError(error: Throwable) {
        Logger.logTree.error(error)
        if (error is HttpException) {
            handleErrorResponse(error)
        } else {
            fetchAllItems(false)
        }
    }

    /**
     * Only the first custom status code decides the outcome. A body that cannot be parsed, or an
     * empty code list, posts nothing. A missing code list, or any code not handled below, clears
     * the invite and falls back to fetchAllItems(false). Codes 90032 and 90095 keep the pending
     * invite, 90061 and 90094 clear it, and all four set their flag and post action 2.
     */
    private fun handleErrorResponse(error: Throwable) {
        val errResponse = ErrorResponse.parseError(error)
        if (errResponse != null) {
            if (errResponse.customStatusCodes == null) {
                Logger.logTree.debug("LoginVM HttpException.")
                clearPendingInvite()
                fetchAllItems(false)
            } else {
                if (errResponse.customStatusCodes?.isNotEmpty() == true) {
                    when (errResponse.customStatusCodes?.firstOrNull()) {
                        90032 -> {
                            showCode90032.set(true)
                            actionEvent.postValue(2)
                        }
                        90061 -> {
                            clearPendingInvite()
                            showCode90061.set(true)
                            actionEvent.postValue(2)
                        }
                        90094 -> {
                            clearPendingInvite()
                            showCode90094.set(true)
                            actionEvent.postValue(2)
                        }
                        90095 -> {
                            showAccountConflict.set(true)
                            actionEvent.postValue(2)
                        }
                        else -> {
                            clearPendingInvite()
                            fetchAllItems(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts dismiss 12 when there is a valid refresh token. Without one, it posts 14 on first
     * launch and 13 otherwise.
     */
    fun navigateAfterLogin() {
        if (isSessionActive()) {
            dismissEvent.postValue(12)
        } else {
            if (userRepository.isFirstLaunch) {
                dismissEvent.postValue(14)
            } else {
                dismissEvent.postValue(13)
            }
        }
    }

    /**
     * Makes two chained requests. First the invite member detail is fetched and its mob updates
     * the watch alert flag; then the invite is redeemed with a default-constructed
     * RedeemInviteRequest. Success creates a phone thing for a new user, or reuses an existing one
     * otherwise. A failure of either request clears loading and syncing and goes to
     * handleRedeemError. A null detail ends the chain with no event.
     */
    private fun redeemInvite(groupId: String, tokenId: String, isNewUser: Boolean) {
        disposables.add(coreThingRepository.fetchInviteMemberDetail(groupId, tokenId)
            .subscribe({
                if (it != null) {
                    updateAdultStatus(it.mob, userRepository)
                    val redeemInviteRequest = RedeemInviteRequest()
                    disposables.add(coreThingRepository.redeemInvite(
                        groupId,
                        tokenId,
                        redeemInviteRequest
                    ).subscribe({
                        if (isNewUser) {
                            createPhoneLocationThing(
                                userRepository.user?.userProfile?.firstName,
                                userRepository.user?.userProfile?.lastName
                            )
                        } else {
                            checkPhoneLocationThing()
                        }
                    }) {
                        loading3.set(false)
                        Logger.logTree.error(it)
                        Logger.logTree.debug("it.message::" + it.message)
                        Logger.logTree.debug("redeem group invite failed.")
                        userRepository.setSyncing(false)
                        handleRedeemError(it)
                    })

                }
            }) {
                loading3.set(false)
                Logger.logTree.error(it)
                Logger.logTree.debug("get invite meta failed.")
                userRepository.setSyncing(false)
                handleRedeemError(it)
            })
    }

    /**
     * When onboarding is marked complete, it redeems as a new user; otherwise it judges the items.
     */
    private fun handleNewUser() {
        val isInvited = userRepository.isOnboardingComplete
        if (isInvited) {
            Logger.logTree.info("New User. Has Invite.")
            checkInviteAndRedeem(true)
        } else {
            fetchAllItems(false)
        }
    }

    /**
     * Reached on an HTTP 404 during login. With a session token, the invite detail for loginPair
     * is fetched, and nothing is posted when loginPair or either id is null. Without a token, the
     * plain onboarding screen opens through action 2.
     */
    private fun openOnboardingFromProfile() {
        if (userRepository.hasSessionToken) {
            val pair = userRepository.loginPair
            if (pair != null) {
                pair.first?.let { groupId ->
                    pair.second?.let { inviteId ->
                        fetchOnboardingDetail(groupId, inviteId)
                    }
                }
            }
        } else {
            showOnboarding.set(true)
            Logger.logTree.info("Onboarding is getting opened from flowForUserProfile, I am at 199")
            actionEvent.postValue(2)
        }
    }

    /**
     * Unlike redeemInvite, this only shows the invite and does not redeem it. The watch alert flag
     * is updated from the invitee's mob, and inviteReady selects the screen for action 2.
     */
    private fun handleInviteMetaData(it: InviteMemberDetail) {
        updateAdultStatus(it.mob, userRepository)
        Logger.logTree.info("getInviteMetaData.inviteMemberDetail.mob: ${it.mob}")
        inviteReady.set(true)
        actionEvent.postValue(2)
    }

    /**
     * A failed detail request falls back to plain onboarding instead of an error event.
     */
    private fun fetchOnboardingDetail(groupId: String, tokenId: String) {
        disposables.add(coreThingRepository.fetchInviteMemberDetail(groupId, tokenId)
            .subscribe({
                handleInviteMetaData(it)
            }) {
                Logger.logTree.error(it)
                showOnboarding.set(true)
                actionEvent.postValue(2)
            })
    }

    private fun handleNetworkError() {
        dismissEvent.postValue(10)
    }

    private fun handleUnsupportedSprintUser() {
        actionEvent.postValue(3)
    }

    /**
     * Called from handleError for HTTP failures. A 404 leads to onboarding, and every other status
     * posts dismiss 11.
     */
    override fun handleHttpError(error: HttpException) {
        if (error.code() == 404) {
            openOnboardingFromProfile()
        } else {
            dismissEvent.postValue(11)
        }
    }

    /**
     * Only a cancellation with the user-closed-UI code posts action 0; other cancellation codes
     * post nothing.
     */
    private fun handleRequestCanceled(error: RequestCanceledException) {
        if (error.code == ExceptionCode.USER_CLOSED_UI.errorCode) {
            actionEvent.postValue(0)
        }
    }

    /**
     * Clears the login and runs authenticateUser again. If the logout fails, only loading is
     * cleared and no event is posted.
     */
    private fun handleTimeout() {
        AnalyticsTracker.trackEvent("syncup-kids-login-time-out-exception")
        loading3.set(true)
        disposables.add(userRepository.logoutAndClearLogin()
            .subscribe({
                loading3.set(false)
                redeeming = false
                sessionRetried = true
                authenticateUser()
            }) {
                loading3.set(false)
            })
    }

    /**
     * Performs the same logout as handleTimeout, but posts dismiss 16 instead of retrying.
     */
    private fun handleBadPaddingError() {
        AnalyticsTracker.trackEvent("syncup-kids-login-bad-padding-exception")
        loading3.set(true)
        disposables.add(userRepository.logoutAndClearLogin()
            .subscribe({
                loading3.set(false)
                redeeming = false
                sessionRetried = true
                dismissEvent.postValue(16)
            }) {
                loading3.set(false)
            })
    }

    /**
     * The network test runs first, so any IOException, including UnknownHostException and
     * SocketTimeoutException, posts dismiss 10. java.util.concurrent.TimeoutException is not an
     * IOException, so it reaches handleTimeout.
     */
    private fun handleError(error: Throwable) {
        Logger.logTree.error(error)
        val isNoNetwork = (error is IOException) ||
                (error is UnknownHostException) ||
                (error is SocketTimeoutException) ||
                (error is NoNetworkException) ||
                (error is SDKIOException) ||
                (error is DNSLookupFailure)
        if (!isNoNetwork) {
            if (error is HttpException) {
                handleHttpError(error)
            } else if (error is RequestCanceledException) {
                handleRequestCanceled(error)
            } else if (error is UnSupportedSprintUserException) {
                handleUnsupportedSprintUser()
            } else if (error is TimeoutException) {
                handleTimeout()
            } else if (error is CompositeException) {
                // Each inner exception that is a BadPaddingException, or is caused by one, runs
                // handleBadPaddingError, so two such exceptions run it twice. A CompositeException
                // with none of them posts nothing.
                error.exceptions.forEach {
                    if (it is BadPaddingException || it.cause is BadPaddingException) {
                        handleBadPaddingError()
                    }
                }
            } else {
                dismissEvent.postValue(11)
            }
        } else {
            handleNetworkError()
        }
    }

    /**
     * Disposes the collected subscriptions; the isDisposed check skips a second dispose call.
     */
    fun clear() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * Reruns the chain from the profile step without refreshing the session.
     */
    fun refresh() {
        loadTmoUserProfile()
    }

    companion object {
        /**
         * Lives in the companion so it can be called without an instance. A null or empty mob
         * disables watch alerts, and a mob that cannot be parsed leaves the setting untouched.
         * Otherwise alerts are on for an age of 18 or less: age 12 enables them and age 25
         * disables them.
         */
        fun updateAdultStatus(mob: String?, userRepository: UserRepository) {
            if ((mob == null) || mob.isEmpty()) {
                userRepository.setWatchAlertsEnabled(false)
            } else {
                val pair = ScheduleDateTimeUtils.parseIntegerPair(mob)
                Logger.logTree.info("MOB: $mob")
                if (pair != null) {
                    val age = ScheduleDateTimeUtils.getAgeInYears(pair.first, pair.second)
                    Logger.logTree.info("age: $age")
                    userRepository.setWatchAlertsEnabled(age <= 18)
                }
            }
        }
    }
}
