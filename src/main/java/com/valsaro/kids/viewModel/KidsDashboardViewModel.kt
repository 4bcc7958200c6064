/*
 * Drives the kids dashboard screen by turning the repository's kid list, the stored selection and
 * the user settings into a numeric status, refresh flags and a tutorial image. refresh() is the
 * main entry point: it first resolves a pending device id, then a user-specific watch, then a lone
 * usable watch, and otherwise falls back to the refreshing flag. The `refreshing` flag is shared
 * by refresh, toggleRefreshing, tryRefresh and onWatchSelected, so the status any of them posts
 * depends on which ran last. Forced location pings run as Rx subscriptions held in `disposables`
 * until onCleared, alongside a one-minute timer that signals completion over the event bus.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.CountDownTimer
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.utils.LocaleModel
import com.valsaro.core.util.NotificationIcons
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import events.LoadingStateEvent
import events.RefreshEvent
import events.ResetIsInListViewEvent
import events.RefreshKidDataTimerFinishedEvent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import logging.Logger
import org.greenrobot.eventbus.EventBus
import app.di4.UserRepository

/**
 * ViewModel responsible for managing data for kids dashboard.
 */
class KidsDashboardViewModel @Inject constructor(
    private val app: Application,
    val thingRepository: ThingRepository,
    locationHistoryRepository: LocationHistoryRepository,
    private val userRepository: UserRepository,
    private val highlightRepository: HighlightRepository,
    private val buildConfig: IBuildConfigProvider,
) : AndroidViewModel(app) {
    val statusLiveData = SingleLiveEvent<Int>()
    /**
     * Starts true, so before any selection, toggle or refresh clears it, refresh() takes the
     * resetState branch.
     */
    val refreshing = ObservableBoolean(true)
    val showEmpty = ObservableBoolean(true)
    val isTutorialRegularMode = ObservableBoolean(false)
    private val disposables = CompositeDisposable()
    val errorMessage = SingleLiveEvent<Int>()
    val tutorialImage = SingleLiveEvent<Int>()

    // One minute countdown; posts a timer-finished event when done.
    val locationTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            EventBus.getDefault().post(RefreshKidDataTimerFinishedEvent(true))
        }
    }

    init {
        // Loads the tutorial flag first because updateTutorialImage reads it; the highlight value
        // returned on the next line is discarded here.
        loadTutorialState()
        loadHighlight()
    }

    /**
     * Called only from refresh() once `pendingDeviceId` is known to be non-null, which the `!!`
     * relies on. The pending id is cleared only on a match, so a missing watch leaves it set and
     * the next refresh tries again.
     */
    private fun selectStoredWatch() {
        val match = findWatchById(thingRepository.pendingDeviceId!!)

        if (match != null) {
            thingRepository.pendingDeviceId = null
            onWatchSelected(match)
        } else {
            resetState()
        }
    }

    private fun findWatchById(id: String): KidsWatchDetail? =
        thingRepository.kidsList.firstOrNull { it.version == id }

    /**
     * A non-empty `model` and a non-null location sensor are both required; an empty string
     * `model` fails the check just as null does.
     */
    private fun hasImeiAndSensor(watch: KidsWatchDetail) =
        !watch.model.isNullOrEmpty() && watch.locationSensor != null

    private fun resetState() {
        statusLiveData.value = 0
        refreshing.set(true)
        showEmpty.set(false)
    }

    /**
     * When not refreshing, toggleRefreshing posts status 2 and sets the flag, and the method
     * returns true. When already refreshing, it posts 5, leaves the flag unchanged and returns
     * false.
     */
    fun tryRefresh(): Boolean {
        return if (!refreshing.get()) {
            toggleRefreshing()
            true
        } else {
            statusLiveData.value = 5
            false
        }
    }

    /**
     * Posts nothing when the list is null.
     */
    fun postNoWatchesState() {
        thingRepository.kidsList?.let {
            statusLiveData.postValue(6)
        }
    }

    fun postErrorState() {
        statusLiveData.postValue(7)
    }

    /**
     * The kid is always stored as selected, but status 4 is posted and refreshing cleared only for
     * an onboarded watch that passes hasImeiAndSensor; otherwise no status is posted.
     */
    fun onWatchSelected(kid: KidsWatchDetail) {
        thingRepository.selectedKid = kid
        if (hasImeiAndSensor(kid) && (kid.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
                    )
        ) {
            statusLiveData.value = 4
            refreshing.set(false)
        }
    }

    /**
     * Returns true when no kid has a non-empty model and ONBOARDED status, including when the list
     * is empty.
     */
    fun hasNoIncompleteWatch(): Boolean = thingRepository.kidsList.none { kid ->
        !kid.model.isNullOrEmpty() && kid.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
    }

    fun hasAnyWatch(): Boolean = thingRepository.anyKidRefreshPending()

    /**
     * `all` returns true on an empty list, so no kids counts as every kid being stale.
     */
    fun areAllWatchesValid(): Boolean = thingRepository.kidsList.all {
        thingRepository.isKidStale(it)
    }

    fun toggleRefreshing() {
        if (refreshing.get()) {
            statusLiveData.value = 3
            this.refreshing.set(false)
        } else {
            statusLiveData.value = 2
            this.refreshing.set(true)
        }
    }

    /**
     * The event is ignored; it only forces the refreshing flag on.
     */
    fun onRefreshRequested(event: ResetIsInListViewEvent) {
        refreshing.set(true)
    }

    /**
     * The tutorial image is updated before any early return, so every call posts it.
     */
    fun refresh() {
        updateTutorialImage()

        thingRepository.pendingDeviceId?.let {
            selectStoredWatch()
            return
        }

        // For a primary user with an alert notification, the watch whose id matches the stored
        // notification thing id is chosen. A missing match and a match without IMEI or sensor both
        // end in resetState.
        if (isPrimaryUser() && NotificationIcons.isAlertNotification(getUserId())) {
            thingRepository.kidsList.find { it.id == cachedAuthToken() }?.let { watch ->
                if (hasImeiAndSensor(watch)) onWatchSelected(watch) else resetState()
            } ?: resetState()
        } else if (thingRepository.kidsList.size == 1 && hasImeiAndSensor(thingRepository.kidsList[0])) {
            onWatchSelected(thingRepository.kidsList[0])
        } else if (refreshing.get()) {
            resetState()
        } else {
            updateStatusFromSelected()
            refreshing.set(false)
            showEmpty.set(false)
        }
    }


    fun saveHighlight(value: String) = highlightRepository.setStoredString(value)
    fun loadHighlight() = highlightRepository.highlightsAvailable

    fun setNotificationsEnabled(enabled: Boolean) {
        userRepository.setAnalyticsEnabled(enabled)
    }

    fun setLocationSharing(locationSharing: Boolean) {
        // Writes to the repository's shared observable, so isLocationSharing reads back whatever
        // was last set here or elsewhere.
        thingRepository.loadingState().set(locationSharing)
    }

    fun isLocationSharing(): Boolean = thingRepository.loadingState().get()

    private fun updateStatusFromSelected() {
        if (thingRepository.selectedKid != null) {
            statusLiveData.value = 4
        } else {
            statusLiveData.value = 1
        }
    }

    fun loadTutorialState() {
        isTutorialRegularMode.set(userRepository.isTutorialSeen())
    }

    fun getUserId(): String = userRepository.getNotificationTypeName()

    /**
     * Undoes getPendingWatchIds by clearing the refresh flag on every onboarded kid with a
     * non-null model.
     */
    fun clearWatchFlags() {
        thingRepository.kidsList
            .filter { kid ->
                kid.model != null && kid.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
            }
            .forEach { kid -> thingRepository.setRefreshWatchData(kid.model!!, false) }
    }

    /**
     * Marks every onboarded kid with a model and no pending refresh as pending, but returns only
     * those whose sensor update date is not recent. For example, with two such kids where only one
     * updated recently, both are flagged and one id is returned.
     */
    fun getPendingWatchIds(): List<String> {
        val list = ArrayList<String>()
        thingRepository.kidsList.forEach { kid ->
            if (kid.model != null && kid.onboardingStatus == DeviceOnboardingStatus.ONBOARDED && !thingRepository.isRefreshPending(
                    kid.model!!
                )
            ) {
                thingRepository.setRefreshWatchData(kid.model!!, true)
                if (!ScheduleDateTimeUtils.isRecent(kid.locationSensor?.updateDate)) {
                    list.add(kid.model!!)
                }
            }
        }
        return list
    }

    /**
     * Nothing runs in demo builds. The timer starts only at the first index, so an empty list
     * starts no timer but still posts LoadingStateEvent. Each subscription stays in `disposables`
     * until onCleared.
     */
    fun subscribeLocationPings(deviceList: List<String>) {
        if (!buildConfig.isDemo) {
            deviceList.forEachIndexed { i, deviceId ->
                if (i == 0) locationTimer.start()

                thingRepository.requestDeviceLocation(deviceId).subscribe(
                    { logLocationPing(it) },
                    { logLocationError(it) }
                )?.let { disposables.add(it) }
            }
            EventBus.getDefault().post(LoadingStateEvent())
        }
    }

    /**
     * Returns the `msisdn` of each kid whose model is pending; mapNotNull drops kids with no
     * model, no pending flag or a null `msisdn`.
     */
    fun getSelectedWatchNames(): List<String> = thingRepository.kidsList.mapNotNull { kid ->
        kid.model?.takeIf { thingRepository.isRefreshPending(it) }?.let { kid.msisdn }
    }

    fun getSelectedWatch(): KidsWatchDetail? = thingRepository.selectedKid
    fun isPrimaryUser(): Boolean = userRepository.isAnalyticsOptedIn

    private fun cachedAuthToken(): String = userRepository.getNotificationThingId()

    private fun logLocationPing(ping: DeviceLocationPing) {
        Logger.d("forceUpdateDevicesLocations: %s", ping)
    }

    private fun logLocationError(error: Throwable) {
        Logger.d("forceUpdateDevicesLocations: error: %s", error)
    }

    /**
     * Picks a message by count: one or two names are inserted directly, and three or more give
     * only the count (three names yield 3). An empty list returns an empty string.
     */
    fun buildRefreshErrorMessage(listOfKidNames: List<String>): String {
        return when {
            listOfKidNames.size == 1 -> app.getString(R.string.snack_bar_one_kid_error_refresh_watch_data, listOfKidNames[0])
            listOfKidNames.size == 2 -> app.getString(R.string.snack_bar_two_kid_error_refresh_watch_data, listOfKidNames[0], listOfKidNames[1])
            listOfKidNames.size > 2 -> app.getString(R.string.snack_bar_multiple_kid_error_refresh_watch_data, listOfKidNames.size)
            else -> ""
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Once the tutorial has been seen, the regular image is always used; before that, the image
     * depends on whether the app language is "es".
     */
    fun updateTutorialImage() {
        if (!isTutorialRegularMode.get()) {
            if (LocaleModel.getLanguage(app.applicationContext) == "es") tutorialImage.value =
                R.drawable.ic_tutorial_new_spanish
            else tutorialImage.value = R.drawable.ic_new_tutorial_white_border
        } else tutorialImage.value = R.drawable.ic_tutorial_regular_dashboard
    }

    companion object

}
