package app.di4

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch.Op
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.AppVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.UserNotification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.TermsItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UpdateTermsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Value
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Terms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import java.util.Date
import java.util.TimeZone
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import prefs.AppPreferences
import prefs.SharedPrefsStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in parent: the platform user, the login session and the account's settings flags.
 * The user and the notification cursor live in memory; the flags are kept in SharedPrefsStore.
 */
@Singleton
class UserRepository @Inject constructor(
    private val application: Application,
    private val serviceProvider: ServiceProvider,
    private val kidsContactRepository: KidsContactRepository,
    private val familyGroupRepository: FamilyGroupRepository,
    private val appPreferences: AppPreferences,
    private val sharedPrefsStore: SharedPrefsStore
) {
    private var currentUser: User? = null
    private var cursor: String = ""
    private var termsDocuments: List<TermsDocument> = emptyList()

    // --- user ---

    fun getUser(): User? = currentUser

    @get:JvmName("userValue")
    val user: User? get() = currentUser

    fun hasUser(): Boolean = currentUser != null

    fun getCachedUserId(): String = currentUser?.userProfile?.userId ?: ""

    /** Loads the platform user and keeps it as the signed-in user. */
    fun fetchUsers(): Observable<User> =
        serviceProvider.platformProvider.getUsers().doOnNext { currentUser = it }

    fun refreshUser(): Observable<User> = fetchUsers()

    /** The push switches of the notification settings; the watch-status switch stands for three flags. */
    fun patchPushPreferences(
        safeZone: Boolean, emergency: Boolean, firmware: Boolean, schoolMode: Boolean, tasks: Boolean,
        steps: Boolean, battery: Boolean, watchStatus: Boolean, airplane: Boolean
    ): Observable<User> {
        val flags = listOf(
            "safeZonePushNotificationsEnabled" to safeZone, "emergencyPushNotificationsEnabled" to emergency,
            "firmwareMultimediaUpdatePushNotificationsEnabled" to firmware,
            "silentModePushNotificationEnabled" to schoolMode, "taskCompletionPushNotificationsEnabled" to tasks,
            "activityGoalCompletedPushNotificationsEnabled" to steps, "batteryLevelPushNotificationsEnabled" to battery,
            "deviceOfflinePushNotificationsEnabled" to watchStatus, "devicePowerPushNotificationsEnabled" to watchStatus,
            "deviceOnOffBodyPushNotificationsEnabled" to watchStatus,
            "deviceAirplaneModePushNotificationsEnabled" to airplane
        )
        val patches = flags.map { (name, on) -> JsonPatch(Op.REPLACE, "/preferences/$name", on) }
        return serviceProvider.platformProvider.patchUser(UserPatch(emptyList(), patches))
            .doOnNext { currentUser = it }
    }

    /** This phone shares its location once its phone-location thing is stored. */
    fun isMyPhoneLocationEnabled(): Boolean = sharedPrefsStore.getString("MY_PHONE_LOCATION_THING_ID", "").isNotEmpty()

    /** Takes back the user that MainViewModel.saveState put under "ADMIN_USER". */
    fun restoreAdminUser(savedInstanceState: Bundle) {
        val saved = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable("ADMIN_USER", User::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable("ADMIN_USER")
        }
        saved?.let { currentUser = it }
    }

    fun deleteAccount(): Completable = serviceProvider.platformProvider.deleteAccount()

    fun checkAppVersion(version: CurrentAppVersion): Observable<AppVersionCheckResponse> =
        serviceProvider.platformProvider.checkAppVersion(version)

    fun hasPhoneLocationIcn(): Boolean = currentUser?.applicationProfile?.phoneLocationIcn != null

    @get:JvmName("hasPhoneLocationIcnValue")
    val hasPhoneLocationIcn: Boolean get() = hasPhoneLocationIcn()

    fun hasTerms(): Boolean = currentUser?.applicationProfile?.terms != null

    fun isTermsAccepted(): Boolean = hasTerms()

    // --- the parent's own profile (admin info screen) ---

    /** What the parent typed before onboarding; the number is kept without its country code. */
    data class OnboardData(val name: String, val countryCode: String, val phoneNumber: String, val avatarPath: String)

    /** The parent is onboarded once the platform holds the user. */
    fun isOnboarded(): Boolean = currentUser != null

    fun setUserProfile(name: String, countryCode: String, phoneNumber: String, avatarPath: String) {
        sharedPrefsStore.putString("ONBOARD_NAME", name)
        sharedPrefsStore.putString("ONBOARD_COUNTRY_CODE", countryCode)
        sharedPrefsStore.putString("ONBOARD_PHONE_NUMBER", phoneNumber)
        setAvatarPathOnly(avatarPath)
    }

    fun getOnboardData(): OnboardData? {
        val name = sharedPrefsStore.getString("ONBOARD_NAME", "")
        if (name.isEmpty()) return null
        return OnboardData(
            name, sharedPrefsStore.getString("ONBOARD_COUNTRY_CODE", ""),
            sharedPrefsStore.getString("ONBOARD_PHONE_NUMBER", ""), getLocalAvatarPath()
        )
    }

    fun setAvatarPathOnly(avatarPath: String) = sharedPrefsStore.putString("ADMIN_AVATAR_PATH", avatarPath)

    fun getLocalAvatarPath(): String = sharedPrefsStore.getString("ADMIN_AVATAR_PATH", "")

    @Suppress("UNUSED_PARAMETER")
    fun saveUserAvatar(user: User, avatarPath: String) = setAvatarPathOnly(avatarPath)

    fun setAvatarUpdated(value: Boolean) = setFlag("AVATAR_UPDATED", value)

    fun setDiagnosticsDate(date: Date) = sharedPrefsStore.putString("DIAGNOSTICS_DATE", date.time.toString())

    fun uploadUserAvatar(path: String): Completable = serviceProvider.platformProvider.uploadUserAvatar(path)

    /** The name splits at its first space into first and last name; the country code goes without "+". */
    fun updateUser(name: String, phoneNumber: String, countryCode: String): Observable<User> {
        val first = name.trim().substringBefore(' ')
        val last = name.trim().substringAfter(' ', "")
        val patches = listOf(
            JsonPatch(Op.REPLACE, "/firstName", first), JsonPatch(Op.REPLACE, "/lastName", last),
            JsonPatch(Op.REPLACE, "/msisdns", listOf(digits(phoneNumber))),
            JsonPatch(Op.REPLACE, "/countryCode", countryCode.removePrefix("+"))
        )
        return serviceProvider.platformProvider.patchUser(UserPatch(patches, emptyList()))
            .doOnNext { currentUser = it }
    }

    private fun digits(phoneNumber: String) = phoneNumber.filter { it.isDigit() }

    /** Creates the platform user from the onboarding data, the login profile and the accepted terms. */
    fun saveOnboardedUser(
        data: OnboardData, profile: TmoUserProfile, terms: TermsDocument?, icn: TermsDocument?, coppa: TermsDocument?
    ): Observable<User>? {
        val now = Date()
        fun accepted(doc: TermsDocument?) = doc?.let { Terms(it.getType(), it.getVersion()) }
        val system = java.util.Locale.getDefault()
        val user = User(
            UserProfile(
                profile.userId ?: "", data.name.trim().substringBefore(' '), data.name.trim().substringAfter(' ', ""),
                profile.email ?: "", listOf(digits(data.phoneNumber)), data.countryCode.removePrefix("+"),
                false, now, now, null, null, null
            ),
            ApplicationProfile(
                profile.userId ?: "", Preferences(), null, accepted(terms), accepted(icn), accepted(coppa), null, null,
                null, null, Locale(system.language, system.country, timeZone = TimeZone.getDefault().id), null,
                emptyList(), now, now, Product.KIDSWATCH
            )
        )
        return serviceProvider.platformProvider.saveUsers(user).doOnNext { currentUser = it }
            .concatMap { uploadUserAvatar(data.avatarPath).andThen(Observable.just(it)) }
    }

    // --- login session ---

    fun hasTokenPair(): Boolean = serviceProvider.loginProvider.getCachedTokenResponse() != null

    @get:JvmName("hasTokenPairValue")
    val hasTokenPair: Boolean get() = hasTokenPair()

    /** True while an invite link's group and invite wait to be redeemed (setCloudSyncEnabled marks it). */
    fun hasSessionToken(): Boolean = flag("CLOUD_SYNC_ENABLED")

    @get:JvmName("hasSessionTokenValue")
    val hasSessionToken: Boolean get() = hasSessionToken()

    fun hasValidRefreshToken(): Boolean = serviceProvider.loginProvider.hasValidRefreshToken()

    @get:JvmName("hasValidRefreshTokenValue")
    val hasValidRefreshToken: Boolean get() = hasValidRefreshToken()

    fun getCachedAuthToken(): String =
        serviceProvider.loginProvider.getCachedTokenResponse()?.accessToken ?: ""

    @get:JvmName("cachedAuthTokenValue")
    val cachedAuthToken: String get() = getCachedAuthToken()

    val cachedProfile: TmoUserProfile? get() = serviceProvider.loginProvider.getCachedProfileDetails()

    fun getTmoUserProfile(): TmoUserProfile? = cachedProfile

    val profileDetails: Maybe<TmoUserProfile> get() = serviceProvider.loginProvider.getProfileDetails()

    fun getTmoUser(): Maybe<TmoUserProfile> = profileDetails

    fun getSessionId(): String = cachedProfile?.sessionId ?: ""

    /** Gets a platform token for the login session (saved one, else the sign-in flow). */
    fun refreshSession(): Completable = serviceProvider.loginProvider.getJWTToken()

    fun requestSignup(): Completable = serviceProvider.loginProvider.requestSignup()

    fun logout(): Completable = serviceProvider.loginProvider.logout().doOnComplete { clearSession() }

    /** Logs out and clears the saved login as well. */
    fun logoutAndClearLogin(): Completable =
        serviceProvider.loginProvider.logout(true).doOnComplete { clearSession() }

    /** Forgets the signed-in user and what was loaded for it. */
    fun clearSession() {
        currentUser = null
        cursor = ""
        termsDocuments = emptyList()
    }

    /** A restored session starts over: no link sync is pending any more. */
    fun resetSession() {
        setSyncing(false)
    }

    // --- invite the user came with (group id, invite id) ---

    fun setGroupAndInvite(groupId: String, inviteId: String) {
        appPreferences.setNewUserInvitationRedemptionGroupId(groupId)
        appPreferences.setNewUserInvitationRedemptionInviteId(inviteId)
    }

    /** The stored group and invite ids, an empty one as null; null when neither is stored. */
    fun getLoginPair(): Pair<String?, String?>? {
        val groupId = appPreferences.getNewUserInvitationRedemptionGroupId().ifEmpty { null }
        val inviteId = appPreferences.getNewUserInvitationRedemptionInviteId().ifEmpty { null }
        return if (groupId == null && inviteId == null) null else Pair(groupId, inviteId)
    }

    @get:JvmName("loginPairValue")
    val loginPair: Pair<String?, String?>? get() = getLoginPair()

    fun setHasInvite(value: Boolean) = appPreferences.setHasInvitation(value)

    /** True when the user came with an invite (setHasInvite). */
    val isOnboardingComplete: Boolean get() = appPreferences.hasInvitation()

    fun setRedeemingInvite(value: Boolean) = appPreferences.setNewUserInvitationRedemption(value)

    fun isRedeemingInvite(): Boolean = appPreferences.hasNewUserInvitationRedemption()

    // --- the notification the app was opened from ---

    fun getNotificationThingId(): String = appPreferences.getUserClickedNotificationThingId()

    fun getNotificationTypeName(): String = appPreferences.getUserClickedNotificationType()

    fun setNotificationTypeName(type: String) = appPreferences.setUserClickedNotificationType(type)

    fun setNotificationThingId(thingId: String) = appPreferences.setUserClickedNotificationThingId(thingId)

    fun getNotificationGroupId(): String = appPreferences.getUserClickedNotificationGroupId()

    fun setNotificationGroupId(groupId: String) = appPreferences.setUserClickedNotificationGroupId(groupId)

    fun getNotificationTargetUserId(): String = appPreferences.getUserClickedNotificationTargetUserId()

    fun setNotificationTargetUserId(userId: String) = appPreferences.setUserClickedNotificationTargetUserId(userId)

    // --- notifications, paged by a cursor the server hands back ---

    fun getContinuationToken(): String = cursor

    fun setContinuationToken(token: String) {
        cursor = token
    }

    @get:JvmName("continuationTokenValue")
    val continuationToken: String get() = cursor

    /**
     * One page of the user's notifications since [from], from the cursor [continuationToken].
     * With [pagination] the page's cursor is kept for the next call.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchNotifications(
        context: Context,
        from: String,
        continuationToken: String?,
        limit: Int,
        pagination: Boolean
    ): Observable<UserNotification> =
        serviceProvider.platformProvider
            .getPagedNotifications(from, limit, continuationToken?.ifEmpty { null })
            .doOnNext { if (pagination) cursor = it.continuationTokenUrlEncoded }

    fun markNotificationsRead(ids: List<String>): Completable =
        serviceProvider.platformProvider.bulkReadNotification(ids)

    // --- terms ---

    /** The current terms documents, one at a time; the list is kept for getTermsDocuments. */
    fun getTermsWithPhoneLocation(): Observable<TermsDocument> =
        serviceProvider.platformProvider.getTerms()
            .doOnNext { termsDocuments = it }
            .flatMapIterable { it }

    @get:JvmName("termsWithPhoneLocationValue")
    val termsWithPhoneLocation: Observable<TermsDocument> get() = getTermsWithPhoneLocation()

    fun getTermsDocuments(): List<TermsDocument> = termsDocuments

    /** Accepts the given documents (null ones are skipped) in the user's application profile. */
    fun updateTerms(
        phoneLocationIcn: TermsDocument?,
        terms: TermsDocument?,
        icn: TermsDocument?,
        coppa: TermsDocument?
    ): Observable<User> {
        val items = listOf(
            "/phoneLocationIcn" to phoneLocationIcn, "/terms" to terms, "/icn" to icn, "/coppa" to coppa
        ).mapNotNull { (path, doc) ->
            doc?.let { TermsItem(Op.REPLACE, path, Value(it.getVersion(), it.getType())) }
        }
        return serviceProvider.platformProvider.updateUserTerms(UpdateTermsRequest(items))
            .doOnNext { currentUser = it }
    }

    // --- app version the flags below were last reset for ---

    fun getAppVersion(): String = appPreferences.getAppVersionStored()

    fun saveAppVersion(version: String) = appPreferences.setAppVersionStored(version)

    val region: String get() = appPreferences.getUserSelectedFlavor()

    fun setSelectedFlavor(flavor: String) = appPreferences.setUserSelectedFlavor(flavor)

    // --- account settings flags ---

    private fun flag(key: String) = sharedPrefsStore.getBoolean(key)

    private fun setFlag(key: String, value: Boolean) = sharedPrefsStore.putBoolean(key, value)

    fun isSyncing(): Boolean = flag("USER_SYNCING")

    @get:JvmName("isSyncingValue")
    val isSyncing: Boolean get() = isSyncing()

    fun setSyncing(value: Boolean) = setFlag("USER_SYNCING", value)

    /**
     * True until the app has run once (its login screen stores the app version; getAppVersion gives a default
     * before that) or the first launch is marked done.
     */
    fun isFirstLaunch(): Boolean =
        !flag("FIRST_LAUNCH_DONE") && sharedPrefsStore.getString("APP_VERSION_STORED", "").isEmpty()

    @get:JvmName("isFirstLaunchValue")
    val isFirstLaunch: Boolean get() = isFirstLaunch()

    fun setFirstLaunch(value: Boolean) = setFlag("FIRST_LAUNCH_DONE", !value)

    fun isAnalyticsOptedIn(): Boolean = flag("ANALYTICS_ENABLED")

    @get:JvmName("isAnalyticsOptedInValue")
    val isAnalyticsOptedIn: Boolean get() = isAnalyticsOptedIn()

    fun setAnalyticsEnabled(value: Boolean) = setFlag("ANALYTICS_ENABLED", value)

    fun isOnboarding(): Boolean = flag("ONBOARDING")

    fun setOnboardingFlag(value: Boolean) = setFlag("ONBOARDING", value)

    fun isPromotionShown(): Boolean = flag("PROMOTION_SHOWN")

    fun setPromotionShown(value: Boolean) = setFlag("PROMOTION_SHOWN", value)

    fun setIsMinor(value: Boolean) = setFlag("IS_MINOR", value)

    fun setCloudSyncEnabled(value: Boolean) = setFlag("CLOUD_SYNC_ENABLED", value)

    fun setSyncEnabled(value: Boolean) = setFlag("SYNC_ENABLED", value)

    fun setTrackingEnabled(value: Boolean) = setFlag("TRACKING_ENABLED", value)

    fun setWatchAlertsEnabled(value: Boolean) = setFlag("WATCH_ALERTS_ENABLED", value)

    fun setNewsletterEnabled(value: Boolean) = setFlag("NEWSLETTER_ENABLED", value)

    fun setMarketingOptIn(value: Boolean) = setFlag("MARKETING_OPT_IN", value)

    /** True once the parent has opted in, after which the quick tour and pairing skip the opt-in screen. */
    fun isBackgroundSync(): Boolean = flag("MARKETING_OPT_IN")

    fun setDiagnosticsEnabled(value: Boolean) = setFlag("DIAGNOSTICS_ENABLED", value)

    fun setCrashReportingEnabled(value: Boolean) = setFlag("CRASH_REPORTING_ENABLED", value)

    fun setRemindersEnabled(value: Boolean) = setFlag("REMINDERS_ENABLED", value)

    fun setNotificationsMuted(value: Boolean) = setFlag("NOTIFICATIONS_MUTED", value)

    fun setVoiceEnabled(value: Boolean) = setFlag("VOICE_ENABLED", value)

    fun isVideoCallEnabled(): Boolean = flag("VIDEO_CALL_ENABLED")

    fun setVideoCallEnabled(value: Boolean) = setFlag("VIDEO_CALL_ENABLED", value)

    fun setEmailAlertsEnabled(value: Boolean) = setFlag("EMAIL_ALERTS_ENABLED", value)

    fun setSmsAlertsEnabled(value: Boolean) = setFlag("SMS_ALERTS_ENABLED", value)

    fun setPhoneOnboarded(value: Boolean) = setFlag("PHONE_ONBOARDED", value)

    fun setLocationSharingEnabled(value: Boolean) = setFlag("LOCATION_SHARING_ENABLED", value)

    fun setTermsUpdated(value: Boolean) = setFlag("TERMS_UPDATED", value)

    // --- map screen hints and view state ---

    /** Live tracking and silent mode answer by push, so they need the app's notifications on. */
    fun isPushAllowed(): Boolean = NotificationManagerCompat.from(application).areNotificationsEnabled()

    fun isTutorialSeen(): Boolean = appPreferences.hasUserSeenChildTutorial()

    fun isScheduleHintShown(): Boolean = flag("SCHEDULE_HINT_SHOWN")

    fun setScheduleHintShown(value: Boolean) = setFlag("SCHEDULE_HINT_SHOWN", value)

    fun isHardwareHintShown(): Boolean = flag("HARDWARE_HINT_SHOWN")

    fun setHardwareHintShown(value: Boolean) = setFlag("HARDWARE_HINT_SHOWN", value)

    fun isAppHintShown(): Boolean = flag("APP_HINT_SHOWN")

    fun setAppHintShown(value: Boolean) = setFlag("APP_HINT_SHOWN", value)

    fun isLocationHintShown(): Boolean = flag("LOCATION_HINT_SHOWN")

    fun setLocationHintShown(value: Boolean) = setFlag("LOCATION_HINT_SHOWN", value)

    fun isSilentHintShown(): Boolean = flag("SILENT_HINT_SHOWN")

    fun setSilentHintShown(value: Boolean) = setFlag("SILENT_HINT_SHOWN", value)

    fun isNotificationHintShown(): Boolean = flag("NOTIFICATION_HINT_SHOWN")

    fun setNotificationHintShown(value: Boolean) = setFlag("NOTIFICATION_HINT_SHOWN", value)

    fun setMapIntroDismissed(value: Boolean) = setFlag("MAP_INTRO_DISMISSED", value)

    fun setDetailsExpanded(value: Boolean) = setFlag("DETAILS_EXPANDED", value)

    /** The map type the user picked (GoogleMap.MAP_TYPE_*), 0 when none was saved. */
    fun getSavedMapType(): Int = sharedPrefsStore.getString("SAVED_MAP_TYPE", "0").toIntOrNull() ?: 0

    fun setSavedMapType(mapType: Int) = sharedPrefsStore.putString("SAVED_MAP_TYPE", mapType.toString())
}
