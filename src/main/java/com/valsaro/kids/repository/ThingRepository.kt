/*
 * Keeps the app's in-memory list of kids and their watch devices, and wraps the platform SDK calls
 * that fetch, create, update and delete them. Calls that return a kid run the SDK response through
 * KidDetailMapper on the io scheduler, switch back to the main thread, and then write the result
 * into kidsList. selectedKid is always looked up again by id in that list, so it follows every
 * replacement. Per-kid maps hold sensor history, live-tracking timers and flags, and silent-mode
 * state. A Handler schedules the next fetch, with a delay chosen from the live-tracking and
 * refresh-pending state.
 */
package com.valsaro.kids.repository

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ParentalControlSettings
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.PrecheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SoundSettingsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateHardwareEnabledRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateTrackingRateRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLocationPingRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.SoundSettingsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts.SosContactsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts.SosContactsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedLocationConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling.VideoCallInitiationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling.VideoCallInitiationResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Terms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RetryOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.TimeoutOptions
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.LiveTrackingData
import com.valsaro.kids.model.SensorData.LocationSensor
import com.valsaro.kids.os.LiveTrackingCountdownTimer
import logging.Logger
import app.format.KidDetailMapper
import app.family.AddKid
import kids.watch.KidsWatchRepository
import prefs.AppPreferences
import prefs.SharedPrefsStore
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

@Singleton
class ThingRepository @Inject constructor(
    private val serviceProvider: ServiceProvider,
    private val locationHistoryRepository: LocationHistoryRepository,
    private val highlightRepository: HighlightRepository,
    private val preferenceUtil: AppPreferences,
    private val sharedPreferenceManager: SharedPrefsStore
) : KidsWatchRepository {

    private val handler = Handler()

    var pendingDeviceId: String? = null

    // in memory kid list 
    var kidsList: List<KidsWatchDetail> = ArrayList()
        private set

    // id of the most recently created kid
    var selectedKidId: String? = null
        private set

    /**
     * The getter returns the kidsList entry with the same id as the stored kid, so callers get the
     * latest instance after any list update. If no entry matches, refresh hands back the stored
     * kid unchanged, and a null field stays null.
     */
    var selectedKid: KidsWatchDetail? = null
        get() {
            val current = field ?: return field
            return refresh(current) ?: field
        }

    var selectedDate: Date? = null

    // kids data for add kid flow
    var onboardingData: AddKid? = null
        private set

    companion object

    /**
     * Location points per kid id, deduplicated by updateDate and kept sorted by it.
     * addSensorPoints only appends to a list that seedSensorHistory has already created.
     */
    private val sensorHistoryByKid = hashMapOf<String, MutableList<LocationSensor>>()
    /**
     * Live-tracking countdown timers by kid id. startCountdown holds at most one per kid, and save
     * cancels and removes it.
     */
    private val liveTrackingTimers = hashMapOf<String, LiveTrackingCountdownTimer>()
    private val liveTrackingFlags = hashMapOf<String, Boolean>()
    private val locationFlags = hashMapOf<String, Boolean>()
    /**
     * Last hardware response per kid. The silent-mode checks read its forceSilentModeStatus.
     */
    private val hardwareResponseByKid = hashMapOf<String, HardwareEnabledResponse>()
    /**
     * Silent-mode toggles the user has asked for but that setHardwareResponse has not yet cleared.
     * While an entry is true, both isSilentModePending and isSilentModeActive return true.
     */
    private val silentModeRequests = hashMapOf<String, Boolean>()
    private val loadingState = ObservableBoolean(false)

    fun onboardData(): AddKid? {
        return onboardingData
    }

    /**
     * Polls every 10 s while any kid has unexpired live tracking or a refresh-pending key,
     * otherwise every 30 s. scheduleRefresh uses this value.
     */
    fun pollingInterval(): Long {
        return if (isActive() || anyKidRefreshPending()) 10_000 else 30_000
    }

    fun defaultKid(): String? {
        return selectedKid?.version
    }

    fun defaultKidGetTimestamp(): Long? {
        return selectedKid?.locationRateInterval
    }

    /**
     * Leaves selectedKid and kidsList as they are and resets only the add-kid state.
     */
    fun clearSelection() {
        // clears selected kid info
        onboardingData = null
        selectedKidId = null
    }

    fun grantDevice(
        imei: String,
        phone: String
    ): io.reactivex.Observable<GrantResponse> {
        // Builds the request with retries turned off (maxCount 0, oneShot), so a failed grant
        // reaches the subscriber directly.
        return serviceProvider.platformProvider.grant(
            buildGrantRequest(imei, phone),
            RequestOverrides(
                retryOptions = RetryOptions(
                    maxCount = 0,
                    oneShot = true
                ),
                timeoutOptions = TimeoutOptions(
                    read = 0
                )
            )
        )
    }

    fun anyKidHasLocationFlag(): Boolean {
        // Uses the kid's model as the device marker, so any kid with a non-empty model counts.
        return kidsList.any { !it.model.isNullOrEmpty() }
    }

    fun createKid(app: Application, adminUserID: String): io.reactivex.Observable<KidsWatchDetail> {
        // buildOnboardKid dereferences onboardingData with !!, so setOnboardingData must run first
        // or this throws.
        val request = buildOnboardKid()

        return serviceProvider.platformProvider
            .createThing<Kid>(request)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { thing ->
                KidDetailMapper().observeKidDetail(
                    thing,
                    app,
                    adminUserID
                )
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { addedKid ->
                val list = kidsList as MutableList<KidsWatchDetail>
                // The new kid is appended to the current list and becomes selectedKid. This runs
                // on the main thread, after the mapper has run on io.
                list.add(addedKid)
                kidsList = list
                selectedKidId = addedKid.id
                selectedKid = addedKid
            }
    }

    fun hasTimer(kid: KidsWatchDetail): Boolean {
        return liveTrackingTimers.containsKey(kid.id)
    }

    fun isCellularLinked(): Boolean {
        return preferenceUtil.hasUserSetOrFetchedScheduledSchoolModes()
    }

    fun initiateVideoCall(deviceId: String, userPhoneNumber: String): io.reactivex.Observable<VideoCallInitiationResponse> {
        return serviceProvider.platformProvider
            .initiateVideoCall(
                buildVideoCallRequest(deviceId = deviceId, userPhoneNumber = userPhoneNumber)
            )
    }

    fun anyKidRefreshPending(): Boolean {
        // Each kid's model is used as the device id for the "<id>_REFRESH_WATCH_DATA" key. Kids
        // with a null model never count as pending.
        return kidsList.any { kid ->
            kid.model?.let {
                isRefreshPending(it)
            } ?: false
        }
    }

    fun isDeviceSelected(selectedDeviceId: String): Boolean {
        return preferenceUtil.getBooleanFlag(selectedDeviceId)
    }

    /** @noinspection CheckResult*/
    fun deleteAvatar(thingId: String): io.reactivex.Completable {
        return serviceProvider.platformProvider
            .deleteAvatar(thingId)
    }

    fun isKidStale(kid: KidsWatchDetail): Boolean {
        // A kid that has never synced is never stale.
        val lastSyncTime = kid.lastSyncDate?.time ?: return false
        // Stale means the last sync was more than 15 * 60 * 1000 = 900000 ms ago and some device
        // data is still missing or onboarding is unfinished. For example, a last sync 20 min
        // (1200000 ms) ago with a null signalStrength is stale. A last sync 10 min ago is not
        // stale, whatever else is missing.
        return (Date().time - lastSyncTime) > 15 * 60 * 1000
                && (
                kid.locationSensor == null
                        || kid.signalStrength == null
                        || kid.onboardingStatus != DeviceOnboardingStatus.ONBOARDED
                )
    }

    /** @noinspection CheckResult*/
    fun deleteDevice(deviceId: String): io.reactivex.Completable {
        return serviceProvider.platformProvider
            .deleteDevice(deviceId)
    }

    fun isSilentModePending(kidId: String): Boolean {
        // An outstanding user request counts as pending even before the backend reports
        // WAITING_FOR_DEVICE_TO_REPORT_FALSE.
        val isRequested = silentModeRequests[kidId] == true
        val isActiveResponse = hardwareResponseByKid[kidId]
            ?.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.WAITING_FOR_DEVICE_TO_REPORT_FALSE

        return isRequested || isActiveResponse
    }

    /** @noinspection CheckResult*/
    fun deleteKid(kidId: String): io.reactivex.Completable {
        return serviceProvider.platformProvider
            .deleteThing(kidId)
            .doOnComplete {
                // Runs only after the server delete completes. The kid is removed from memory, and
                // selectedKid becomes null if it was the deleted kid.
                val list = kidsList as MutableList<KidsWatchDetail>
                list.removeIf { kid -> kid.id == kidId }
                kidsList = list
                selectedKid = kidsList.firstOrNull { it.id == selectedKid?.id }
            }
    }

    fun isSilentModeActive(kidId: String): Boolean {
        // Same rule as isSilentModePending, except the backend status checked is
        // WAITING_FOR_DEVICE_TO_REPORT_TRUE.
        val isRequested = silentModeRequests[kidId] == true
        val isActiveResponse = hardwareResponseByKid[kidId]
            ?.forceSilentModeStatus == HardwareEnabledResponse.AsyncStatus.WAITING_FOR_DEVICE_TO_REPORT_TRUE

        return isRequested || isActiveResponse
    }

    fun isSosContact(
        thingId: String,
        thingUserId: String,
        msisdn: String
    ): io.reactivex.Observable<SosContactsResponse> {
        return serviceProvider.platformProvider
            .isSosContact(
                buildSosRequest(
                    thingId = thingId,
                    thingUserId = thingUserId,
                    msisdn = msisdn
                )
            )
    }

    fun isFeatureEnabled(): Boolean {
        return preferenceUtil.hasSelectedHybridMapView()
    }

    fun isLiveTrackingEnabled(kid: KidsWatchDetail): Boolean {
        return liveTrackingFlags[kid.id] ?: false
    }

    fun loadingState(): ObservableBoolean {
        return loadingState
    }

    fun isLocationEnabled(kid: KidsWatchDetail): Boolean {
        return locationFlags[kid.id] ?: false
    }

    fun linkDevice(
        thingId: String,
        imei: String,
        locationConsent: AcceptedLocationConsent?,
        iccid: String?
    ): io.reactivex.Observable<RegisterDeviceResponse> {
        // Registers the IMEI as a watch on an existing kid. The product and model are fixed, and
        // iccid and the consent may be null.
        return serviceProvider.platformProvider
            .linkExistingDeviceToThing(
                thingId = thingId,
                operation = DeviceLinkOperation(
                    kind = DeviceLinkOperation.Kind.REGISTER,
                    identifier = imei,
                    product = Product.KIDSWATCH,
                    lastFourIcc = iccid,
                    model = DeviceModelType.WATCH1,
                    location = locationConsent
                )
            )
    }

    fun disableHardware(deviceId: String): io.reactivex.Observable<HardwareEnabledResponse> {
        // Sends forceSilentMode = false. enableHardware sends the same request with true.
        return serviceProvider.platformProvider
            .updateHardwareEnabled(
                thingId = deviceId,
                updateHardwareEnabledRequest = UpdateHardwareEnabledRequest(
                    forceSilentMode = false
                )
            )
    }

    fun restoreState(savedInstanceState: Bundle) {
        // From API 33 the typed getParcelableArrayList overload is used, and older releases fall
        // back to the deprecated untyped one.
        val parsedKidList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelableArrayList(
                "KID_LIST",
                KidsWatchDetail::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelableArrayList<KidsWatchDetail>("KID_LIST")
        }

        // A missing KID_LIST entry leaves the current list as it is instead of clearing it.
        parsedKidList?.let { kidsList = it }

        val persistedKid = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getParcelable(
                "CURRENTLY_SELECTED_KID",
                KidsWatchDetail::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getParcelable<Parcelable>("CURRENTLY_SELECTED_KID") as? KidsWatchDetail
        }

        // The restored kid is stored as it was saved. The selectedKid getter then swaps in the
        // kidsList entry with the same id, if one exists.
        persistedKid?.let {
            selectedKid = it
        }
    }
    /** @noinspection CheckResult*/
    fun enableHardware(deviceId: String): io.reactivex.Observable<HardwareEnabledResponse> {
        return serviceProvider.platformProvider
            .updateHardwareEnabled(
                thingId = deviceId,
                updateHardwareEnabledRequest = UpdateHardwareEnabledRequest(forceSilentMode = true)
            )
    }

    fun preCheckDevice(imei: String, iccid: String?): io.reactivex.Observable<PrecheckResponse> {
        // Asks the backend to validate the IMEI and the optional ICC digits, with
        // prepareOnboarding set.
        return serviceProvider.platformProvider.preCheck(buildPrecheckRequest(imei, iccid))
    }

    /** @noinspection CheckResult*/
    fun requestDeviceLocation(deviceId: String): io.reactivex.Observable<DeviceLocationPing> {
        return serviceProvider.platformProvider
            .getDeviceLocation(
                deviceId,
                DeviceLocationPingRequest(DeviceLocationPing.TriggerType.PASSIVE)
            )
    }

    fun setOnboardingData(
        name: String,
        relation: String?,
        imageFileName: String?,
        birthdateDay: Int?,
        birthdateMonth: Int?,
        birthdateYear: Int?
    ) {
        // A birthdate is built only when day, month and year are all present. Joda LocalDate
        // rejects impossible dates by throwing, so (2015, 2, 30) fails here. (2015, 3, 7) becomes
        // local midnight on 7 March 2015.
        val parsedBirthdate = if (
            birthdateDay != null && birthdateMonth != null && birthdateYear != null
        ) {
            LocalDate(birthdateYear, birthdateMonth, birthdateDay).toDate()
        } else {
            null
        }

        // Each call replaces the whole object and resets coppa to null, so acceptTerms must run
        // after this call for the terms to reach buildOnboardKid.
        onboardingData = AddKid(
            name = name,
            relation = relation,
            birthdate = parsedBirthdate,
            imagePath = imageFileName,
            coppa = null
        )
    }

    fun setDeviceFlag(selectedDeviceId: String, value: Boolean) {
        preferenceUtil.setBooleanFlag(key = selectedDeviceId, value = value)
    }

    fun saveDeviceSetting(imei: String, value: String) {
        preferenceUtil.setStringValue(imei, value)
    }

    fun setAppFlag(value: Boolean) {
        preferenceUtil.setUserSetOrFetchedScheduledSchoolModes(value)
    }

    // Flags the device's watch data for refresh; any pending flag shortens the polling interval.
    fun setRefreshWatchData(deviceId: String, pending: Boolean) {
        // isRefreshPending only checks that this key exists, through isKeySet.
        preferenceUtil.setBooleanFlagByKey(
            "${deviceId}_REFRESH_WATCH_DATA",
            pending
        )
    }

    fun setGlobalFlag(value: Boolean) {
        preferenceUtil.setUserSelectedHybridMapView(value)
    }

    /** @noinspection CheckResult*/
    fun getTrackingRate(
        kid: KidsWatchDetail,
        deviceId: String
    ): io.reactivex.Observable<Pair<KidsWatchDetail, TrackingRateResponse>> {
        // Combines the rate into the kid through the mapper, stores the updated kid in memory, and
        // emits it together with the raw response.
        return serviceProvider.platformProvider
            .getTrackingRate(deviceId)
            .map { rate ->
                Pair(
                    KidDetailMapper().applyTrackingRate(
                        kid,
                        rate
                    ),
                    rate
                )
            }
            .doOnNext { updated ->
                updateInMemoryKidList(updated.first)
            }
    }

    fun setLiveTracking(kid: KidsWatchDetail, isTracking: Boolean) {
        liveTrackingFlags[kid.id] = isTracking
    }

    fun setLocationTracking(kid: KidsWatchDetail, isEnabled: Boolean) {
        locationFlags[kid.id] = isEnabled
    }

    fun getDeviceSetting(imei: String): String? {
        return preferenceUtil.getStringValue(imei)
    }

    override fun save(kid: KidsWatchDetail) {
        // Cancels and forgets the kid's live-tracking timer, and does nothing if the kid has none.
        liveTrackingTimers.remove(kid.id)?.cancel()
    }

    override fun isActive(): Boolean {
        // True only for kids flagged as live tracking whose endingAt is still in the future. A
        // null endingAt does not count.
        return kidsList.any { kid ->
            kid.isLiveTracking &&
                    kid.liveTracking?.endingAt?.let { DateTime(it).isAfterNow } == true
        }
    }

    override fun refresh(kid: KidsWatchDetail): KidsWatchDetail {
        // Falls back to the given instance when the id is no longer in kidsList.
        return kidsList.find { it.id == kid.id } ?: kid
    }

    /** @noinspection CheckResult*/
    fun getHardwareEnabled(deviceId: String): io.reactivex.Observable<HardwareEnabledResponse> {
        return serviceProvider.platformProvider.getHardwareEnabled(deviceId)
    }

    fun setKidLocation(kid: KidsWatchDetail, isSilent: Boolean) {
        // The mapper produces a copy with the silent flag, and only memory is updated. No request
        // is sent.
        val updated = KidDetailMapper().withSilentMode(kid, isSilent)
        updateInMemoryKidList(updated)
    }

    override fun startCountdown(kid: KidsWatchDetail, timer: LiveTrackingCountdownTimer) {

        // Cancels any previous timer first, so two countdowns never run for one kid.
        if (hasTimer(kid)) {
            save(kid)
        }

        liveTrackingTimers[kid.id] = timer
    }

    fun scheduleRefresh(getThingsRunnable: Runnable) {
        // The delay is read when this is called, so a change in live-tracking state takes effect
        // from the next scheduling.
        handler.postDelayed(getThingsRunnable, pollingInterval())
    }

    override fun durationUntil(trackingEndTime: Date): Long {
        val now = DateTime.now()
        val end = DateTime(trackingEndTime)
        // secondsBetween truncates to whole seconds, and the result is negative once the end time
        // has passed. For an end 90.7 s ahead the result is 90 * 1000 = 90000 ms.
        return Seconds.secondsBetween(now, end).seconds * 1000L
    }

    // fetches kid from api and updates the cache.
    /** @noinspection CheckResult*/
    fun fetchKid(
        app: Application,
        thingId: String,
        adminUserID: String,
        preferCache: Boolean = false
    ): io.reactivex.Observable<KidsWatchDetail> {
        // PREFER lets the SDK answer from its cache, and REFRESH forces a network read.
        val strategy = if (preferCache) {
            NormalResponseStrategy(CacheMode.PREFER)
        } else {
            NormalResponseStrategy(CacheMode.REFRESH)
        }

        return serviceProvider.platformProvider
            .getThing<Kid>(thingId, RequestOverrides(responseStrategy = strategy))
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { thing ->
                KidDetailMapper().observeKidDetail(
                    thing,
                    app,
                    adminUserID
                )
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { detail ->
                updateInMemoryKidList(detail)
            }
    }

    /** @noinspection CheckResult*/
    fun initiateBuzzer(deviceId: String): io.reactivex.Completable {
        return serviceProvider.platformProvider
            .initiateBuzzer(thingId = deviceId, onOffBuzzerRequestRequest = OnOffBuzzerRequest())
    }

    /** @noinspection CheckResult*/
    fun updateTrackingRate(deviceId: String): io.reactivex.Completable {
        // Switches the device to LIVE mode with a duration value of 15 * 60 = 900.
        return serviceProvider.platformProvider
            .updateTrackingRate(
                deviceId = deviceId,
                updateTrackingRateRequest = UpdateTrackingRateRequest(
                    trackingMode = LiveTrackingData.Mode.LIVE.toString(),
                    duration = 15 * 60
                )
            )
    }

    fun cancelRefresh() {
        // A null token removes every pending callback on this handler, including any runnable
        // posted by scheduleRefresh.
        handler.removeCallbacksAndMessages(null)
    }

    /** @noinspection CheckResult*/
    fun switchToNormalRate(
        kid: KidsWatchDetail,
        deviceId: String
    ): io.reactivex.Single<KidsWatchDetail> {
        return serviceProvider.platformProvider
            .updateTrackingRate(
                deviceId,
                UpdateTrackingRateRequest(
                    trackingMode = LiveTrackingData.Mode.NORMAL.toString()
                )
            )
            .doOnComplete {
                // The tracking mode is reset in memory only after the server call completes.
                val updated = KidDetailMapper().resetTrackingMode(kid)
                updateInMemoryKidList(updated)
            }
            .toSingle { kidsList.find { it.id == kid.id } }
    }

    fun findKidByDeviceId(deviceId: String): KidsWatchDetail? {
        for (current in kidsList) {
            // Matches on the kid's model field, which this class also uses as the device id in
            // anyKidRefreshPending.
            if (current.model == deviceId) {
                return current
            }
        }
        return null
    }

    // fetchKids replace the last cached result.
    /** @noinspection CheckResult*/
    fun fetchKids(
        app: Application,
        adminUserID: String,
        preferCache: Boolean = false
    ): io.reactivex.Observable<List<KidsWatchDetail>> {
        val strategy = if (preferCache) {
            NormalResponseStrategy(CacheMode.PREFER)
        } else {
            NormalResponseStrategy(CacheMode.REFRESH)
        }

        // Date() is passed as the request time. Each emission replaces the whole in-memory list.
        return serviceProvider.platformProvider
            .getThings<Kid>(Date(), RequestOverrides(responseStrategy = strategy))
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { things ->
                KidDetailMapper().observeKidDetails(
                    things,
                    app,
                    adminUserID
                )
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { freshList ->
                sharedPreferenceManager.saveKidsWatchDetails(
                    "KIDS_FOR_VIDEO_CALL",
                    freshList
                )

                // The list is replaced first so that seeding and the two other repositories all
                // see the new kidsList.
                replaceKidsList(freshList)
                seedSensorHistory(kidsList)
                locationHistoryRepository.recordKidLocations(kidsList)
                highlightRepository.applyKidWatchDetails(kidsList.toMutableList())
            }
    }

    fun setHardwareResponse(kidId: String, response: HardwareEnabledResponse) {
        // A backend response ends the local request, so the pending or active state then depends
        // only on the reported status.
        hardwareResponseByKid[kidId] = response
        silentModeRequests[kidId] = false
    }

    fun setSilentMode(kidId: String, isSilent: Boolean) {
        silentModeRequests[kidId] = isSilent
    }

    /** @noinspection CheckResult*/
    fun updateKidDetails(
        app: Application,
        kidsWatchDetail: KidsWatchDetail,
        adminUserID: String,
        name: String,
        note: String?,
        birthdate: Date?
    ): io.reactivex.Observable<KidsWatchDetail> {
        return serviceProvider.platformProvider
            .updateThing<Kid>(
                thing = buildUpdateKid(
                    kidsWatchDetail,
                    name,
                    note,
                    birthdate
                )
            )
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { thing ->
                KidDetailMapper().observeKidDetail(
                    thing,
                    app,
                    adminUserID
                )
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { updated ->
                updateInMemoryKidList(
                    kid = updated
                )
            }
    }

    /** @noinspection CheckResult*/
    fun fetchSensorHistory(app: Application, kid: KidsWatchDetail): io.reactivex.Observable<List<LocationSensor>> {
        // Asks for location readings from the last 15 minutes. They are converted on io and merged
        // into the kid's history on the main thread.
        return serviceProvider.platformProvider
            .getSensorHistory<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor>(
                thingId = kid.id,
                type = Sensor.Type.LOCATION,
                checkin = DateTime().minusMinutes(15).toDate()
            )
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { sensors -> KidDetailMapper().toLocationSensorList(sensors) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { sensorList ->
                addSensorPoints(kid, sensorList)
            }
    }

    /** @noinspection CheckResult*/
    fun setHardwareEnabled(deviceId: String, isEnabled: Boolean): io.reactivex.Observable<HardwareEnabledResponse> {
        return serviceProvider.platformProvider
            .updateHardwareEnabled(
                thingId = deviceId,
                updateHardwareEnabledRequest = UpdateHardwareEnabledRequest(
                    cameraEnabled = isEnabled
                )
            )
    }

    /** @noinspection CheckResult*/
    fun setSoundSettings(
        thingId: String,
        muted: Boolean
    ): io.reactivex.Observable<SoundSettingsResponse> {
        // Passes muted straight through as the request's sound field.
        return serviceProvider.platformProvider
            .updateSoundSettings(
                thingId,
                SoundSettingsRequest(
                    sound = muted
                )
            )
    }

    /** @noinspection CheckResult*/
    fun getParentalControls(thingId: String): io.reactivex.Observable<ParentalControlSettings> {
        return serviceProvider.platformProvider
            .getParentalControls(thingId = thingId)
    }

    /** @noinspection CheckResult*/
    fun updateKidRate(
        app: Application,
        kid: KidsWatchDetail,
        adminUserID: String,
        interval: Long?,
        rateType: Kid.LocationRateType
    ): io.reactivex.Observable<KidsWatchDetail> {

        return serviceProvider.platformProvider
            .updateThing<Kid>(
                buildUpdateKid(
                    kid = kid,
                    locationRateInterval = interval,
                    locationRateProfile = rateType
                )
            )
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { thing ->
                KidDetailMapper().observeKidDetail(
                    thing,
                    app,
                    adminUserID
                )
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers
                .mainThread()
            )
            .doOnNext { detail ->
                updateInMemoryKidList(
                    kid = detail
                )
            }
    }

    fun isRefreshPending(deviceId: String): Boolean {
        return preferenceUtil.isKeySet("${deviceId}_REFRESH_WATCH_DATA")
    }

    /** @noinspection CheckResult*/
    fun getSoundSettings(thingID: String): io.reactivex.Observable<SoundSettingsResponse> {
        return serviceProvider.platformProvider
            .getSoundSetting(thingID)
    }

    // updating parental controls (9 settings)
    /** @noinspection CheckResult*/
    @Suppress("LongParameterList")
    fun updateParentalControls(
        thingId: String,
        balanceEnabled: Boolean,
        callLogEnabled: Boolean,
        contactsEnabled: Boolean,
        devicesEnabled: Boolean,
        locationEnabled: Boolean,
        policiesPhoneEnabled: Boolean,
        schoolModeEnabled: Boolean,
        wifiEnabled: Boolean,
        voiceAssistantEnabled: Boolean
    ): io.reactivex.Observable<ParentalControlSettings> {
        // Arguments are positional, and the seventh is always false, whatever the caller passes.
        return serviceProvider.platformProvider
            .updateParentalControls(
                thingId = thingId,
                parentalControlSettings = ParentalControlSettings(
                    thingId,
                    balanceEnabled,
                    callLogEnabled,
                    contactsEnabled,
                    devicesEnabled,
                    locationEnabled,
                    false,
                    policiesPhoneEnabled,
                    schoolModeEnabled,
                    wifiEnabled,
                    voiceAssistantEnabled
                )
            )
    }

    // attaches the accepted COPPA terms to the in memory onboarding data, which is used
    // later when the onboarding request is built.
    fun acceptTerms(coppa: TermsDocument) {
        // Does nothing when no onboarding data exists, so the terms are dropped unless
        // setOnboardingData ran first.
        onboardingData?.let {
            onboardingData = it.copy(
                coppa = AcceptedTerms(
                    version = coppa.getVersion(),
                    modifiedDateTime = Date()
                )
            )
        }
    }

    fun getRecentSensorPoints(kid: KidsWatchDetail): List<LocationSensor>? {
        // Recent points are only given for kids that are live tracking. Otherwise this returns
        // null.
        if (!kid.isLiveTracking) {
            return null
        }

        // Points at or after liveTracking.startedAt are kept. A point with a null updateDate
        // compares as -1 and is left out. The history is already sorted, so this list is in time
        // order.
        val liveTrackingPoints = sensorHistoryByKid[kid.id]
            ?.filter {
                (it.updateDate?.compareTo(kid.liveTracking?.startedAt) ?: -1) >= 0
            }
            ?.toMutableList()

        // Points before the start of live tracking. A null updateDate compares as 1 here, so such
        // points fall in neither group.
        val trimmedNormalPoints = sensorHistoryByKid[kid.id]?.filter {
            (it.updateDate?.compareTo(kid.liveTracking?.startedAt) ?: 1) < 0
        }


        // After sorting, the earliest pre-start point is prepended only if isOlderThanSeconds says
        // it is not older than 5 seconds. For example, with a start at 12:00:00 and points at
        // 11:59:58, 12:00:03 and 12:00:10, the result is [12:00:03, 12:00:10], with 11:59:58 in
        // front only if that check allows it.
        trimmedNormalPoints?.sortedBy { point -> point.updateDate }?.let {
            if (it.isNotEmpty()) {
                val firstDate = it.first().updateDate
                if (firstDate != null
                    && !(ScheduleDateTimeUtils.isOlderThanSeconds(
                        firstDate, 5
                    )) && (liveTrackingPoints != null)
                ) {
                    liveTrackingPoints.add(0, it.first())
                }
            }
        }

        return (liveTrackingPoints)
    }

    fun buildLocationConsent(terms: Terms?): AcceptedLocationConsent? {
        // Returns null when no terms are given. Otherwise it stamps the consent with the current
        // time, the fixed source and platform strings, and the running app version.
        return terms?.let {
            AcceptedLocationConsent(
                source = "COPPA",
                version = it.version,
                modifiedDateTime = Date(),
                platform = "ANDROID",
                applicationVersion = VersionUtil.getCurrentAppVersion().version
            )
        }

    }

    fun clearKids() {
        // Sets a new empty ArrayList rather than clearing the old list, so other code still
        // holding the old list is not affected.
        kidsList = ArrayList()
    }

    /** @noinspection CheckResult*/
    fun uploadAvatar(thingId: String, filePath: String): io.reactivex.Completable {
        return serviceProvider.platformProvider
            .uploadAvatar(thingId, filePath)
    }

    private fun buildGrantRequest(
        deviceSerialNumber: String,
        number: String
    ): GrantRequest {
        return GrantRequest(
            DeviceModelType.WATCH1,
            deviceSerialNumber,
            Product.KIDSWATCH,
            number
        )
    }

    private fun buildOnboardKid(): OnboardKid {
        // Throws NullPointerException if setOnboardingData was never called or clearSelection
        // reset the data.
        val source = onboardingData!!

        return OnboardKid(
            name = source.name,
            notes = "Pennystone Kids Watch Entity",
            watchType = Kid.Type.CHILD,
            relation = source.relation,
            birthdate = source.birthdate,
            coppa = source.coppa
        )
    }

    private fun buildPrecheckRequest(
        deviceSerialNumber: String,
        number: String?
    ): PrecheckRequest {
        return PrecheckRequest(
            deviceModelType = DeviceModelType.WATCH1,
            hardwareId = deviceSerialNumber,
            productType = Product.KIDSWATCH,
            prepareOnboarding = true,
            lastFourIcc = number
        )
    }

    private fun buildVideoCallRequest(
        deviceId: String,
        userPhoneNumber: String
    ): VideoCallInitiationRequest {
        return VideoCallInitiationRequest(
            deviceId = deviceId,
            msisdn = userPhoneNumber
        )
    }

    private fun buildSosRequest(
        thingId: String,
        thingUserId: String,
        msisdn: String
    ): SosContactsRequest {
        return SosContactsRequest(
            thingId = thingId,
            thingUserId = thingUserId,
            msisdn = msisdn
        )
    }

    private fun buildUpdateKid(
        kid: KidsWatchDetail,
        name: String? = null,
        note: String? = null,
        birthdate: Date? = null,
        locationRateInterval: Long? = null,
        locationRateProfile: Kid.LocationRateType? = null
    ): UpdateKid {
        // For each optional argument left null, the kid's current value is used instead: name from
        // kid.msisdn, relation from kid.note, birthdate from kid.activatedDate, and the rate
        // interval and type from the kid. The rate profile is always PREDEFINED.
        return UpdateKid(
            thingId = kid.id,
            name = name ?: kid.msisdn,
            relation = note ?: kid.note,
            birthdate = birthdate ?: kid.activatedDate,
            locationRateValueInSeconds = locationRateInterval ?: kid.locationRateInterval,
            locationRateProfile = Kid.LocationRateProfile.PREDEFINED,
            locationRateType = locationRateProfile ?: kid.locationRateType,
        )
    }

    // used after an update call to sync the selected kid with the new instance.
    fun updateInMemoryKidList(kid: KidsWatchDetail) {
        Logger.log("DEBUG ThingRepository updateInMemoryKidList - CALLED: ${kid.msisdn}")

        // Swaps in the matching entry by id and keeps the position of every other entry.
        val updatedList = kidsList.map {
            if (it.id == kid.id) kid else it
        }.toMutableList()

        val exists = updatedList.any { it.id == kid.id }

        // A kid not yet in memory is appended at the end.
        if (!exists) {
            updatedList.add(kid)
        }

        // this keeps in memory list and selectedKid aligned.
        replaceKidsList(updatedList)
    }

    private fun replaceKidsList(list: List<KidsWatchDetail>) {

        // The list must be assigned before selectedKid is resolved again, so the lookup by id runs
        // against the new list. A selected kid that is absent from the new list becomes null.
        kidsList = list
        selectedKid = kidsList
            .firstOrNull { it.id == selectedKid?.id }


    }

    private fun seedSensorHistory(list: List<KidsWatchDetail>) {
        for (kidsWatchDetail in list) {
            // Creates the history list the first time a kid is seen, and never resets an existing
            // one.
            if (!sensorHistoryByKid.containsKey(kidsWatchDetail.id)) {
                sensorHistoryByKid[kidsWatchDetail.id] = ArrayList()
            }

            // Adds the kid's latest reading, if it has one. Duplicates are skipped by
            // addSensorPoints.
            kidsWatchDetail.locationSensor?.let {
                addSensorPoints(kidsWatchDetail, listOf(it))
            }
        }
    }

    private fun addSensorPoints(kid: KidsWatchDetail, pings: List<LocationSensor>) {
        for (sensor in pings) {
            // The check is true only when a history list exists and has no point with the same
            // updateDate. So points for an unseeded kid are dropped, and repeats are ignored.
            if (sensorHistoryByKid[kid.id]?.any { it.updateDate == sensor.updateDate } == false) {
                sensorHistoryByKid[kid.id]?.add(sensor)
            }
        }
        // Re-sorting after each merge keeps the history in time order, which getRecentSensorPoints
        // relies on.
        sensorHistoryByKid[kid.id]?.sortBy { it.updateDate }
    }

}
