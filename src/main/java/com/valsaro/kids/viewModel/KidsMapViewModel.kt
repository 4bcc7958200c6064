/*
 * Drives the kids map screen: it reads and changes the selected kid through
 * ThingRepository.selectedKid, publishes the kids list, the user's own position and the live
 * tracking time left as LiveData, and tells the screen what to show by sending integer codes on
 * messageCodes and dialogCodes. User actions such as starting live tracking or toggling a kid's
 * hardware mode start RxJava requests on the repositories. Several of these then poll the server
 * with repeatWhen until the status settles, and the last status, read in doOnComplete, decides
 * which code is sent. Live tracking countdowns are created here but registered with
 * ThingRepository, and their ticks and finish are broadcast on EventBus. setupBottomSheet must run
 * before the sheet methods have any effect, requestMyLocation must run before the user's position
 * arrives, and clear() cancels the refresh schedule, the countdown timers, the collected
 * disposables and the location callback.
 */
package com.valsaro.kids.viewModel

import analytics2.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import events2.LocationSettingEvent
import appevents.TrackingResetEvent
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingModeData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.utils.LocaleModel
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.VersionUtil
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.kids.R
import com.valsaro.kids.model.HighlightDetail
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.SensorData
import com.valsaro.kids.os.LiveTrackingCountdownTimer
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.SilentScheduleRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.repository.VideoCallRepository
import com.valsaro.kids.util.KidsWatchHelper
import events.LoadingStateEvent
import events.RefreshKidDataErrorEvent
import app.image.BitmapUtils
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import logging.Logger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Polyline
import org.greenrobot.eventbus.EventBus
import prefs.SharedPrefsStore
import countdown.CountdownTimerListener
import livetracking.LiveTrackingFinishEvent
import livetracking.LiveTrackingTickEvent
import app.di4.UserRepository

/**
 * Built by the injector with the repositories it delegates to; most kid state lives in
 * thingRepository, so this class keeps mainly screen state (flags, sheet behavior, breadcrumb
 * polyline, timers, schedule titles) and reads the selection through currentKid on every use.
 */
class KidsMapViewModel @Inject constructor(
    private val application: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val locationHistoryRepository: LocationHistoryRepository,
    private val scheduledSchoolModeRepository: SilentScheduleRepository,
    private val highlightRepository: HighlightRepository,
    videoCallingRepository: VideoCallRepository,
    private val buildConfig: IBuildConfigProvider,
    sharedPreferenceManager: SharedPrefsStore
) : AndroidViewModel(application) {

    // marker bitmaps provided by the map screen
    var defaultMarkerBitmap: Bitmap? = null

    var secondMarkerBitmap: Bitmap? = null
    var thirdMarkerBitmap: Bitmap? = null
    var kidMarkerBitmap: Bitmap? = null
    /**
     * Made on the first updateBreadcrumbTrail call from a drawable and reused for every later
     * trail.
     */
    private var startCapBitmap: Bitmap? = null

    /**
     * Two levels: the outer key is chosen by the caller and the inner key is the kid's offline
     * state, so one caller key can hold one bitmap per offline state; nothing in this class
     * removes entries.
     */
    private val kidMarkerCache: HashMap<String, HashMap<KidsWatchDetail.OfflineState, Bitmap>> = hashMapOf()

    /**
     * Companion values belong to the class, not to an instance, so they are shared by every
     * KidsMapViewModel and outlive each one.
     */
    companion object {
        var defaultDelay: Int? = 2000

        // The kid dashboard sheet's last selected tab, kept across sheet instances.
        var selectedPosition: Int? = null
    }

    /**
     * The trail now drawn on the map, kept so removeBreadcrumb can take it off before a new one is
     * added; null while no trail is shown.
     */
    private var breadcrumbPolyline: Polyline? = null

    /**
     * Both are stored by requestMyLocation so that unregisterLocationUpdates can remove the same
     * callback from the same client.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Handed to thingRepository.scheduleRefresh; each run calls loadKidsList with startTimer true,
     * which schedules this runnable again, so refreshes keep chaining until cancelRefresh is
     * called.
     */
    private val refreshRunnable = Runnable { loadKidsList() }

    /**
     * Filled only by a successful initiateVideoCall, together with contactId, before acsToken is
     * set.
     */
    var acsDeviceId: String? = null
        private set
    /**
     * Written by checkSosContact from the server answer and read through isSosContact; false until
     * the first answer.
     */
    private var sosContact: Boolean = false
    /**
     * Set to the user's call token when initiateVideoCall succeeds and set back to null by
     * clear().
     */
    val acsToken = MutableLiveData<String>()
    var contactId: String? = null
        private set

    /**
     * Null until setupBottomSheet; every sheet call uses a safe call, so before setup they do
     * nothing and bottomSheetStateCode reads -1.
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Stays null until loadSoundSetting succeeds, and is never loaded for kids whose nickname
     * version is below 1.3.0.
     */
    private var soundSetting: Boolean? = null

    /**
     * Pushed in by the screen through setMapZoom and read only by isMapMaxZoomed.
     */
    private var mapZoom = 0f

    /**
     * Raised at the start of several requests (kid fetch, sound settings, video call, SOS check)
     * and lowered by their callbacks.
     */
    val loadingFlag = ObservableBoolean(false)
    val mapReadyFlag = ObservableBoolean(true)
    /**
     * Mirrors PermissionsUtil.isLocationEnabled; read in init and again on each
     * LocationSettingEvent.
     */
    val permissionFlag = ObservableBoolean(false)
    val liveTrackingFlag = ObservableBoolean(false)
    /**
     * Each hint flag is seeded once in init from the stored hint in userRepository and later
     * raised by one of the enable methods.
     */
    val silentFlag = ObservableBoolean(false)
    val locationFlag = ObservableBoolean(false)
    val appFlag = ObservableBoolean(false)
    val hardwareFlag = ObservableBoolean(false)
    val notificationFlag = ObservableBoolean(false)
    /**
     * Seeded from the stored schedule hint by initSoundFlag; handleAddKidFlow asks userRepository
     * directly.
     */
    private val scheduleFlag = ObservableBoolean(false)

    /**
     * Keyed by device model; startKidTracking cancels any timer already stored for a model before
     * putting a new one, so each model has at most one running entry, and clear() cancels them
     * all.
     */
    val countdownTimersMap = mutableMapOf<String, CountDownTimer>()
    /**
     * Replaced as a whole by loadSilentSchedules; it stays empty until the first load finishes and
     * keeps its old content when a load fails.
     */
    private val silentSchedules = mutableListOf<SilentScheduleResponse>()
    /**
     * Used as a set of titles: values are only ever true, and the size is what
     * showMultipleScheduleMessage and getActiveScheduleTitle look at.
     */
    private val activeScheduleTitles = mutableMapOf<String, Boolean>()

    /**
     * The user's own position, set by the location callback from requestMyLocation and added to
     * latLngBoundsBuilder.
     */
    val currentLocation = MutableLiveData<LatLng>()
    /**
     * Seeded from the repository cache on the first loadKidsList and then updated through
     * postKidList.
     */
    private val kidsWatchList = MutableLiveData<List<KidsWatchDetail>>()
    /**
     * Holds the "m:ss" text made by updateTrackingTimeRemaining, only for the selected kid.
     */
    private val trackingTimeRemaining = MutableLiveData<String>()

    /**
     * Collects the subscriptions that clear() disposes; subscriptions not added here keep running
     * after clear().
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    // each posted code is delivered in its turn: LiveData's own postValue keeps only the last one posted before the
    // main thread runs, so the kids list's 7 could replace the kid's 52 that centres the map and shows the top sheet
    private val messageCodes = object : SingleLiveEvent<Int>() {
        // A new Handler is made per call but every one posts to the main looper queue, so values
        // run in the order posted; setValue is not overridden, so a setValue made after a
        // postValue reaches observers first, e.g. in createZoomCallback the 25 posted arrives
        // after the 18 set by showTopSheet.
        override fun postValue(value: Int?) {
            android.os.Handler(android.os.Looper.getMainLooper()).post { setValue(value) }
        }
    }
    /**
     * Not overridden, so its postValue is the inherited one; resetMapView chooses between
     * postValue and setValue on it.
     */
    private val dialogCodes = SingleLiveEvent<Int>()

    /**
     * The flags are read from storage only here; afterwards they change only through the enable
     * and init methods and onLocationSettingChanged.
     */
    init {
        Logger.tree.debug("DEBUG MapViewModel created: $this")
        permissionFlag.set(PermissionsUtil.isLocationEnabled(application.applicationContext))
        initSilentFlag()
        initOfflineFlag()
        initRoutingFlag()
        initVideoFlag()
        initNotifyFlag()
        initSoundFlag()
    }

    /**
     * The MutableLiveData itself is returned, so callers can also write to it.
     */
    fun getKidsWatchThingList(): MutableLiveData<List<KidsWatchDetail>> = kidsWatchList

    fun getCodes() = messageCodes

    fun getDialogCodes() = dialogCodes

    /**
     * A new builder on each read, holding every kid that has a location sensor plus the user's
     * position if known; with neither, it has no points and LatLngBounds.Builder.build() throws
     * IllegalStateException.
     */
    val latLngBoundsBuilder: LatLngBounds.Builder
        get() {
            val latLngBoundsBuilder = LatLngBounds.Builder()
            for (sensor in locationSensors) {
                latLngBoundsBuilder.include(LatLng(sensor.latitude.toDouble(), sensor.longitude.toDouble()))
            }
            val location = currentLocation.value
            if (location != null) {
                latLngBoundsBuilder.include(LatLng(location.latitude, location.longitude))
            }
            return latLngBoundsBuilder
        }

    /**
     * Run when a camera animation toward the selected kid ends; with no kid selected it does
     * nothing, and onCancel is empty, so an interrupted animation shows no sheet and starts no
     * poll.
     */
    fun createZoomCallback(): GoogleMap.CancelableCallback = object : GoogleMap.CancelableCallback {
        override fun onFinish() {
            Logger.tree.debug("Map zoom onFinish callback")
            currentKid?.let { kidDevice ->
                if (!isLiveTrackingActive()) {
                    // -1 is bottomSheetStateCode's value while no behavior has been set up.
                    if (bottomSheetStateCode == -1) {
                        messageCodes.setValue(60)
                    }
                    showBottomSheet()
                }
                // checkWaitingForLiveReport may send codes itself, and && stops at the first true
                // check, so for a kid already waiting for a live report the other three checks are
                // never evaluated.
                if (!checkWaitingForLiveReport(kidDevice) &&
                    !isPendingKid(kidDevice.id!!) &&
                    !isRemoteLocating(kidDevice.id!!) &&
                    !isTrackingActive(kidDevice)
                ) {
                    messageCodes.postValue(25)
                } else {
                    // The else branch is also reached when only checkWaitingForLiveReport or
                    // isTrackingActive was true; in that case neither poll starts.
                    if (isPendingKid(kidDevice.id!!)) {
                        pollHardwareStatus(kidDevice)
                    } else if (isRemoteLocating(kidDevice.id!!)) {
                        pollTrackingRate(kidDevice)
                    }
                }
                // The top sheet is shown for every selected kid after the polling decision,
                // whichever branch ran.
                showTopSheet()
            }
        }

        override fun onCancel() {}
    }

    /**
     * Creates a live tracking countdown for the given kid, unless the repository already holds one,
     * registers it with the repository and starts it
     *
     * @param thing a KidsWatchDetail reference to the detail for a particular kid
     * @param res Date reference to a date
     */
    private fun createTrackingCountdown(thing: KidsWatchDetail, res: Date) {
        Logger.tree.debug("DEBUG MapViewModel createAndSetTrackingCountDownTimer: $thing")
        // The repository is the only register of timers, so calling this again for a kid whose
        // countdown is already running starts nothing.
        if (!hasTrackingTimer(thing)) {
            Logger.tree.debug("DEBUG MapViewModel CREATE NEW TIMER: $thing")
            val totalSeconds = getTimeRemaining(res)
            val callback = object : CountdownTimerListener {
                override fun onFinish() {
                    Logger.tree.debug("DEBUG MapViewModel createAndSetTrackingCountDownTimer onFinish for ${thing.name}")
                    // Both callbacks re-read the kid through refresh, so listeners get the
                    // repository's current copy rather than the one captured when the timer was
                    // made.
                    EventBus.getDefault().post(LiveTrackingFinishEvent(getThingRepositoryValue().refresh(thing)))
                }

                override fun onTick(p: Long) {
                    Logger.tree.debug("MapViewModel createAndSetTrackingCountDownTimer onTick")
                    EventBus.getDefault().post(LiveTrackingTickEvent(getThingRepositoryValue().refresh(thing), p))
                }
            }
            val timer = LiveTrackingCountdownTimer(
                totalSeconds, TimeUnit.SECONDS.toMillis(1), LiveTrackingCountdownTimer.Type.MAP, callback
            )
            // Registered before start, so hasTrackingTimer already answers true when the first
            // tick arrives.
            addTrackingTimer(thing, timer)
            timer.start()
        }
    }

    // registers the timer for the given thing with the ThingRepository
    private fun addTrackingTimer(thing: KidsWatchDetail, timer: LiveTrackingCountdownTimer) {
        Logger.tree.debug("DEBUG MapViewModel addTrackingTimer ${thing.name}")
        thingRepository.startCountdown(thing, timer)
    }

    // calls ThingRepository's stopTrackingTimer for the given thing
    private fun removeTrackingTimer(thing: KidsWatchDetail) {
        Logger.tree.debug("DEBUG MapViewModel removeTrackingTimer ${thing.name}")
        thingRepository.save(thing)
    }

    private fun hasTrackingTimer(thing: KidsWatchDetail): Boolean = thingRepository.hasTimer(thing)

    /**
     * Polls the tracking rate until the kid settles in LIVE or NORMAL: repeatWhen re-subscribes
     * one second after each completed request, and takeUntil ends the stream on the first settled
     * mode; unlike the hardware polls there is no time cap, so only a settled mode or an error
     * stops it.
     */
    private fun refreshTrackingRate(thing: KidsWatchDetail) {
        var updatedThing: KidsWatchDetail? = null
        var lastResponse: TrackingRateResponse? = null
        var count = 0

        thing.model?.let {
            val trackingRateDisposable = thingRepository.getTrackingRate(thing, it)
                .repeatWhen { m_ -> m_.delay(1, TimeUnit.SECONDS) }
                .takeUntil { pair ->
                    pair.second.trackingMode == TrackingModeData.TrackingMode.LIVE ||
                            pair.second.trackingMode == TrackingModeData.TrackingMode.NORMAL
                }
                .doOnComplete {
                    // takeUntil passes the matching item downstream before completing, so the
                    // subscriber has already stored it in lastResponse when this runs.
                    Logger.tree.debug("TrackingRateResponse - doOnComplete")
                    lastResponse?.let { response ->
                        when (response.trackingMode) {
                            TrackingModeData.TrackingMode.LIVE -> {
                                Logger.tree.debug("TrackingRateResponse - doOnComplete - LIVE")
                                // The kid from the latest response is preferred; the kid passed in
                                // is used only if no response carried one.
                                onLiveTrackingEntered(updatedThing ?: thing)
                            }
                            TrackingModeData.TrackingMode.NORMAL -> {
                                Logger.tree.debug("TrackingRateResponse - doOnComplete - NORMAL - TIMEOUT")
                                handleTrackingTimeout(updatedThing ?: thing)
                            }
                            else -> {
                            }
                        }
                    }
                }
                .subscribe(
                    { pair ->
                        Logger.tree.debug("TrackingRateResponse - ${pair.second.trackingModeText}")
                        updatedThing = pair.first
                        lastResponse = pair.second
                        // The cached list is re-posted on every poll response, not only at the
                        // end.
                        postKidList(thingRepository.kidsList)
                        when (pair.second.trackingMode) {
                            TrackingModeData.TrackingMode.WAITING_FOR_DEVICE_TO_REPORT_LIVE -> {
                                Logger.tree.debug(
                                    "TrackingRateResponse - WAITING_FOR_DEVICE_TO_REPORT_LIVE - ${++count}")
                                // The result is ignored here; the call is made for the codes it
                                // sends for the selected kid.
                                checkWaitingForLiveReport(updatedThing ?: thing)
                            }
                            else -> {
                            }
                        }
                    },
                    { _ ->
                        Logger.tree.debug("TrackingRateResponse - ERROR")
                        // Any error ends polling and is handled the same as a NORMAL result.
                        handleTrackingTimeout(updatedThing ?: thing)
                    }
                )
            disposables.add(trackingRateDisposable)
        }
    }

    /**
     * Exposes the repository itself, for example to the countdown callbacks and to callers outside
     * this class.
     */
    fun getThingRepositoryValue() = thingRepository

    /**
     * Kids without a location sensor are skipped; before the list is loaded this is empty.
     */
    private val locationSensors: List<SensorData.LocationSensor>
        get() {
            return kidsWatchList.value?.mapNotNull { it.locationSensor } ?: emptyList()
        }

    private fun getTimeRemaining(res: Date) = thingRepository.durationUntil(res)

    /**
     * A single button: it starts live tracking when the selected kid is not live tracking and
     * stops it otherwise.
     */
    fun onLiveTrackingButtonClicked() {
        if (!isLiveTrackingActive()) {
            onLiveTrackingClicked()
        } else {
            onLiveTrackingStopClicked()
        }
    }

    /**
     * Passes a mutable copy of the repository's highlights, or null when there are none, together
     * with the selected kid.
     */
    fun getHighlightDetail(): HighlightDetail? = highlightRepository.findHighlightForWatch(
        currentKid, highlightRepository.highlights?.toMutableList())

    fun isLiveTrackingActive() = currentKid?.isLiveTracking ?: false

    /**
     * In normal builds it starts only when a kid is selected, it is not already live tracking and
     * push is allowed; otherwise dialog 102 is sent, and with no kid selected nothing happens.
     * Demo builds go to requestSilentMode instead.
     */
    fun onLiveTrackingClicked() {
        if (!buildConfig.isDemo) {
            currentKid?.let { currentKid ->
                if (!currentKid.isLiveTracking && userRepository.isPushAllowed()) {
                    startLiveTracking()
                    AnalyticsTracker.trackEvent("syncup-kids-current-kid-live-tracking-enabled")
                } else {
                    dialogCodes.postValue(102)
                }
            }
        } else {
            requestSilentMode()
        }
    }

    /**
     * Gated on push permission: 42 when allowed, dialog 102 when not.
     */
    private fun requestSilentMode() {
        if (userRepository.isPushAllowed()) {
            messageCodes.setValue(42)
        } else {
            dialogCodes.setValue(102)
        }
    }

    /**
     * The kid's live tracking state is reset in the repository and 22 is sent before the rate
     * change is requested; success goes on to onTrackingStartSuccess and any error goes to
     * handleTrackingTimeout.
     */
    fun startLiveTracking() {
        currentKid?.let { kid ->
            setLiveTrackingState(kid, false)
            messageCodes.setValue(22)
            kid.model?.let { model ->
                val d = thingRepository.updateTrackingRate(model)
                    .subscribe(
                        {
                            onTrackingStartSuccess(kid)
                        },
                        { _ ->
                            handleTrackingTimeout(kid)
                        }
                    )
                disposables.add(d)
            }
        }
    }

    /**
     * Polling starts whether the sensor history fetch succeeds or fails; the history result is not
     * used here.
     */
    private fun onTrackingStartSuccess(kid: KidsWatchDetail) {
        Calendar.getInstance().time
        val sensorDisposable = thingRepository.fetchSensorHistory(application, kid)
            .subscribe(
                { _ ->
                    refreshTrackingRate(kid)
                },
                { _ ->
                    refreshTrackingRate(kid)
                }
            )

        disposables.add(sensorDisposable)
        AnalyticsTracker.trackEvent("KIDS Watch-Live Tracking (successful)")
    }

    /**
     * Same as onLiveTrackingStopClicked; kept as a separate entry point.
     */
    fun onStopClicked() {
        onLiveTrackingStopClicked()
    }

    fun onLiveTrackingStopClicked() {
        Logger.tree.debug("DEBUG MapViewModel onLiveTrackingStopClicked")

        currentKid?.let { currentlySelected ->
            Logger.tree.debug("DEBUG MapViewModel onLiveTrackingStopClicked currentlySelected: ${currentlySelected.name}")
            stopLiveTracking(currentlySelected)
        }
    }

    /**
     * isAnyKidLiveTracking is checked right away, before the switch back to normal rate has
     * answered, and onLiveTrackingStopped may send 3 again when that answer arrives.
     */
    fun onLiveTrackingFinished(kid: KidsWatchDetail) {
        stopLiveTracking(kid)
        removeTrackingTimer(kid)
        if (!isAnyKidLiveTracking()) {
            messageCodes.postValue(3)
        }
    }

    /**
     * Used when enabling hardware fails or ends FALSE: the repository's location tracking flag is
     * set back, and 28 is sent only if the kid is still the selected one.
     */
    private fun handleTrackingStopCallback(thing: KidsWatchDetail) {
        setKidHardwareState(thing, true)
        if (isSelectedKid(thing)) {
            messageCodes.postValue(28)
        }
    }

    private fun setKidHardwareState(thing: KidsWatchDetail, state: Boolean) {
        thingRepository.setLocationTracking(thing, state)
    }

    private fun setLiveTrackingState(thing: KidsWatchDetail, state: Boolean) {
        thingRepository.setLiveTracking(thing, state)
    }

    /**
     * Only a HIDDEN or SETTLING sheet is collapsed, so 4 is sent only when the state is really
     * changed; expanded, collapsed, dragging and not-set-up sheets are left as they are.
     */
    fun showBottomSheet() {
        Logger.tree.debug("showBottomSheet state $bottomSheetStateCode")
        val state = bottomSheetStateCode
        if (state == BottomSheetBehavior.STATE_SETTLING || state == BottomSheetBehavior.STATE_HIDDEN) {
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            messageCodes.setValue(4)
        }
    }

    /**
     * Hideable is turned on only when HIDDEN is asked for and off for every other state, so the
     * user cannot swipe away a collapsed or expanded sheet; BottomSheetBehavior.setState throws
     * IllegalArgumentException for states such as DRAGGING, which is caught and printed.
     */
    private fun setBottomSheetState(collapsed: Int) {
        try {
            if (collapsed == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheet?.setHideable(true)
            } else {
                bottomSheet?.setHideable(false)
            }
            bottomSheet?.setState(collapsed)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun hideBottomSheet() {
        Logger.tree.debug("hideBottomSheet")
        setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
        messageCodes.setValue(5)
    }

    fun hideTopSheet() {
        Logger.tree.debug("hideTopSheet")
        messageCodes.setValue(19)
    }

    fun showTopSheet() {
        Logger.tree.debug("showTopSheet")
        messageCodes.setValue(18)
    }

    private fun setBottomSheet(behavior: BottomSheetBehavior<View>) {
        bottomSheet = behavior
    }

    private fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheet?.addBottomSheetCallback(callback)
    }

    fun removeBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheet?.removeBottomSheetCallback(callback)
    }

    /**
     * The callback is attached before the first state change, so it is registered when the sheet
     * is hidden.
     */
    fun setupBottomSheet(
        behavior: BottomSheetBehavior<View>,
        bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    ) {
        setBottomSheet(behavior)
        addBottomSheetCallback(bottomSheetCallback)
        setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Reports the sheet's peek height in pixels, or 0 before setup.
     */
    val bottomSheetState: Int
        get() = bottomSheet?.getPeekHeight() ?: 0

    /**
     * -1 before setupBottomSheet, which no BottomSheetBehavior state uses.
     */
    val bottomSheetStateCode: Int
        get() = bottomSheet?.getState() ?: -1

    /**
     * Used only in log lines.
     */
    val bottomSheetStateName: String
        get() = when (bottomSheetStateCode) {
            BottomSheetBehavior.STATE_DRAGGING -> "STATE_DRAGGING"
            BottomSheetBehavior.STATE_SETTLING -> "STATE_SETTLING"
            BottomSheetBehavior.STATE_EXPANDED -> "STATE_EXPANDED"
            BottomSheetBehavior.STATE_COLLAPSED -> "STATE_COLLAPSED"
            BottomSheetBehavior.STATE_HIDDEN -> "STATE_HIDDEN"
            BottomSheetBehavior.STATE_HALF_EXPANDED -> "STATE_HALF_EXPANDED"
            else -> "UNKNOWN"
        }

    /**
     * Clears the trail, then stops tracking only for a kid that is no longer live tracking but
     * still has a countdown registered in the repository.
     */
    fun restartLiveTracking() {
        removeBreadcrumb()
        val kid = currentKid
        if (kid != null && !kid.isLiveTracking && hasTrackingTimer(kid)) {
            stopLiveTracking(currentKid!!)
        }
    }

    private fun isTrackingEnabledForKid(kid: KidsWatchDetail): Boolean {
        return thingRepository.isLiveTrackingEnabled(kid)
    }

    private fun isAnyKidLiveTracking(): Boolean {
        Logger.tree.debug("DEBUG MapViewModel isAnyKidLiveTracking ${thingRepository.isActive()}")
        return thingRepository.isActive()
    }

    fun onBackClicked() {
        Logger.tree.debug("onBackClicked: bottom sheet state: $bottomSheetStateName")
        handleBackState()
    }

    /**
     * Same back handling as onBackClicked, and also dismisses any snackbar.
     */
    fun onBackPressedWithCleanup() {
        Logger.tree.debug("onBackPressed: bottom sheet state: $bottomSheetStateName")
        handleBackState()
        SnackbarHelper.dismissSnackBar()
    }

    /**
     * Menu items are identified by drawable ids; any other id is ignored.
     */
    fun onLocateMenuSelected(itemId: Int) {
        when (itemId) {
            R.drawable.ic_locate_child -> messageCodes.setValue(7)
            R.drawable.ic_locate_children -> {
                resetToHomeScreen()
                messageCodes.setValue(9)
            }
        }
    }

    /**
     * Shows the schedule hint once: while it has not been shown, with no schedules loaded, the
     * selected kid not active and a cellular link, the hint is marked shown, dialog 104 is sent
     * and the toggle is skipped; in every other case the toggle goes ahead. An empty list here can
     * also mean the schedules are still loading.
     */
    private fun handleAddKidFlow() {
        if (!userRepository.isScheduleHintShown()) {
            if (silentSchedules.isEmpty()) {
                val kid = currentKid
                if (kid != null && !kid.active && thingRepository.isCellularLinked()) {
                    userRepository.setScheduleHintShown(true)
                    dialogCodes.setValue(104)
                    return
                }
            }
        }
        handleSilentModeToggle()
    }

    /**
     * Demo builds go to startLocationFlow instead of the toggle.
     */
    fun onSilentModeToggleClicked() {
        if (!buildConfig.isDemo) {
            handleAddKidFlow()
        } else {
            startLocationFlow()
        }
    }

    /**
     * Back steps down one level: EXPANDED collapses and sends 48; COLLAPSED hides and resets the
     * map unless live tracking, which only sends 46; HIDDEN re-shows the sheet for a selected kid
     * and resets the map when no kid is selected. Dragging, settling, half expanded and not-set-up
     * sheets ignore back.
     */
    private fun handleBackState() {
        when (bottomSheetStateCode) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                if (currentKid != null && !isLiveTrackingActive()) {
                    collapseOrHide()
                } else {
                    if (isLiveTrackingActive()) {
                        messageCodes.setValue(46)
                        collapseOrHide()
                    } else {
                        resetMapView()
                    }
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (isLiveTrackingActive()) {
                    messageCodes.setValue(46)
                } else {
                    setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
                    resetMapView()
                }
            }
            BottomSheetBehavior.STATE_EXPANDED -> setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED).also {
                messageCodes.setValue(48)
            }
        }
    }

    /**
     * Moves the sheet one step: hidden to collapsed, collapsed to hidden (not while live
     * tracking), expanded to collapsed.
     */
    private fun collapseOrHide() {
        when (bottomSheetStateCode) {
            BottomSheetBehavior.STATE_HIDDEN -> showBottomSheet()
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (!isLiveTrackingActive()) {
                    hideBottomSheet()
                }
            }
            BottomSheetBehavior.STATE_EXPANDED -> setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * postValue on the plain dialogCodes delivers dialog 100 once the main thread runs the post,
     * after the hiding done by resetToHomeScreen; setValue delivers it at once.
     */
    fun resetMapView(showOfflineDialog: Boolean = false) {
        resetToHomeScreen()
        if (showOfflineDialog) dialogCodes.postValue(100) else dialogCodes.setValue(100)
    }

    /**
     * Uses the posted form of dialog 100.
     */
    fun dismissKidDetails() {
        setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
        resetMapView(true)
    }

    fun showBottomSheetDetail() {
        if (bottomSheetStateCode == BottomSheetBehavior.STATE_EXPANDED) {
            messageCodes.setValue(47)
        }
    }

    /**
     * Nothing happens when the kid has no live tracking end date; otherwise the countdown to that
     * date starts and 20 then 2 are sent, in that order.
     */
    private fun onLiveTrackingEntered(kid: KidsWatchDetail) {
        Logger.tree.debug("DEBUG MapViewModel onLiveTrackingModeEntered ${kid.name}")
        kid.liveTracking?.endingAt?.let { endDate ->
            createTrackingCountdown(kid, endDate)
            messageCodes.setValue(20)
            messageCodes.setValue(2)
        }
    }

    /**
     * The remaining time is shown before the countdown starts, so the label is filled before the
     * first tick; an existing countdown is kept, and a failed sensor history fetch is only logged.
     */
    fun onLiveTrackingReEntered(kid: KidsWatchDetail) {
        Logger.tree.debug("DEBUG MapViewModel onLiveTrackingModeReEntered ${kid.name}")
        kid.liveTracking?.endingAt?.let { date ->
            updateTrackingTimeRemaining(kid, getTimeRemaining(date))
            createTrackingCountdown(kid, date)
            messageCodes.setValue(2)

            val sensorHistoryDisposable =
                thingRepository.fetchSensorHistory(application, kid)
                    .subscribe(
                        { sensorResponseList ->
                            Logger.tree.debug("LOCATION SENSOR SUCCESS RE-ENTERED: $sensorResponseList")
                            postKidList(thingRepository.kidsList)
                        },
                        { e1 ->
                            Logger.tree.debug("LOCATION SENSOR ERROR RE-ENTERED: $e1")
                        }
                    )

            disposables.add(sensorHistoryDisposable)
        }
    }

    /**
     * Counts kids that have a model and are ONBOARDED; kids still onboarding are left out.
     */
    private fun countOnboardedKids(): Int {
        var onboardedKidsCount = 0
        for (kid in thingRepository.kidsList) {
            if (kid.model != null && kid.onboardingStatus == DeviceOnboardingStatus.ONBOARDED) {
                onboardedKidsCount++
            }
        }
        return onboardedKidsCount
    }

    /**
     * True only for a kid with a model when exactly one kid is onboarded and that device has no
     * refresh pending; e.g. with two onboarded kids it is false for both.
     */
    fun isOnlyOnboardedKid(kid: KidsWatchDetail?): Boolean {
        val onboardedKidsCount = countOnboardedKids()
        val deviceId = kid?.model
        return deviceId != null && onboardedKidsCount == 1 && !thingRepository.isRefreshPending(deviceId)
    }

    /**
     * The sheets and trail are reset only for the selected kid, but the timer is removed and 21
     * sent for any kid; 3 follows once no kid is live tracking.
     */
    private fun onLiveTrackingStopped(kid: KidsWatchDetail) {
        Logger.tree.debug("DEBUG MapViewModel onLiveTrackingModeStopped: ${kid.name}")
        if (isSelectedKid(kid)) {
            showTopSheet()
            showBottomSheet()
            removeBreadcrumb()
        }
        removeTrackingTimer(kid)
        messageCodes.setValue(21)

        if (!isAnyKidLiveTracking()) {
            messageCodes.setValue(3)
        }
    }

    private fun unregisterLocationUpdates() {
        locationClient?.let { client -> locationCallback?.let { callback -> client.removeLocationUpdates(callback) } }
    }

    /**
     * The repository's live tracking state is set to true, and 24 is sent only if the kid is still
     * the selected one.
     */
    private fun handleTrackingTimeout(currentlySelected: KidsWatchDetail) {
        setLiveTrackingState(currentlySelected, true)
        if (isSelectedKid(currentlySelected)) {
            messageCodes.postValue(24)
        }
    }

    /**
     * Each enable method stores one hint as shown and raises one flag: hardware hint with
     * hardwareFlag, app hint with appFlag, location hint with locationFlag, silent hint with
     * silentFlag, notification hint with notificationFlag.
     */
    fun enableAutoTracking() {
        userRepository.setHardwareHintShown(true)
        hardwareFlag.set(true)
    }

    fun enableSosTracking() {
        userRepository.setAppHintShown(true)
        appFlag.set(true)
    }

    fun enableSilentMode() {
        userRepository.setLocationHintShown(true)
        locationFlag.set(true)
    }

    fun enableLocationAccess() {
        userRepository.setSilentHintShown(true)
        silentFlag.set(true)
    }

    fun isTutorialSeen(): Boolean = userRepository.isTutorialSeen()

    fun isFirstLaunch(): Boolean = userRepository.isFirstLaunch()

    fun enableLiveFeature() {
        userRepository.setNotificationHintShown(true)
        notificationFlag.set(true)
    }

    /**
     * Called after the first kids update: 16 when a kid is already selected, otherwise 8.
     */
    fun onFirstThingsUpdate() {
        currentKid?.let { kid ->
            Logger.tree.debug("onFirstGetThingsUpdate selectedKid: ${kid.name}")
            messageCodes.setValue(16)
        } ?: run {
            Logger.tree.debug("onFirstGetThingsUpdate selectedKid: NONE")
            showNoKidSelected()
        }
    }

    private fun showNoKidSelected() {
        messageCodes.setValue(8)
    }

    /**
     * UnknownHostException and SocketTimeoutException are IOExceptions already, so the first check
     * covers them; every network-type error gives 106, anything else 11.
     */
    private fun handleConnectionError(t: Throwable) {
        if (t is IOException || t is UnknownHostException || t is SocketTimeoutException ||
            t is CustomException.NoNetworkException || t is SDKIOException || t is SystemException.DNSLookupFailure) {
            messageCodes.setValue(106)
        } else {
            messageCodes.setValue(11)
        }
    }

    /**
     * Reads the repository's location-enabled state for the kid.
     */
    private fun isTrackingActive(currentKid: KidsWatchDetail): Boolean {
        return thingRepository.isLocationEnabled(currentKid)
    }

    /**
     * Always returns true after sending 9.
     */
    fun onLocationPrompt(): Boolean {
        messageCodes.setValue(9)
        return true
    }

    /**
     * Only the permission is re-read; the event's contents are not used.
     */
    fun onLocationSettingChanged(eventSetting: LocationSettingEvent) {
        Logger.tree.debug("onLocationSettingChangeEvent")
        permissionFlag.set(PermissionsUtil.isLocationEnabled(application.applicationContext))
    }

    /**
     * Resets both the live tracking and the location tracking state of the selected kid; with no
     * kid selected nothing changes.
     */
    fun onTrackingResetEvent(event: TrackingResetEvent) {
        currentKid?.let { kid ->
            setLiveTrackingState(kid, false)
            setKidHardwareState(kid, false)
        }
    }

    fun initSilentFlag() {
        silentFlag.set(userRepository.isSilentHintShown())
    }

    fun initVideoFlag() {
        hardwareFlag.set(userRepository.isHardwareHintShown())
    }

    fun initRoutingFlag() {
        appFlag.set(userRepository.isAppHintShown())
    }

    fun initNotifyFlag() {
        notificationFlag.set(userRepository.isNotificationHintShown())
    }

    fun initOfflineFlag() {
        locationFlag.set(userRepository.isLocationHintShown())
    }

    private fun initSoundFlag() {
        scheduleFlag.set(userRepository.isScheduleHintShown())
    }

    /**
     * Not cached: every read asks the repository, so inside an async callback it may already be a
     * different kid, which is why callbacks take the kid as an argument and check isSelectedKid.
     */
    val currentKid: KidsWatchDetail?
        get() = thingRepository.selectedKid

    private fun isSatelliteMapType(): Boolean = thingRepository.isFeatureEnabled()

    private fun setSatelliteMapType(value: Boolean) {
        thingRepository.setGlobalFlag(value)
    }

    fun isSosContact(): Boolean = sosContact

    /**
     * The Elvis operator seeds the LiveData from the repository cache only while it has no value.
     * The fetch runs only when a user id is known; with none, nothing is fetched but the refresh
     * timer is still restarted. Polls pass startTimer false so their reloads leave the schedule
     * alone.
     */
    fun loadKidsList(force: Boolean = false, startTimer: Boolean = true) {
        kidsWatchList.value ?: kidsWatchList.setValue(thingRepository.kidsList)
        userRepository.getUser()?.userProfile?.userId?.let {
            val kidsListDisposable =
                thingRepository.fetchKids(application, it, force)
                    .subscribe(
                        { kids ->
                            Logger.tree.debug("getThings call success")
                            AnalyticsTracker.trackEvent("syncup-kids-homescreen-get-kids-list-successful")
                            Logger.tree.debug(kids.toString())
                            postKidList(kids)
                            notifyStaleKidData(kids)
                            // 7 is posted after the list, so an observer reacting to 7 runs once
                            // the main thread has taken the posted list.
                            messageCodes.postValue(7)
                        },
                        { e1 ->
                            Logger.tree.error(e1)
                            handleConnectionError(e1)
                        }
                    )

            if (kidsListDisposable != null) disposables.add(kidsListDisposable)
        }
        if (startTimer) startRefreshTimer()
    }

    /**
     * Only online kids are checked, and a missing end date counts as now, which is never old; e.g.
     * with locationRateInterval 5 and an end date 12 minutes old, the delayed-refresh event is
     * tracked.
     */
    private fun notifyStaleKidData(kids: List<KidsWatchDetail>) {
        for (kid in kids) {
            if (!kid.offline) {
                val diff = ScheduleDateTimeUtils.isOlderThanMinutes(kid.endDate ?: Date(), kid.locationRateInterval.toInt())
                if (diff) {
                    AnalyticsTracker.trackEvent("syncup-kids-get-kids-data-refresh-delayed",
                        AnalyticsTracker.createDeviceIdInfo(kid.model ?: "")
                    )
                }
            }
        }
    }

    /**
     * Compares with equals; choosing the kid already selected only sends 7.
     */
    fun selectKid(kid: KidsWatchDetail) {
        if (currentKid != kid) {
            selectKidWatch(kid)
            messageCodes.setValue(15)
        } else {
            messageCodes.setValue(7)
        }
    }

    /**
     * Cancelling first keeps a single pending refresh, however often this is called.
     */
    private fun startRefreshTimer() {
        thingRepository.cancelRefresh()
        thingRepository.scheduleRefresh(refreshRunnable)
    }

    /**
     * A null id does nothing. On success the fresh kid becomes the selection, 52 is posted and the
     * list is reloaded; on failure only the loading flag is lowered and the old selection stays.
     */
    private fun requestKidLocationUpdate(kidId: String?) {
        if (kidId == null) return

        loadingFlag.set(true)
        userRepository.getUser()?.userProfile?.userId?.let {
            thingRepository.fetchKid(application, kidId, it, true)
                .subscribe(
                    { thingDetail: KidsWatchDetail ->
                        loadingFlag.set(false)
                        thingRepository.selectedKid = thingDetail
                        selectCurrentKid(thingDetail, false)
                        messageCodes.postValue(52)
                        loadKidsList()
                    },
                    { e1 ->
                        Logger.tree.error(e1)
                        loadingFlag.set(false)
                    }
                )
        }
    }

    /**
     * A null or false selected flag re-selects the current kid instead of fetching the item's kid.
     */
    fun onDashboardItemSelected(item: CombinedDashboardListItem?, selected: Boolean?) {
        if (selected != null && selected) {
            requestKidLocationUpdate(item?.thingId)
        } else {
            selectKidWatch(currentKid)
        }
    }

    /**
     * 52 is posted before selecting, but messageCodes delivers it on a later main-looper turn, so
     * the observer sees the new kid already in currentKid.
     */
    private fun selectKidWatch(kidDevice: KidsWatchDetail?) {
        messageCodes.postValue(52)
        selectCurrentKid(kidDevice, false)
    }

    /**
     * True from zoom level 19 upward.
     */
    private fun isMapMaxZoomed(): Boolean {
        Logger.tree.debug("isMapMaxZoomed: $mapZoom 20.0")
        return mapZoom >= 19.0f
    }

    fun showDismissMessage() {
        dialogCodes.setValue(105)
    }

    /**
     * Needs a map zoom above 1, no kid selected and the stored zoom below 19; e.g. 5 with no kid
     * and stored zoom 12 gives true.
     */
    fun shouldShowMapHint(currentMapZoom: Int): Boolean {
        return currentMapZoom > 1 && currentKid == null && !isMapMaxZoomed()
    }

    fun setMapZoom(mMapZoom: Float) {
        this.mapZoom = mMapZoom
    }

    /**
     * Only two combinations send a code: satellite flag on with returningState 1 gives 38, flag
     * off with returningState 4 gives 37; every other pair is ignored.
     */
    fun onMapTypeChanged(returningState: Int) {
        if (isSatelliteMapType()) {
            if (returningState == 1) {
                messageCodes.setValue(38)
            }
        } else if (returningState == 4) {
            messageCodes.setValue(37)
        }
    }

    /**
     * The code is sent before the stored flag flips, so an observer reading isSatelliteMapType
     * during dispatch still sees the old value.
     */
    fun toggleMapType() {
        if (isSatelliteMapType()) {
            messageCodes.setValue(37)
            setSatelliteMapType(false)
            if (currentKid == null) {
                logMapEvent("syncup-kids-map-homescreen-regular-map-tapped")
            } else {
                logMapEvent("syncup-kids-child-details-regular-map-tapped")
            }
        } else {
            messageCodes.setValue(38)
            setSatelliteMapType(true)
            if (currentKid == null) {
                logMapEvent("syncup-kids-map-homescreen-satellite-map-tapped")
            } else {
                logMapEvent("syncup-kids-child-details-satellite-map-tapped")
            }
        }
    }

    /**
     * Nothing is tracked when no kid is selected or the selected kid has no version.
     */
    private fun logMapEvent(event: String) {
        currentKid?.version?.let { version ->
            AnalyticsTracker.trackKidEvent(event, version)
        }
    }

    /**
     * Gated on analytics opt-in: the toggle runs when opted in, otherwise dialog 101 is sent.
     */
    private fun handleHardwareToggle() {
        if (userRepository.isAnalyticsOptedIn()) {
            toggleKidDevice()
        } else {
            dialogCodes.postValue(101)
        }
    }

    /**
     * Compares the selected kid's id with the repository's copy of the given kid; with no kid
     * selected and a kid whose id is null this is true, as null equals null.
     */
    fun isSelectedKid(kid: KidsWatchDetail): Boolean {
        return currentKid?.id == thingRepository.refresh(kid).id
    }

    /**
     * Writes the repository's shared loading state, not a per-kid value.
     */
    fun setTrackingEnabledFlag(customTextEnabled: Boolean) {
        thingRepository.loadingState().set(customTextEnabled)
    }

    val accountIdentifier: String
        get() = userRepository.getCachedAuthToken()

    val cachedUserId: String
        get() = userRepository.getCachedUserId()

    val soundSettingValue: Boolean?
        get() = soundSetting

    /**
     * With more than one active schedule 44 is sent, with one 43, and only with none is the device
     * toggled.
     */
    private fun showMultipleScheduleMessage() {
        if (activeScheduleTitles.size > 1) messageCodes.setValue(44) else if (activeScheduleTitles.size == 1) {
            messageCodes.setValue(43)
        } else {
            toggleKidDevice()
        }
    }

    /**
     * selectKidWatch(null) clears the selection (and still posts 52) before the sheets are hidden
     * and 17 is sent.
     */
    private fun resetToHomeScreen() {
        currentKid
        selectKidWatch(null)
        hideTopSheet()
        hideBottomSheet()
        messageCodes.setValue(17)
    }

    /**
     * With a null kid, location history and schedules are not loaded, but loadSoundSetting still
     * runs with null.
     */
    private fun selectCurrentKid(kidDevice: KidsWatchDetail?, refresh: Boolean) {
        thingRepository.selectedKid = kidDevice
        Logger.tree.debug("setCurrentlySelectedKid kidswatch= $kidDevice ")
        kidDevice?.let { locationHistoryRepository.fetchLocationHistory(it) }
        // the kid's school-mode schedules, which the school-mode button checks (nothing else loads them)
        kidDevice?.let { loadSilentSchedules() }
        loadSoundSetting(kidDevice)
    }

    /**
     * The version is read from the kid's nickname; on success the value is stored before 51 is
     * sent, so an observer of 51 can read soundSettingValue.
     */
    private fun loadSoundSetting(id: KidsWatchDetail?) {
        // only run for 1.3.0 and above
        if (VersionUtil.isVersionAtLeast(id?.nickname ?: "", "1.3.0")) {
            loadingFlag.set(true)

            val soundSettingsDisposable =
                thingRepository.getSoundSettings(id?.id ?: "")
                    .subscribe(
                        { soundSettings ->
                            loadingFlag.set(false)
                            soundSetting = soundSettings.sound
                            messageCodes.setValue(51)
                            Logger.tree.debug("soundSetting = $soundSettings")
                        },
                        { e1 ->
                            loadingFlag.set(false)
                            Logger.tree.error(e1)
                        }
                    )

            if (soundSettingsDisposable != null) disposables.add(soundSettingsDisposable)
        }
    }

    /**
     * Gated on analytics opt-in like handleHardwareToggle, but sends 42 instead of toggling.
     */
    private fun startLocationFlow() {
        if (userRepository.isAnalyticsOptedIn()) {
            messageCodes.setValue(42)
        } else {
            dialogCodes.setValue(101)
        }
    }

    /**
     * The repository's silent mode and the posted list change before the server answers; then an
     * inactive kid gets hardware enabled and pollHardwareStatus, an active one gets hardware
     * disabled and pollTrackingRate. A failed enable goes to handleTrackingStopCallback, a failed
     * disable to trackingStopped.
     */
    fun toggleKidDevice() {
        currentKid?.let { kid ->
            setKidHardwareState(kid, false)
            thingRepository.setSilentMode(kid.id, !kid.active)
            postKidList(thingRepository.kidsList)
            if (!kid.active) {
                messageCodes.setValue(26)
                kid.model?.let {
                    thingRepository.enableHardware(it)
                        .subscribe(
                            { _ ->
                                pollHardwareStatus(kid)
                                AnalyticsTracker.trackEvent("syncup-kids-current-kid-toggle-hardware-status-successful")
                            },
                            { _ -> handleTrackingStopCallback(kid) }
                        )
                }
            } else {
                // Turn OFF
                messageCodes.setValue(30)
                kid.model?.let {
                    thingRepository.disableHardware(it)
                        .subscribe(
                            { _ ->
                                pollTrackingRate(kid)
                            },
                            { _ -> trackingStopped(kid) }
                        )
                }
            }
        }
    }

    /**
     * Inactive kids go through the analytics gate; active kids first have their active schedules
     * checked.
     */
    fun handleSilentModeToggle() {
        currentKid?.let { kid ->
            if (!kid.active) {
                handleHardwareToggle()
            } else {
                showMultipleScheduleMessage()
            }
        }
    }

    /**
     * Polls the hardware-enabled status every 3 seconds until TRUE or FALSE arrives, for at most
     * 20 seconds. When time runs out, doOnComplete still runs with the last waiting status and
     * does nothing, e.g. waiting answers at 0, 3 … 18 seconds end at 20 seconds with no action.
     */
    private fun pollTrackingRate(kid: KidsWatchDetail) {
        var lastResponse: HardwareEnabledResponse? = null
        val requestDate = Date()
        kid.model?.let {
            Calendar.getInstance().time
            thingRepository.getHardwareEnabled(it)
                .repeatWhen { m_ -> m_.delay(3, TimeUnit.SECONDS) }
                .takeUntil { hardwareEnabledResponse ->
                    hardwareEnabledResponse.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.TRUE ||
                        hardwareEnabledResponse.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.FALSE
                }
                .take(20, TimeUnit.SECONDS)
                .doOnComplete {
                    lastResponse?.let { response ->
                        when (response.forceSilentModeStatus) {
                            HardwareEnabledResponse.AsyncStatus.TRUE -> trackingStopped(kid)
                            HardwareEnabledResponse.AsyncStatus.FALSE -> {
                                // The kid's location flag is cleared, the list re-posted, 33 sent
                                // and the list reloaded without restarting the refresh schedule.
                                thingRepository.setKidLocation(kid, false)
                                postKidList(thingRepository.kidsList)
                                messageCodes.postValue(33)
                                loadKidsList(startTimer = false)
                            }
                            else -> {}
                        }
                    }
                }
                .subscribe(
                    { hardwareStatus ->
                        lastResponse = hardwareStatus
                        // Every answer is stored in the repository, not only the final one.
                        thingRepository.setHardwareResponse(kid.id, hardwareStatus)
                        handleTrackingStartResponse(kid, requestDate, hardwareStatus)
                    },
                    { _ -> trackingStopped(kid) }
                )
        }
    }

    /**
     * Only acts for the selected kid, and the checks are ordered: location enabled ends with
     * trackingStopped, a request older than 15 seconds sends 31, and only then does a
     * WAITING_FOR_DEVICE_TO_REPORT_FALSE answer send 30; e.g. a waiting answer at 16 seconds sends
     * 31.
     */
    private fun handleTrackingStartResponse(kid: KidsWatchDetail, lastRequestMadeDate: Date, hardwareEnabledResponse: HardwareEnabledResponse): Boolean {
        if (isSelectedKid(kid)) {
            if (isTrackingActive(kid)) {
                trackingStopped(kid)
                return true
            } else if (ScheduleDateTimeUtils.isOlderThanSeconds(lastRequestMadeDate, 15)) {
                messageCodes.postValue(31)
                return true
            } else if (hardwareEnabledResponse.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.WAITING_FOR_DEVICE_TO_REPORT_FALSE) {
                messageCodes.postValue(30)
                return true
            }
        }
        return false
    }

    /**
     * Sets the repository's location tracking flag and sends 32 only for the selected kid.
     */
    private fun trackingStopped(kid: KidsWatchDetail) {
        setKidHardwareState(kid, true)
        if (isSelectedKid(kid)) {
            messageCodes.postValue(32)
        }
    }

    /**
     * onLiveTrackingStopped gets the kid returned by the server; an error is only logged and
     * leaves the screen as it was.
     */
    private fun stopLiveTracking(currentlySelected: KidsWatchDetail) {
        currentlySelected.model?.let { model ->
            Calendar.getInstance().time
            val d = thingRepository.switchToNormalRate(currentlySelected, model)
                .subscribe(
                    { updatedKidData ->
                        postKidList(thingRepository.kidsList)
                        onLiveTrackingStopped(updatedKidData)
                        AnalyticsTracker.trackEvent("KIDS Watch-Live Tracking (successful)")
                    },
                    { e1 ->
                        Logger.tree.error(e1)
                    }
                )

            disposables.add(d)
        }
    }

    /**
     * Same order as handleTrackingStartResponse for enabling: location enabled goes to
     * handleTrackingStopCallback, older than 15 seconds sends 27,
     * WAITING_FOR_DEVICE_TO_REPORT_TRUE sends 26.
     */
    private fun handleTrackingStarted(kid: KidsWatchDetail, lastRequestMadeDate: Date, hardwareEnabledResponse: HardwareEnabledResponse): Boolean {
        if (isSelectedKid(kid)) {
            if (isTrackingActive(kid)) {
                handleTrackingStopCallback(kid)
                return true
            } else if (ScheduleDateTimeUtils.isOlderThanSeconds(lastRequestMadeDate, 15)) {
                messageCodes.postValue(27)
                return true
            } else if (hardwareEnabledResponse.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.WAITING_FOR_DEVICE_TO_REPORT_TRUE) {
                messageCodes.postValue(26)
                return true
            }
        }
        return false
    }

    /**
     * Only the selected kid is checked, in this order: live tracking enabled hands the
     * repository's copy to handleTrackingTimeout, a stale location sends 23, a kid still waiting
     * to report sends 22; it returns true whenever one of them acted.
     */
    private fun checkWaitingForLiveReport(kid: KidsWatchDetail): Boolean {
        val kidName = kid.name
        val mode = kid.liveTracking?.mode
        val kidsList = thingRepository.kidsList
        Logger.tree.debug("TrackingRateResponse handleWaitingForDeviceToReportLive $kidName $kid $mode kidList: $kidsList")

        if (isSelectedKid(kid)) {
            if (isTrackingEnabledForKid(kid)) {
                handleTrackingTimeout(thingRepository.refresh(kid))
                return true
            } else if (kid.isLocationStale(15)) {
                messageCodes.postValue(23)
                return true
            } else if (kid.isWaitingForDeviceToReport()) {
                messageCodes.postValue(22)
                return true
            }
        }
        return false
    }

    /**
     * True while the repository has a refresh pending for the device.
     */
    fun isDeviceOffline(deviceId: String) = thingRepository.isRefreshPending(deviceId)

    /**
     * LiveData.postValue can be called from any thread, and several posts before the main thread
     * runs collapse into the last list.
     */
    private fun postKidList(kidList: List<KidsWatchDetail>) {
        kidsWatchList.postValue(kidList)
    }

    /**
     * Gives an empty string when no kid has this device id or no refresh is pending, and
     * onDeviceOffline posts nothing then.
     */
    private fun buildRefreshErrorMessage(acsId: String): String =
        thingRepository.findKidByDeviceId(acsId)?.let {
            if (thingRepository.isRefreshPending(acsId)) {
                application.getString(R.string.snack_bar_one_kid_error_refresh_watch_data, it.name!!)
            } else {
                ""
            }
        } ?: ""

    /**
     * The same 3-second, 20-second poll as pollTrackingRate, for turning hardware on: TRUE sets
     * the kid's location flag, re-posts the list, sends 29 and reloads without restarting the
     * schedule; FALSE and errors go to handleTrackingStopCallback.
     */
    private fun pollHardwareStatus(kid: KidsWatchDetail) {
        var lastResponse: HardwareEnabledResponse? = null
        val requestDate = Date()
        kid.model?.let {
            thingRepository.getHardwareEnabled(it)
                .repeatWhen { m_ -> m_.delay(3, TimeUnit.SECONDS) }
                .takeUntil { hardwareEnabledResponse ->
                    hardwareEnabledResponse.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.TRUE ||
                        hardwareEnabledResponse.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.FALSE
                }
                .take(20, TimeUnit.SECONDS)
                .doOnComplete {
                    lastResponse?.let { response ->
                        when (response.forceSilentModeStatus) {
                            HardwareEnabledResponse.AsyncStatus.TRUE -> {
                                thingRepository.setKidLocation(kid, true)
                                postKidList(thingRepository.kidsList)
                                messageCodes.postValue(29)
                                loadKidsList(startTimer = false)
                            }
                            HardwareEnabledResponse.AsyncStatus.FALSE -> handleTrackingStopCallback(kid)
                            else -> {}
                        }
                    }
                }
                .subscribe(
                    { hardwareStatus ->
                        lastResponse = hardwareStatus
                        // Each answer is stored before handleTrackingStarted looks at it.
                        thingRepository.setHardwareResponse(kid.id, hardwareStatus)
                        handleTrackingStarted(kid, requestDate, hardwareStatus)
                    },
                    { _ ->
                        handleTrackingStopCallback(kid)
                    }
                )
        }
    }

    fun isPendingKid(acsId: String) = thingRepository.isSilentModeActive(acsId)

    fun isRemoteLocating(acsId: String) = thingRepository.isSilentModePending(acsId)

    fun setTrackingFlagForKid(acsId: String, shouldLoad: Boolean) {
        thingRepository.setRefreshWatchData(acsId, shouldLoad)
    }

    /**
     * The kid's refresh flag is cleared, and the shared loading state is dropped only once no kid
     * has a refresh pending.
     */
    private fun onTrackingKidRemoved(acsId: String) {
        setTrackingFlagForKid(acsId, false)
        if (!isAnyKidRefreshing()) setTrackingEnabledFlag(false)
    }

    fun isAnyKidRefreshing(): Boolean = thingRepository.anyKidRefreshPending()

    private fun getBreadcrumbSensors(kid: KidsWatchDetail) = thingRepository.getRecentSensorPoints(kid)

    val trackingTimeRemainingValue: MutableLiveData<String>
        get() = trackingTimeRemaining

    /**
     * The previous trail is removed first so only one is on the map; with a null map nothing is
     * drawn. The width is 3 dp in pixels and the pattern dashes 15 and gaps 10 pixels, in the
     * primary color.
     */
    fun updateBreadcrumbTrail(map: GoogleMap?, context: Context) {
        Logger.tree.debug("DEBUG MapViewModel updateCurrentlySelectedKidsWatchBreadcrumbTrail ")
        removeBreadcrumb()
        val polylineOptions: PolylineOptions = buildBreadcrumbOptions()
        val breadcrumb: Polyline? = map?.addPolyline(polylineOptions)
        if (startCapBitmap == null) {
            startCapBitmap = ContextCompat.getDrawable(context, R.drawable.ic_tracking_path_start_cap)?.let {
                BitmapUtils.drawableToBitmap(it)
            }
        }

        startCapBitmap?.let {
            breadcrumb?.setStartCap(CustomCap(BitmapDescriptorFactory.fromBitmap(it)))
            breadcrumb?.setWidth(DensityUtil.dpToPx(context, 3).toFloat())
            breadcrumb?.setColor(context.getColor(R.color.colorPrimary))
            breadcrumb?.setPattern(listOf<PatternItem>(Dash(15f), Gap(10f)))
            breadcrumbPolyline = breadcrumb
        }
    }

    fun removeBreadcrumb() {
        Logger.tree.debug("DEBUG MapViewModel removeCurrentBreadcrumbTrail ")
        breadcrumbPolyline?.remove()
        breadcrumbPolyline = null
    }

    /**
     * Points follow the repository's order; with no kid selected or no recent sensor points the
     * options hold no points.
     */
    private fun buildBreadcrumbOptions(): PolylineOptions {
        val polylineOptions = PolylineOptions().clickable(false)

        currentKid?.let { kid ->
            getBreadcrumbSensors(kid)?.let { sensors ->
                for (sensor in sensors) {
                    Logger.tree.debug("adding point to breadcrumb trail: ${sensor.latitude}, ${sensor.longitude}")
                    polylineOptions.add(LatLng(sensor.latitude.toDouble(), sensor.longitude.toDouble()))
                }
            }
        }

        return polylineOptions
    }

    /**
     * Demo builds do nothing. The device is marked as refreshing first; a recent sensor reading
     * only posts LoadingStateEvent(true) and returns, with no request or timer. Otherwise a new
     * 60-second timer replaces any earlier one for the model and a location request is sent, whose
     * error goes to onDeviceOffline.
     */
    fun startKidTracking(currentlySelected: KidsWatchDetail?) {
        if (!buildConfig.isDemo) {
            currentlySelected?.let {
                it.model?.let { model ->
                    thingRepository.setRefreshWatchData(model, true)

                    if (ScheduleDateTimeUtils.isRecent(it.locationSensor?.updateDate)) {
                        EventBus.getDefault().post(LoadingStateEvent(true))
                        return
                    }
                    countdownTimersMap[model]?.cancel()
                    countdownTimersMap[model] = startTrackingCountdown(model)

                    val punchTimeDisposable = thingRepository.requestDeviceLocation(model)
                        .subscribe(
                            { ping ->
                                Logger.tree.debug("forceUpdateDevicesLocationForCurrentlySelectedKid: $ping")
                            },
                            { throwable ->
                                Logger.tree.debug("forceUpdateDevicesLocationForCurrentlySelectedKid: error: $throwable")
                                onDeviceOffline(model)
                            }
                        )

                    if (punchTimeDisposable != null) disposables.add(punchTimeDisposable)
                }
            }
            // Also posted when no kid or no model was given.
            EventBus.getDefault().post(LoadingStateEvent())
        }
    }

    /**
     * 1000 × 60 ms is one minute; ticks are ignored and the finish calls onDeviceOffline, which
     * acts only if the refresh for that device is still pending then.
     */
    private fun startTrackingCountdown(model: String): CountDownTimer {
        val countDownTimer = object : CountDownTimer(1000 * 60.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onDeviceOffline(model)
            }
        }

        countDownTimer.start()

        return countDownTimer
    }

    /**
     * 50 is sent whenever the device is the selected kid's, pending or not; the error message,
     * flag reset and loading event follow only while a refresh is still pending.
     */
    fun onDeviceOffline(deviceId: String) {
        currentKid?.let {
            if (deviceId == it.model) messageCodes.setValue(50)
        }
        if (isDeviceOffline(deviceId)) {
            val errorMessage = buildRefreshErrorMessage(deviceId)
            if (errorMessage.isNotEmpty()) {
                EventBus.getDefault().post(RefreshKidDataErrorEvent(errorMessage))
            }
            onTrackingKidRemoved(deviceId)
            EventBus.getDefault().post(LoadingStateEvent(true))
        }
    }

    /**
     * getOrPut creates the inner map on the first bitmap for a key; a later bitmap for the same
     * key and offline state replaces the earlier one.
     */
    fun cacheKidMarker(key: String, kid: KidsWatchDetail, kidMarker: Bitmap) {
        kidMarkerCache.getOrPut(key) { hashMapOf() }[kid.getOfflineState()] = kidMarker
    }

    fun getCachedKidMarker(key: String, kid: KidsWatchDetail): Bitmap? {
        return kidMarkerCache[key]?.get(kid.getOfflineState())
    }

    /**
     * The tapped point is not used; the sheet moves only when the selected kid has a location
     * sensor.
     */
    fun onMapClicked(latLng: LatLng?) {
        Logger.tree.debug("onMapClicked: bottom sheet state: $bottomSheetStateName")
        if (currentKid?.locationSensor != null) {
            collapseOrHide()
        }
    }

    /**
     * Uses the user's first phone number, or an empty string when there is none. The device id and
     * contact id are stored before the token is set, so acsToken observers can read both.
     */
    fun initiateVideoCall() {
        val userMsisdn = userRepository.getUser()?.userProfile?.msisdns?.firstOrNull()
        loadingFlag.set(true)
        currentKid?.model?.let { model ->
            thingRepository.initiateVideoCall(model, userMsisdn ?: "")
                .subscribe(
                    { response ->
                        acsDeviceId = response.deviceAcsId
                        contactId = response.contactId
                        acsToken.setValue(response.userAcsToken.token)
                    },
                    { e1 ->
                        messageCodes.setValue(451)
                        loadingFlag.set(false)
                        Logger.tree.error(e1.message)
                    }
                )
        }
    }

    /**
     * Needs a selected kid with an id; the kid's and user's numbers fall back to empty strings
     * when missing.
     */
    fun checkSosContact() {
        val kidMsisdn = currentKid?.msisdn
        val userMsisdn = userRepository.getUser()?.userProfile?.msisdns?.firstOrNull()
        loadingFlag.set(true)
        currentKid?.id?.let { id ->
            thingRepository.isSosContact(id, kidMsisdn ?: "", userMsisdn ?: "")
                .subscribe(
                    { response ->
                        messageCodes.setValue(59)
                        loadingFlag.set(false)
                        sosContact = response.isSosContact
                    },
                    { e1 ->
                        messageCodes.setValue(451)
                        loadingFlag.set(false)
                        Logger.tree.error(e1.message)
                    }
                )
        }
    }

    /**
     * In normal builds 12 is sent only when the kid has an address; demo builds send 42.
     */
    fun onKidActionClicked() {
        if (!buildConfig.isDemo) {
            if (currentKid?.address != null) {
                messageCodes.setValue(12)
            }
        } else {
            messageCodes.setValue(42)
        }
    }

    /**
     * Same rule as onKidActionClicked, with 13.
     */
    fun onKidSecondaryActionClicked() {
        if (!buildConfig.isDemo) {
            if (currentKid?.address != null) {
                messageCodes.setValue(13)
            }
        } else {
            messageCodes.setValue(42)
        }
    }

    fun onProfileBtnClicked() {
        Logger.tree.debug("onProfileBtnClicked: $bottomSheetStateName")
        messageCodes.setValue(40)
    }

    fun onTutorialBtnClicked() {
        Logger.tree.debug("onTutorialBtnClicked: $bottomSheetStateName")
        messageCodes.setValue(41)
    }

    fun onRefreshButtonClicked() {
        Logger.tree.debug("onRefreshButtonClicked")
        messageCodes.setValue(49)
    }

    fun onKidSettingsClicked() {
        messageCodes.setValue(14)
    }

    /**
     * All three must hold: kid firmware from the nickname at least 1.4.4, video calling enabled
     * for the kid and the app at least 1.4.0; e.g. nickname "1.4.3" gives false.
     */
    fun isVideoCallingSupported(): Boolean {
        val firmwareSupported = currentKid?.nickname?.let { VersionUtil.isVersionAtLeast(it, "1.4.4") }
        val videoCallingEnabled = currentKid?.isVideoCallingEnabled
        val appSupported = VersionUtil.isCurrentVersionAtLeast("1.4.0")
        return firmwareSupported == true && videoCallingEnabled == true && appSupported
    }

    /**
     * Success replaces the whole list and recomputes the active titles; an error only logs,
     * keeping the old schedules.
     */
    fun loadSilentSchedules() {
        currentKid?.id?.let { id ->
            val schedulesDisposable = scheduledSchoolModeRepository.getSilentScheduleList(id)
                .subscribe(
                    { schedules ->
                        silentSchedules.clear()
                        silentSchedules.addAll(schedules)
                        updateActiveSchedules()
                    },
                    { e1 -> Logger.tree.error(e1) }
                )
            if (schedulesDisposable != null) disposables.add(schedulesDisposable)
        }
    }

    // collects the titles of the schedules that are currently active for the selected kid
    private fun updateActiveSchedules() {
        // Duplicates collapse by title. Two active schedules with the same title count once, and
        // schedules without a title never count.
        activeScheduleTitles.clear()
        // Recurring schedules use only the recurring check; continue skips the one-off check for
        // them.
        if (silentSchedules.isNotEmpty()) {
            for (schedule in silentSchedules) {
                if (schedule.recurringSchedule != null) {
                    if (ScheduleDateTimeUtils.isInRecurringSchedule(currentKid, schedule)) {
                        schedule.title?.let { activeScheduleTitles[it] = true }
                    }
                    continue
                }
                if (ScheduleDateTimeUtils.isInSchedule(currentKid, schedule)) {
                    schedule.title?.let { activeScheduleTitles[it] = true }
                }
            }
        }
    }

    /**
     * Returns the title only when exactly one is active; with none or several it returns an empty
     * string.
     */
    fun getActiveScheduleTitle(): String {
        var title = ""
        if (activeScheduleTitles.size == 1) {
            for ((key, value) in activeScheduleTitles) {
                if (value) {
                    title = key
                }
            }
        }
        return title
    }

    fun getSavedMapType(): Int = userRepository.getSavedMapType()

    /**
     * Writes only while the stored map type is 0, so the first non-zero value saved stays.
     */
    fun saveMapTypeIfUnset(mapType: Int) {
        if (userRepository.getSavedMapType() == 0) {
            userRepository.setSavedMapType(mapType)
        }
    }

    /**
     * The first matching rule wins: active kid 53, then offline reasons SYSTEM 55, AIRPLANE_MODE
     * 58, NO_COMMUNICATION 57, MANUAL 56, then signal below 10 gives 54 (a missing signal counts
     * as 0), a distance of 51.0 or more gives 540, and anything else 59.
     */
    fun onKidStatusClicked() {
        currentKid?.let { kid ->
            if (kid.active) {
                messageCodes.setValue(53)
            } else if (kid.offlineReason == OfflineReason.SYSTEM) {
                messageCodes.setValue(55)
            } else if (kid.offlineReason == OfflineReason.AIRPLANE_MODE) {
                messageCodes.setValue(58)
            } else if (kid.offlineReason == OfflineReason.NO_COMMUNICATION) {
                messageCodes.setValue(57)
            } else if (kid.offlineReason == OfflineReason.MANUAL) {
                messageCodes.setValue(56)
            } else if ((kid.signalStrength ?: 0) < 10) {
                messageCodes.setValue(54)
            } else if ((kid.distance ?: 0.0) >= 51.0) {
                messageCodes.setValue(540)
            } else {
                messageCodes.setValue(59)
            }
        }
    }

    fun isWaitingForDeviceToReport(): Boolean = currentKid?.isWaitingForDeviceToReport() ?: false

    /**
     * False when no kid is selected or the kid has no model.
     */
    fun isCurrentKidLocating(): Boolean {
        return currentKid?.model?.let { thingRepository.isDeviceSelected(it) } ?: false
    }

    /**
     * Asks for an update every 30 seconds; the callback is made once and reused, and the fused
     * client replaces an earlier request registered with the same callback, so repeated calls do
     * not stack.
     */
    fun requestMyLocation(fusedLocationClient: FusedLocationProviderClient) {
        Logger.tree.debug("requestMyLocation")
        locationClient = fusedLocationClient
        fusedLocationClient.flushLocations()
        val request = LocationRequest()
        request.setInterval(TimeUnit.SECONDS.toMillis(30))
        request.setPriority(100)
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    Logger.tree.debug("onLocationResult")
                    val location = locationResult.lastLocation
                    if (location != null) {
                        currentLocation.setValue(LatLng(location.latitude, location.longitude))
                    } else {
                        Logger.tree.debug("onLocationResult - Location data is empty in callback.")
                    }
                }
            }
        }
        locationCallback?.let { callback ->
            locationClient?.requestLocationUpdates(request, callback, null)
        }
    }

    /**
     * Does nothing when no kid is selected or it has no model.
     */
    fun setCurrentKidLocationRequest(value: Boolean) {
        currentKid?.model?.let { thingRepository.setDeviceFlag(it, value) }
    }

    fun updateHighlight(value: String) {
        highlightRepository.setStoredString(value)
    }

    fun setMapIntroDismissed(value: Boolean) {
        userRepository.setMapIntroDismissed(value)
    }

    fun setDetailsExpanded(value: Boolean) {
        userRepository.setDetailsExpanded(value)
    }

    /**
     * The preference is stored before the sheet is expanded.
     */
    fun expandDetails() {
        setDetailsExpanded(true)
        setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Only the Spanish language code gets the Spanish icon; every other language gets the default.
     */
    fun getTutorialIcon(): Int {
        return if (LocaleModel.getLanguage(application.applicationContext) == "es") {
            R.drawable.ic_tutorial_new_spanish
        } else {
            R.drawable.ic_new_tutorial_white_border
        }
    }

    fun centerOnMyLocation(map: GoogleMap?) {
        val value = currentLocation.value
    }

    /**
     * appVersion and contactType are always present; contactType is ADMIN only when sharing is
     * enabled, so with no kid selected it is GUARDIAN. Missing or empty ids are left out, the
     * thing id goes under two keys, and contactID carries the device model.
     */
    fun buildCallParams(isVideoCall: Boolean): Map<String, String> {
        val params = HashMap<String, String>()
        val userId = userRepository.getUser()?.userProfile?.userId
        val firmwareVersion = currentKid?.nickname
        val thingId = currentKid?.id
        val deviceId = currentKid?.model
        val contactType = if (currentKid?.sharingEnabled == true) Contact.Type.ADMIN else Contact.Type.GUARDIAN
        params["appVersion"] = VersionUtil.getCurrentAppVersion().version
        params["contactType"] = contactType.toString()
        if (!thingId.isNullOrEmpty()) {
            params["thingId"] = thingId
        }
        if (!firmwareVersion.isNullOrEmpty()) {
            params["watchFWVersion"] = firmwareVersion
        }
        if (!deviceId.isNullOrEmpty()) {
            params["contactID"] = deviceId
        }
        if (!userId.isNullOrEmpty()) {
            params["callerUserID"] = userId
        }
        if (!thingId.isNullOrEmpty()) {
            params["recepientThingID"] = thingId
        }
        if (isVideoCall) {
            params["type"] = "videocall"
        }
        return params
    }

    /**
     * With a location sensor the camera targets it at zoom 18; otherwise the builder comes back
     * with no target or zoom set.
     */
    fun getCameraPositionBuilder(): CameraPosition.Builder {
        val builder = CameraPosition.Builder()
        currentKid?.locationSensor?.let { sensor ->
            builder.target(sensor.toLatLng()).zoom(18.0f)
        }
        return builder
    }

    /**
     * Minutes and the seconds left over; e.g. 125000 ms gives 2 minutes and 125 − 120 = 5 seconds,
     * so "2:05". Only the selected kid's time is written.
     */
    fun updateTrackingTimeRemaining(kid: KidsWatchDetail, millis: Long) {
        val unit = TimeUnit.MILLISECONDS
        val formatted = String.format(
            "%d:%02d",
            unit.toMinutes(millis),
            unit.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millis))
        )
        if (isSelectedKid(kid)) {
            Logger.tree.debug("DEBUG MapViewModel updating trackingTimeRemaining.value")
            trackingTimeRemaining.setValue(formatted)
        }
    }

    fun getKidStatusText(kid: KidsWatchDetail): String = KidsWatchHelper.getStatusText(kid, application.resources)

    /**
     * The refresh schedule is cancelled first so no reload starts while the rest is torn down;
     * acsToken.setValue must run on the main thread.
     */
    fun clear() {
        thingRepository.cancelRefresh()
        countdownTimersMap.values.forEach { it.cancel() }
        disposables.dispose()
        unregisterLocationUpdates()
        acsToken.setValue(null)
    }
}
