/*
 * Coordinates the dashboard's repositories in one Android ViewModel: restoreState and
 * loadCurrentKids start location refreshes, notification, invite, kid, contact and school-mode
 * loads. Results go back to the UI through the notifications and contactInvites LiveData and
 * through integer codes on uiState and navigationEvent, while some signals go out on the default
 * EventBus. Every Rx subscription joins one CompositeDisposable, which onCleared clears after
 * cancelling the inactivity timer and resetting the stored continuation token. syncGroups compares
 * the groups saved in shared preferences with freshly fetched ones, fills errorTitle and
 * errorMessage, and posts a removal code that the UI reads together with those getters.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsTracker
import app.dashboard.NotificationMapper
import app.di4.ContactInviteRepository
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.UserRepository
import app.log.PhoneLocationRepository
import logging.Logger
import com.pelvimex.background_processing_engine.utils.logdHost
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.valsaro.MainApplication
import com.valsaro.core.model.ContactInvites
import com.valsaro.core.model.GlobalNotification
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.viewModel.DashboardViewModel
import com.valsaro.core.viewModel.NotificationViewModel
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.SilentScheduleRepository
import com.valsaro.kids.repository.ThingRepository
import sessionevents.LogoutEvent
import sessionevents.SyncUpLogger
import model.SavedGroup
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import prefs.SharedPrefsStore
import uievents.HighlightStateEvent
import events.LoadingStateEvent
import events.RefreshKidDataTimerFinishedEvent
import java.util.Calendar
import javax.inject.Inject

class MainViewModel @Inject constructor(
    val app: Application,
    private val userRepository: UserRepository,
    private val thingRepository: ThingRepository,
    private val coreThingRepository: FamilyGroupRepository,
    phoneLocationThingRepository: PhoneLocationRepository,
    private val inviteRepository: ContactInviteRepository,
    private val scheduledSchoolModeRepository: SilentScheduleRepository,
    private val highlightRepository: HighlightRepository,
    private val contactRepository: KidsContactRepository,
    private val buildConfig: IBuildConfigProvider,
    private val sharedPreferenceManager: SharedPrefsStore
) : AndroidViewModel(app) {

    /**
     * Every subscription started in this class is added here so that onCleared can dispose all of
     * them at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds notifications deduplicated by id; handleNotifications merges new pages into it, while
     * loadNotificationWindow replaces it entirely.
     */
    private val notifications = MutableLiveData<Set<GlobalNotification>>()

    private val contactInvites = MutableLiveData<ContactInvites>()

    /**
     * Carries status codes: the companion constants plus the literal codes 35 to 40 posted by
     * syncGroups.
     */
    private val uiState = SingleLiveEvent<Int>()

    /**
     * A single 60-second countdown started by refreshKidLocations; when it finishes it posts
     * RefreshKidDataTimerFinishedEvent(false) on the EventBus.
     */
    private var inactivityTimer: CountDownTimer = InactivityTimer()
    private var navigationEvent = SingleLiveEvent<Int>()
    /**
     * errorTitle and errorMessage are filled by syncGroups before it posts a group-removal code,
     * so the UI should read them after receiving that code.
     */
    private var errorTitle = ""
    private var errorMessage = ""

    /**
     * Hands thingRepository to the application object; the cast throws ClassCastException if the
     * Application is not a MainApplication.
     */
    init {
        (app as MainApplication).stateHolder = thingRepository
    }

    /**
     * Together with isLoggedIn, decides in restoreState whether loading starts or NO_KIDS_RECEIVED
     * is emitted.
     */
    private fun hasItems(): Boolean = coreThingRepository.items.isNotEmpty()

    private fun isLoggedIn(): Boolean = userRepository.getUser() != null

    private fun saveGroups(groups: List<Group>) {
        sharedPreferenceManager.saveGroups(groups);
    }

    /**
     * Merges one fetched page into the current set; an empty page is ignored entirely and emits no
     * status code.
     */
    private fun handleNotifications(notifications: List<Notification>) {
        if (notifications.isNotEmpty()) {
            val newNotifications = ArrayList<GlobalNotification>()
            val d = NotificationMapper()
                .mapNotifications(notifications, app)
                .subscribe({ newList ->
                    newNotifications.addAll(
                        NotificationViewModel.enrichWithSenderInfo(
                            newList,
                            coreThingRepository,
                            thingRepository
                        )
                    )
                    // Existing entries are appended after the new ones, so on a duplicate id the
                    // newly fetched entry is kept. Example: current {a, b}, new page [b', c] gives
                    // [b', c, a, b], filtered to [b', c, a].
                    this.notifications.value?.let { newNotifications.addAll(it) }
                    val idSet = HashSet<String>()
                    // HashSet.add returns false for an id already seen, so only the first
                    // occurrence of each id passes the filter.
                    val filteredNotifications = newNotifications.filter { idSet.add(it.id) }
                    this.notifications.value = filteredNotifications.toSet()

                    // The unread code is decided from the new page alone, not the merged set; an
                    // isRead of null does not count as unread.
                    val hasUnreadNotifications = newList.any { it.isRead == false }
                    if (hasUnreadNotifications) {
                        uiState.value = UNREAD_NOTIFICATIONS_RECEIVED
                    } else {
                        uiState.value = NO_UNREAD_NOTIFICATIONS_RECEIVED
                    }
                }, this::logError)
            disposables.add(d)
        }
    }

    private fun logError(throwable: Throwable) {
        Logger.e(throwable)
    }



    /**
     * postValue lets this run from the logout callback thread; 41 is the navigation code shared
     * with the failure path.
     */
    private fun navigateHomeAfterLogout() {
        EventBus.getDefault().post(SyncUpLogger())
        navigationEvent.postValue(41)
    }

    /**
     * On failure the session is cleared locally, so the user reaches the same navigation code as
     * on success.
     */
    private fun onLogoutFailure(throwable: Throwable) {
        EventBus.getDefault().post(SyncUpLogger())
        throwable.printStackTrace()
        userRepository.clearSession()
        navigationEvent.postValue(41)
    }

    /**
     * The callback runs on success and on error alike, so the group-removal message is always
     * shown; only success removes the stored phone-location id and the selected group.
     */
    private fun removePhoneLocationThing(callback: () -> Unit) {
        val id = sharedPreferenceManager.getString("MY_PHONE_LOCATION_THING_ID")
        val phoneLocationRemoveDisposable = coreThingRepository.deletePhoneLocation(id)
            .subscribe({
                sharedPreferenceManager.removeKey("MY_PHONE_LOCATION_THING_ID")
                sharedPreferenceManager.removeKey("SELECTED_GROUP")
                callback.invoke()
            }, { throwable ->
                throwable.printStackTrace()
                callback.invoke()
            })
        disposables.add(phoneLocationRemoveDisposable)

    }

    /**
     * Skipped entirely in demo builds. Kids without a model are passed over; the 30-second
     * throttle on selectedDate is checked for each remaining kid.
     */
    private fun refreshKidLocations() {
        if (buildConfig.isDemo) return
        thingRepository.kidsList.forEachIndexed { i, kidsWatchDetail ->
            val model = kidsWatchDetail.model ?: return@forEachIndexed

            // The time is captured before the request and stored as selectedDate only on
            // completion, so the throttle counts from the request's start. Example: a request
            // started at 10:00:00 blocks further refreshes until 10:00:30, even if it completed at
            // 10:00:05.
            val earliestShifRequest2Completed = Calendar.getInstance().time
            val trackingEndTimestamp = thingRepository.selectedDate
            // leaves the whole refresh, not only this kid
            if (trackingEndTimestamp != null && !ScheduleDateTimeUtils.isOlderThanSeconds(
                    trackingEndTimestamp,
                    30
                )
            ) {
                // Returning here also skips the LoadingStateEvent posted after the loop.
                return
            }
            // The timer starts only when the kid at index 0 reaches this point; if that kid has no
            // model, no timer starts in this pass.
            if (i == 0) inactivityTimer.start()

            markWatchOnboarded(kidsWatchDetail, model)

            // doOnComplete does not fire on error, so a failed request leaves selectedDate as it
            // was and does not throttle the next refresh.
            val requestLocation = thingRepository.requestDeviceLocation(model)
                .doOnComplete { thingRepository.selectedDate = earliestShifRequest2Completed }
                .subscribe({
                    Logger.d("forceUpdateDevicesLocations: %s", it)
                }, {
                    Logger.d("forceUpdateDevicesLocations: error: %s", it)
                })
            requestLocation?.let {
                disposables.add(it)
            }
        }
        // Reached only when no kid was throttled during the loop.
        EventBus.getDefault().post(LoadingStateEvent(true))
    }

    /**
     * Stores the invite result, then emits code 7 when its data list is empty and 6 otherwise;
     * errors are only logged.
     */
    fun loadInvites() {
        var addDisposable = inviteRepository.fetchInviteeInvites()
            .subscribe({ invites ->
                    contactInvites.value = invites
                if  (invites.data.isEmpty()) {
                    uiState.value = NO_UNREAD_INVITES_RECEIVED
                }
                else {
                    uiState.value = UNREAD_INVITES_RECEIVED
                }

                    }
                , this::logInviteError)
        addDisposable?.let { disposables.add(it) }
    }

    private fun logInviteError(throwable: Throwable) {
        Logger.e(throwable)
    }

    /**
     * Stores the availability flag on the repository and echoes it back as the return value.
     */
    private fun setHighlightEnabled(enabled: Boolean): Boolean {
        highlightRepository.highlightsAvailable = enabled
        return enabled
    }

    /**
     * On success the fetched groups go straight into syncGroups; failures are only printed.
     */
    fun loadGroupList() {
        val fetchGroups = coreThingRepository.fetchGroups()
            .subscribe({syncGroups(it)}, { it.printStackTrace() })
        disposables.add(fetchGroups)
    }

    /**
     * Availability comes from the repository's stored highlights, while the EventBus state comes
     * from the emitted list; on error, availability is set to false and no event is posted.
     */
    private fun loadHighlights() {
        highlightRepository.fetchHighlights()
           .subscribe({ kidList ->
                   val list = highlightRepository.highlights
                    setHighlightEnabled(list != null && list.isNotEmpty())
                    postHighlightState(kidList != null && kidList.isNotEmpty())
               },
           { setHighlightEnabled(false) })
            ?.let(disposables::add)
    }

    private fun postHighlightState(statusEnabled: Boolean) {
        EventBus.getDefault().post(HighlightStateEvent(statusEnabled))
    }

    /**
     * Only ONBOARDED devices get the refresh flag and the loading state set; other statuses are
     * left untouched.
     */
    private fun markWatchOnboarded(kidsWatchDetail: KidsWatchDetail, model: String) {
        if (kidsWatchDetail.onboardingStatus == DeviceOnboardingStatus.ONBOARDED) {
            thingRepository.setRefreshWatchData(model, true)
            thingRepository.loadingState().set(true)
        }
    }

    /**
     * The emitted value is discarded here; only errors are logged.
     */
    private fun loadContacts() {
        val contactRepositoryContacts = contactRepository.fetchContacts()
            .subscribe({ }, { Logger.e(it) })
        contactRepositoryContacts?.let {
            disposables.add(it)
        }
    }

    /**
     * Runs only when a user is stored; both the result and any error are ignored.
     */
    fun refreshUser() {
        if (isLoggedIn()) {
            val refreshUserDisposable = userRepository.refreshUser()
                .subscribe({ }, { })
            refreshUserDisposable?.let {
                disposables.add(it)
            }
        }
    }

    /**
     * Fetches the silent schedule of each kid with a non-empty id. Each result sets the app flag
     * (true on success, false on error), so with several kids the last request to finish decides
     * it.
     */
    private fun loadSchoolModes() {
        thingRepository.kidsList.forEach {
            it.id?.let { kidId ->
                if (kidId.isNotEmpty()) {
                    var addDisposable =
                        scheduledSchoolModeRepository.getSilentScheduleList(kidId)
                            .subscribe({ schoolModes ->
                                thingRepository?.setAppFlag(true)
                            }, { error: Throwable ->
                                Logger.e(error)
                                thingRepository?.setAppFlag(false)
                            })
                    addDisposable?.let { disposable ->
                        disposables.add(disposable)
                    }
                }
            }
        }
    }

    /**
     * Requests up to 20 notifications from startDate without pagination and calls itself again
     * while the response has a non-empty continuation token. Every page is merged by
     * handleNotifications and emits its own unread code.
     */
    private fun loadNotificationPage(startDate: String, continuationToken: String?) {
        val nextNotificationsPage = userRepository.fetchNotifications(
            app.applicationContext,
            startDate, continuationToken, limit = 20, pagination = false
        )
            .subscribe({
                handleNotifications(it.notifications)
                if (!it.continuationTokenUrlEncoded.isNullOrEmpty()) {
                    loadNotificationPage(startDate, it.continuationTokenUrlEncoded)
                }
            }, this::logError)

        disposables.add(nextNotificationsPage)
    }

    /**
     * Fetches the last 30 days with the stored continuation token and pagination on, then replaces
     * the whole notification set instead of merging. On error it logs and shows a long Toast.
     */
    private fun loadNotificationWindow() {
        val disposable = userRepository.fetchNotifications(
            app.applicationContext,
            from = ScheduleDateTimeUtils.formatDateDaysAgo(notificationDays),
            continuationToken = userRepository.getContinuationToken(),
            limit = DEFAULT_NOTIFICATION_COUNT,
            pagination = true
        )
            .flatMap {
                NotificationMapper().mapNotifications(
                    notifications = it.notifications,
                    context = app
                )
            }
            .subscribe({
                // distinctBy keeps the first notification for each id.
                notifications.value = NotificationViewModel.enrichWithSenderInfo(
                    it,
                    coreThingRepository,
                    thingRepository
                ).distinctBy { n -> n.id }
                    .toSet()

                val hasUnreadNotifications = it.any { n -> n.isRead == false }
                if (hasUnreadNotifications) {
                    uiState.value = UNREAD_NOTIFICATIONS_RECEIVED
                } else {
                    uiState.value = NO_UNREAD_NOTIFICATIONS_RECEIVED
                }
            }, {
                Logger.e(it)
                Toast.makeText(
                    app.applicationContext,
                    "Error loading notifications!",
                    Toast.LENGTH_LONG
                ).show()
            })
        disposables.add(disposable)
    }

    /**
     * Does nothing when no user id is stored; after the kids load, highlights are loaded next.
     * isSoftRefresh is passed through to the repository.
     */
    fun loadKids(isSoftRefresh: Boolean = false) {
        userRepository.getUser()?.userProfile?.userId?.let {
            val disposable = thingRepository.fetchKids(app, it, isSoftRefresh)
                .subscribe(
                    {
                        loadHighlights()
                    },
                    {
                        Logger.e(it)
                    }
                )
            disposable?.let { disp -> disposables.add(disp) }
        }
    }

    /**
     * The same kid fetch as loadKids but without a soft refresh; on success it reports the kid
     * list and a success event to analytics instead of loading highlights.
     */
    fun loadKidsList() {
        userRepository.getUser()?.userProfile?.userId?.let {
            val kidsListDisposable = thingRepository.fetchKids(app, it)
                .subscribe(
                    {
                        AnalyticsTracker.sendKidsWatchDetails(thingRepository.kidsList)
                        AnalyticsTracker.trackEvent("syncup-kids-homescreen-get-kids-list-successful")
                    },
                    { thingError: Throwable ->
                        Logger.e(thingError)
                    }
                )
            kidsListDisposable?.let { disp -> disposables.add(disp) }
        }
    }


    /**
     * Used by logout to register its subscription.
     */
    protected fun addDisposable(disposableLiveData: Disposable): Boolean =
        disposables.add(disposableLiveData)

    /**
     * Repository state is restored only when a Bundle is given; the login and item checks run in
     * both cases. resetUserSession runs before the refresh and loads start.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            userRepository.restoreAdminUser(it)
            thingRepository.restoreState(it)
            coreThingRepository.restoreState(it)
        }

        if (isLoggedIn() && hasItems()) {
            uiState.value = HAS_DEVICES
            resetUserSession()
            refreshKidLocations()
            loadNotificationWindow()
            loadInvites()
            loadKids()
            loadContacts()
        } else {
            uiState.value = NO_KIDS_RECEIVED
        }
    }

    /**
     * Emits KIDS_DESELECTED when the repository reports no active device.
     */
    fun checkWatchConnected(kidInfo: KidsWatchDetail) {
        val kidSerial = thingRepository.isActive()
        if (!kidSerial) {
            uiState.postValue(KIDS_DESELECTED)
        }
    }

    /**
     * The casts require kidsList and items to be ArrayList instances at runtime; any other List
     * type throws ClassCastException here.
     */
    fun saveState(outState: Bundle) {
        outState.apply {
            putParcelable("ADMIN_USER", userRepository.getUser())
            putParcelableArrayList(
                "KID_LIST",
                thingRepository.kidsList as ArrayList<out Parcelable>
            )
            putParcelable(
                "CURRENTLY_SELECTED_KID",
                thingRepository.selectedKid
            );
            putParcelableArrayList(
                "ALL_ITEM_LIST",
                coreThingRepository.items as ArrayList<out Parcelable>
            )
        }
    }

    fun setUserFlag(userFlag: Boolean) {
        userRepository.setAnalyticsEnabled(userFlag)
    }


    /**
     * Stores the value through the repository's notification group id setter.
     */
    fun setSessionId(sessionId: String) {
        userRepository.setNotificationGroupId(sessionId)
    }

    fun setUserEmail(email: String) {
        userRepository.setNotificationTargetUserId(email)
    }



    /**
     * Stores the value through the repository's notification thing id setter.
     */
    fun setAccountId(id: String) {
        userRepository.setNotificationThingId(id.toString())
    }

    /**
     * Stores the value through the repository's notification type name setter.
     */
    fun setDeviceToken(pushToken: String) {
        userRepository.setNotificationTypeName(pushToken)
    }

    fun setErrorTitle(title: String) {
        errorTitle = title
    }

    fun setErrorMessage(message: String) {
        errorMessage = message
    }

    fun getContactInvites(): MutableLiveData<ContactInvites> {
        return contactInvites
    }

    fun getErrorMessage(): String {
        return errorMessage
    }

    fun getErrorTitle(): String {
        return errorTitle
    }

    fun getNavigationEvent(): SingleLiveEvent<Int> {
        return navigationEvent
    }

    fun loadNotifications() {
        // means that some notifications were already fetched before
        if (!notifications.value.isNullOrEmpty()) {
            // The non-empty check guarantees first() exists; the start date is that notification's
            // timestamp, which after handleNotifications is an entry from the most recently merged
            // page.
            loadNotificationPage(
                ScheduleDateTimeUtils.formatCalendarIsoUtc(notifications.value?.first()!!.timestamp),
                continuationToken = ""
            )
        }
        // no notifications were fetched before, we need to fetch the whole window
        else {
            loadNotificationWindow()
        }
    }

    /**
     * Clearing the continuation token makes the next window fetch start from the beginning;
     * clear() disposes every pending subscription.
     */
    override fun onCleared() {
        super.onCleared()
        userRepository.setContinuationToken("")
        inactivityTimer.cancel()
        disposables.clear()
    }

    fun getNotifications(): MutableLiveData<Set<GlobalNotification>> {
        return notifications

    }

    private fun resetUserSession() {
        userRepository.resetSession()
    }

    /**
     * On the first run with nothing saved, it saves the groups and returns without any message.
     * Otherwise the branch is chosen by how many fewer groups were fetched than saved, and the
     * fetched groups are saved at the end in every case.
     */
    fun syncGroups(groups: List<Group>) {

        if (sharedPreferenceManager.getGroupList() == null) {
            logdHost("Group_Message", "There are NO groups saved in SP, saving now.",
                DashboardViewModel::class.java)
            saveGroups(groups);
            return
        }

        val pFGroupList: MutableList<SavedGroup> = mutableListOf();
        groups.forEach { pFGroupList.add(SavedGroup(it.id, it.name)) }

        val sPGroupList: List<SavedGroup>? = sharedPreferenceManager.getGroupList();
        // The null check at the start guarantees the saved list here; diff holds the saved groups
        // missing from the fetched ones, compared with SavedGroup equality.
        val diff: Set<SavedGroup> = sPGroupList!!.toSet().minus(pFGroupList.toSet())

        // The branch uses the count difference, not the size of diff. Example: saved [A, B],
        // fetched [C] gives diffInSize 1 and diff {A, B}, so the message names A.
        val diffInSize: Int = sPGroupList.size - pFGroupList.size;
        logdHost("Group_Message", "SP Saved Groups Data \uD83D\uDC47\uD83C\uDFFB\nSP Data: $sPGroupList.\nPF Data: $pFGroupList\nDifference Group list: $diff.",
            MainViewModel::class.java);

        when {
            // Exactly one group fewer. If no groups remain, the phone-location entry is removed
            // first and the message is posted from its callback.
            diffInSize == 1 -> {

                if (groups.isEmpty()) {
                    removePhoneLocationThing {
                        errorTitle =
                            app.getString(R.string.you_re_no_longer_part_of_a_group)
                        // Admins get the child-removed wording and code 39; other users get code
                        // 37.
                        if(isAdmin())  {
                            errorMessage =
                                app.getString(R.string.error_message_child_removed_from_one_group,
                                    diff.toList()[0].name)
                            uiState.postValue(39)
                        }
                        else {
                            errorMessage =
                                app.getString(R.string.error_message_removed_from_one_last_group,
                                    diff.toList()[0].name)
                            uiState.postValue(37)
                        }
                    }
                } else {
                    errorTitle =
                        app.getString(R.string.you_re_no_longer_part_of_a_group)
                    errorMessage =
                        app.getString(R.string.error_message_removed_from_one_group,
                            diff.toList()[0].name)
                    uiState.postValue(35)
                }
            }
            // Two or more fewer groups; with none remaining, codes 40 (admin) or 38 follow the
            // phone-location removal, otherwise code 36 is posted directly.
            diffInSize > 1 -> {
                if (groups.isEmpty()) {

                    removePhoneLocationThing {
                        errorTitle = app.getString(
                            R.string.you_re_no_longer_part_of_a_group
                        )

                        if(isAdmin()) {
                            errorMessage = app.getString(
                                R.string.error_message_child_removed_from_all_groups
                            )
                            uiState.postValue(40)
                        }
                        else {
                            errorMessage = app.getString(
                                R.string.error_message_removed_from_all_groups)
                            uiState.postValue(38)
                        }
                    }

                } else {
                    errorTitle =
                        app.getString(R.string.you_re_no_longer_part_of_a_group)
                    errorMessage =
                        app.getString(R.string.error_message_removed_from_multiple_groups)

                    uiState.postValue(36)

                }
            }
            else -> {
                // An equal or larger fetched count only logs; no message or code is posted.
                logdHost("Group_Message", "else block of when difference: $diffInSize",
                    DashboardViewModel::class.java)
            }
        }

        // Runs right away, before any asynchronous phone-location removal has called back.
        saveGroups(groups);
    }

    /**
     * School modes are loaded only when the repository reports no cellular link.
     */
    fun loadCurrentKids() {
        refreshKidLocations()
        loadInvites()
        loadNotifications()
        if (!thingRepository.isCellularLinked()) {
            loadSchoolModes()
        }
    }

    fun getSessionToken(): String {
        return userRepository.getNotificationTypeName()
    }

    fun getStatusEvent(): SingleLiveEvent<Int> {
        return uiState
    }

    fun getUserName(): String {
        return userRepository.getSessionId()
    }

    fun getHighlightLabel(): String {
        return highlightRepository.getStoredString()
    }

    fun getSelectedKidId(): String? {
        return thingRepository.selectedKidId

    }

    /**
     * Admin status is true when the repository holds a token pair.
     */
    fun isAdmin(): Boolean {
        return userRepository.hasTokenPair()
    }

    fun isDebugEnabled(): Boolean {
        return buildConfig.isEnableDebug
    }

    /**
     * LogoutEvent is posted before the logout request starts, and both outcomes end with
     * navigation code 41.
     */
    fun logout() {
        EventBus.getDefault().post(LogoutEvent())

        userRepository.logoutAndClearLogin()
            .subscribe(
                { navigateHomeAfterLogout() },
                { onLogoutFailure(it) }
            ).apply { addDisposable(this) }
    }

    /**
     * Returns the repository's analytics opt-in flag.
     */
    fun isSyncPending(): Boolean {
        return userRepository.isAnalyticsOptedIn()
    }

    companion object {
        private const val NO_KIDS_RECEIVED = 2
        private const val NO_UNREAD_NOTIFICATIONS_RECEIVED = 5
        private const val UNREAD_NOTIFICATIONS_RECEIVED = 4
        private const val NO_UNREAD_INVITES_RECEIVED = 7
        private const val UNREAD_INVITES_RECEIVED = 6
        private const val KIDS_DESELECTED = 3
        private const val HAS_DEVICES = 1
        /**
         * notificationDays sets the window loadNotificationWindow requests;
         * DEFAULT_NOTIFICATION_COUNT is its page limit.
         */
        private const val notificationDays: Int = 30
        private const val DEFAULT_NOTIFICATION_COUNT: Int = 20
    }

    /**
     * Runs for 60000 ms with 1000 ms ticks; ticks are ignored and only onFinish posts the event.
     */
    class InactivityTimer : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            EventBus.getDefault().post(
                RefreshKidDataTimerFinishedEvent(
                    false
                )
            )
        }
    }
}
