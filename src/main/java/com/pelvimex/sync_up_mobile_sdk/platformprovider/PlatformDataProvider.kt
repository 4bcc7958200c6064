/*
 * Exposes the platform REST API to the rest of the SDK as RxJava streams. The constructor builds
 * three Retrofit-backed RequestExecutor instances over one injected OkHttpClient and one base URL,
 * and then restores a stored tmoId into analytics. The executors differ in their service interface
 * and in whether the shared Gson with the model adapter factories is used. Apart from the non-demo
 * branch of the password getToken, each request method builds a small call object from its
 * arguments, an executor and the RequestOverrides, and hands it to a response strategy. It then
 * returns the strategy's stream subscribed on the IO scheduler and observed on the Android main
 * thread. Where the code casts a call object, the cast shows it is a function from CacheMode to a
 * Single, which the strategy invokes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SENSOR_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.UPDATE_THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ONBOARD_THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.PersonTrackerSharing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.ThingIdPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Highlights
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ParentalControlSettings
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.WatchInformation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.CreateAlarmRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.AppVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed.Breed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CalendarEventType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CreateApptRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.GetApptResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistoryData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LOCATION_HISTORY_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.MotionLock
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.PrecheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RatePlan
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SoundSettingsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateHardwareEnabledRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateTrackingRateRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLocationPingRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.SoundSettingsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.FirmwareVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ReportDeviceDataRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.SEND_INVITE_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.TrackerCoppaHead
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.locationhistory.LocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CallLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CallLogHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CommunicationLogHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.SmsLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.SmsLogHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ondemandlocation.OnDemandLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.PlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.CreateRewardRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.CreateScheduledTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.CreateSilentScheduleRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.ScheduledSchoolMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.CreateAlertRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts.SosContactsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts.SosContactsResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.CreateTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.telemetry.TelemetryPayload
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.PhoneLinesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardAllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateAllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimelineResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.UserNotification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling.VideoCallInitiationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling.VideoCallInitiationResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.FamilyLocationUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UpdateTermsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.StandAloneAuthApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import javax.inject.Inject

/**
 * Built by injection. client is only a constructor parameter, so it is used while the executors
 * are built and is not kept as a field. buildConfig, preferenceSettingsManager and analytics stay
 * as internal fields. Because they are internal, call objects that receive the provider itself can
 * read them from within the module. buildConfig is also read again at call time by the password
 * getToken to decide whether demo logins are allowed.
 */
internal class PlatformDataProvider @Inject constructor(
    client: OkHttpClient,
    internal val buildConfig: IBuildConfigProvider,
    internal val preferenceSettingsManager: PreferenceSettingsManager,
    internal val analytics: Analytics
) :
    PlatformServiceProvider {
    /**
     * Main executor: ApiService on the shared base URL, parsing and serializing with the companion
     * Gson, so the six registered adapter factories take part. Every request method uses it except
     * getAllThings, postTelemetryPlatform and getAuthToken.
     */
    val executor: RequestExecutor<ApiService>
    /**
     * Second ApiService executor whose converter is GsonConverterFactory.create() with no
     * argument, which makes its own default Gson, so none of the six adapter factories apply.
     * getAllThings is its only user. Moving another call onto it, or moving getAllThings back to
     * executor, changes how that call's JSON is mapped to models.
     */
    val newExecutorData: RequestExecutor<ApiService>
    /**
     * Executor over the separate StandAloneAuthApiService interface, using the shared Gson, client
     * and base URL. Only postTelemetryPlatform and getAuthToken send through it.
     */
    val standAloneAuthExecutor: RequestExecutor<StandAloneAuthApiService>

    /**
     * Companion members are created once per class load and shared by every instance, so all
     * providers serialize with the same Gson configuration and use the same call adapter.
     */
    companion object {
        // Shared Gson instance with the model type adapter factories
        private val gson: Gson = GsonBuilder().apply {
            // If two of these factories handle the same type, Gson consults the one registered
            // later first, so reordering these lines can change which adapter reads or writes a
            // model.
            registerTypeAdapterFactory(THING_ADAPTER_FACTORY)
            registerTypeAdapterFactory(UPDATE_THING_ADAPTER_FACTORY)
            registerTypeAdapterFactory(ONBOARD_THING_ADAPTER_FACTORY)
            registerTypeAdapterFactory(SENSOR_ADAPTER_FACTORY)
            registerTypeAdapterFactory(LOCATION_HISTORY_FACTORY)
            registerTypeAdapterFactory(SEND_INVITE_FACTORY)
        }.create()

        // createWithScheduler makes every Rx call from all three Retrofit services subscribe on
        // Schedulers.io() by itself. The HTTP work therefore runs on an IO thread whichever thread
        // the strategy subscribes from.
        private val rxAdapter: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(
            Schedulers.io()
        )
    }

    /**
     * The three executor vals are declared without initializers, so Kotlin requires each to be
     * assigned exactly once here. The preference restore runs last, after all three exist.
     */
    init {

        // with makes the fresh Retrofit.Builder the receiver, so baseUrl is called on it. The
        // block's last expression, the wrapped RequestExecutor, is the value assigned to executor.
        executor = with(
            Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(gson)
                )
                .addCallAdapterFactory(rxAdapter)
                .client(client)
        ) {
            // The !! throws NullPointerException when baseApiUrl is null, aborting construction
            // before any executor exists. Retrofit's baseUrl also throws IllegalArgumentException
            // unless the URL path ends in a slash: a URL ending in /api/ is accepted, one ending
            // in /api is rejected. The same URL is read for all three executors.
            baseUrl(buildConfig.baseApiUrl!!)
                .build()
                .create(ApiService::class.java)
                .let { RequestExecutor(it) }
        }
        // Built exactly like executor except for the converter. No Gson is passed, so Retrofit's
        // converter creates its own default instance.
        newExecutorData = with(
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(rxAdapter)
                .client(client)
        ) {
            baseUrl(buildConfig.baseApiUrl!!)
                .build()
                .create(ApiService::class.java)
                .let { RequestExecutor(it) }
        }
        // Despite its name, authGson is a configured Retrofit.Builder, not a Gson. Its base URL
        // and service interface are applied in the next statement.
        val authGson = Retrofit.Builder()
            .addConverterFactory(
                GsonConverterFactory.create(gson)
            )
            .addCallAdapterFactory(rxAdapter)
            .client(client)
        // Completes that builder against StandAloneAuthApiService. Sharing rxAdapter and client
        // gives these calls the same IO scheduling and HTTP stack as the main executor.
        standAloneAuthExecutor =
            authGson.baseUrl(buildConfig.baseApiUrl!!)
                .build()
                .create(StandAloneAuthApiService::class.java)
                .let { RequestExecutor(it) }

        // Restore the stored TMO ID for analytics events
        val prefs = PreferenceManager.getDefaultSharedPreferences(preferenceSettingsManager.context)
        // getString returns null when tmoId was never stored, and the safe call then skips the
        // whole block. The value is kept JSON-encoded: an id abc is stored as the text "abc" with
        // its quotes and decoded back to abc on the next line.
        prefs.getString("tmoId", null)?.let {
            // Decoding goes through preferenceSettingsManager.gson, so the reading side uses that
            // manager's Gson rather than the companion one. Gson.fromJson may still return null,
            // which the following check handles.
            val tmoId = preferenceSettingsManager.gson.fromJson(it, String::class.java)
            // setTmoId is called only when a non-null id was decoded and
            // buildConfig.shouldIncludeTmoIdInAnalyticsEvents is true. Otherwise analytics is left
            // untouched here, even though an id is stored.
            if (tmoId != null && buildConfig.shouldIncludeTmoIdInAnalyticsEvents) {
                analytics.setTmoId(tmoId)
            }
        }

    }

    /**
     * Reads auth_id_token from the default shared preferences and decodes it with the manager's
     * Gson, the same way init decodes tmoId. It returns null when the key is absent. Nothing is
     * cached, so each call sees the currently stored value.
     */
    fun getTMOIDToken(): String? {
        val string = PreferenceManager.getDefaultSharedPreferences(preferenceSettingsManager.context)
            .getString("auth_id_token", null)
        return if (string != null) preferenceSettingsManager.gson.fromJson(string, String::class.java) else null
    }

    /**
     * Template for every request method below. A caller-supplied overrides.responseStrategy wins;
     * when overrides is null or carries no strategy, a new
     * NormalResponseStrategy(CacheMode.REFRESH) is built for this call only. overrides is also
     * handed to the call object, so its other settings still reach the request. subscribeOn moves
     * subscription off the caller's thread, and observeOn delivers items, completion and errors on
     * the Android main thread. JVM unit tests therefore need that scheduler replaced through
     * RxAndroidPlugins.
     */
    override fun getTasks(overrides: RequestOverrides?): Observable<List<Task>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(TasksLambda(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The CreateTaskRequest goes to CreateTaskCall as given. The Task items the caller sees are
     * whatever the strategy emits from that call.
     */
    override fun createTask(request: CreateTaskRequest, overrides: RequestOverrides?): Observable<Task> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateTaskCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * userTaskId and the JsonPatch list are forwarded in that order to UpdateTaskInvoke. The list
     * is not checked here, so an empty list reaches the call object as is.
     */
    override fun updateTask(userTaskId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Task> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateTaskInvoke(overrides, executor, userTaskId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns a Completable, so no body reaches the caller, and onComplete arrives on the main
     * thread like items do elsewhere.
     */
    override fun deleteTask(userTaskId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteTaskInvoke(overrides, executor, userTaskId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only the path string is forwarded. This method neither opens nor checks the file, so any
     * problem with it has to come back through the Completable's error.
     */
    override fun uploadUserAvatar(path: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UploadUserAvatarCall(overrides, executor, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same shape as uploadUserAvatar plus petId, which comes before path in the call object's
     * arguments.
     */
    override fun uploadAvatar(petId: String, path: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UploadAvatarInvoke(overrides, executor, petId, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Counterpart of uploadAvatar, keyed by the same petId; only completion or an error comes
     * back.
     */
    override fun deleteAvatar(petId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteAvatarLambda(overrides, executor, petId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * thingId is the only input to DismissSosInvoke; this method builds no request body of its
     * own.
     */
    override fun dismissSOS(thingId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DismissSosInvoke(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike the avatar uploads, this one returns the ContentDocument for contentId rather than a
     * bare Completable. path follows contentId in the call object.
     */
    override fun uploadThumbnail(
        contentId: String,
        path: String,
        overrides: RequestOverrides?
    ): Observable<ContentDocument> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UploadThumbnailCall(overrides, executor, contentId, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The model type is fixed by the return type here, so unlike getThing no cast is involved.
     */
    override fun getOnDemandLocation(thingId: String, overrides: RequestOverrides?): Observable<OnDemandLocation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(OnDemandLocationRequest(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns the whole List<LocationHistory> at once. There is no date or paging parameter,
     * unlike getDeviceLocationSensorHistory.
     */
    override fun getLocationHistory(
        thingId: String,
        overrides: RequestOverrides?
    ): Observable<List<LocationHistory>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(LocationHistoryRequest(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends the GrantRequest body and streams GrantResponse. The argument order overrides,
     * executor, request is the one used by most body-carrying calls in this class.
     */
    override fun grant(request: GrantRequest, overrides: RequestOverrides?): Observable<GrantResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GrantCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * SensorHistoryRequest is cast to a function from CacheMode to Single<List<T>> so the stream
     * matches the caller's T. Generic casts are erased at runtime, so nothing checks T here. T
     * must be the Sensor subtype the parsed items for the given type really are; otherwise
     * ClassCastException appears only where the caller reads an element. type and startDateTime
     * pass through unchanged.
     */
    override fun <T : Sensor> getSensorHistory(
        thingId: String,
        type: Sensor.Type,
        startDateTime: Date,
        overrides: RequestOverrides?
    ): Observable<List<T>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(SensorHistoryRequest(overrides, executor, thingId, type, startDateTime) as (CacheMode) -> Single<List<T>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId and the DeviceLocationPingRequest body are both forwarded. The result is a single
     * DeviceLocationPing type, not a history list.
     */
    override fun getDeviceLocation(
        deviceId: String,
        request: DeviceLocationPingRequest,
        overrides: RequestOverrides?
    ): Observable<DeviceLocationPing> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeviceLocationInvoker(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Single-contact lookup by contactId. getContacts fetches the full list and takes no id.
     */
    override fun getContact(contactId: String, overrides: RequestOverrides?): Observable<Contact> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetContactRequest(overrides, executor, contactId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same erased narrowing as getSensorHistory. ThingLambda's Single is treated as Single<T>, so
     * T must match the Thing subtype the shared Gson produces for this id.
     */
    override fun <T : Thing> getThing(id: String, overrides: RequestOverrides?): Observable<T> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ThingLambda(overrides, executor, id) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends an UpdateAllThing and casts the call to return Single<T>. Because it runs on executor,
     * the response is read with the shared Gson and its adapter factories.
     */
    override fun <T : AllThing> updateAllThing(
        thing: UpdateAllThing,
        overrides: RequestOverrides?
    ): Observable<T> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateAllThingInvoke(overrides, executor, thing) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The only method on newExecutorData, so its JSON is read by a default Gson without the six
     * adapter factories. getAllThing and updateAllThing run on executor instead. A null date is
     * forwarded as null, and the cast to List<T> is erased like the others.
     */
    override fun <T : AllThing> getAllThings(
        date: Date?,
        overrides: RequestOverrides?
    ): Observable<List<T>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetAllThingsRequest(overrides, newExecutorData, date) as (CacheMode) -> Single<List<T>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * What is sent comes entirely from the OnOffSensorRequest. The method adds nothing to it
     * besides deviceId.
     */
    override fun setDeviceLostModeOn(
        deviceId: String,
        request: OnOffSensorRequest,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderSetDeviceLostModeOnInvoke(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes one User despite the plural parameter name, and emits the User the call returns.
     */
    override fun saveUsers(users: User, overrides: RequestOverrides?): Observable<User> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderSaveUsersInvoke(overrides, executor, users))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * One of five calls here that receive the provider itself alongside the executor. UsersLambda
     * can therefore read the internal buildConfig, preferenceSettingsManager and analytics fields.
     */
    override fun getUsers(overrides: RequestOverrides?): Observable<User> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UsersLambda(overrides, executor, this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * overrides comes before locale in this signature, unlike most methods where overrides is
     * last. A null locale is forwarded to TermsLambda as null.
     */
    override fun getTerms(overrides: RequestOverrides?, locale: String?): Observable<List<TermsDocument>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(TermsLambda(overrides, executor, locale))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The UpdateTermsRequest yields a User, so callers get the updated user back rather than only
     * completion.
     */
    override fun updateUserTerms(request: UpdateTermsRequest, overrides: RequestOverrides?): Observable<User> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateUserTermsInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Fetches one Timeline by its own id; fetchTimelineByThingId pages through timelines by thing
     * instead.
     */
    override fun fetchTimelineById(timelineId: String, overrides: RequestOverrides?): Observable<Timeline> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(FetchTimelineByIdInvoke(overrides, executor, timelineId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * page is forwarded without bounds checking, so zero or negative values reach
     * FetchTimelineByThingIdInvoke as given.
     */
    override fun fetchTimelineByThingId(
        thingId: String,
        page: Int,
        overrides: RequestOverrides?
    ): Observable<AdventureTimelineResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(FetchTimelineByThingIdInvoke(overrides, executor, thingId, page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Goes through standAloneAuthExecutor, so the request is defined by StandAloneAuthApiService
     * rather than ApiService. overrides is the first parameter here, and the result is a raw
     * JsonObject rather than a typed model.
     */
    override fun postTelemetryPlatform(
        overrides: RequestOverrides?,
        installationId: String,
        telemetryPayload: TelemetryPayload
    ): Observable<JsonObject> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PostTelemetryPlatformCall(overrides, standAloneAuthExecutor, installationId, telemetryPayload))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Only overrides and executor reach GetContactsRequest; the method takes no filter or paging
     * argument.
     */
    override fun getContacts(overrides: RequestOverrides?): Observable<List<Contact>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetContactsRequest(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns a Completable, so the deleted Contact is not handed back.
     */
    override fun deleteContact(contactId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteContactLambda(overrides, executor, contactId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Like uploadThumbnail, the upload returns the owning object, here the Contact for contactId,
     * rather than a bare Completable.
     */
    override fun uploadContactIcon(
        contactId: String,
        path: String,
        overrides: RequestOverrides?
    ): Observable<Contact> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UploadContactIconCall(overrides, executor, contactId, path))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Updates reuse CreateContactRequest as the body type, so one model serves both create and
     * update; contactId picks the target.
     */
    override fun updateContact(
        contactId: String,
        request: CreateContactRequest,
        overrides: RequestOverrides?
    ): Observable<Contact> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateContactInvoke(overrides, executor, contactId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same CreateContactRequest body as updateContact, but with no id, since the contact does not
     * exist yet.
     */
    override fun createContact(
        request: CreateContactRequest,
        overrides: RequestOverrides?
    ): Observable<Contact> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateContactInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes no filter, so the list emitted is whatever GetAlarmsInvoke returns, unchanged.
     */
    override fun getAlarms(overrides: RequestOverrides?): Observable<List<Alarm>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetAlarmsInvoke(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The CreateAlarmRequest goes out and the resulting Alarm comes back through the strategy.
     */
    override fun createAlarm(
        request: CreateAlarmRequest,
        overrides: RequestOverrides?
    ): Observable<Alarm> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateAlarmInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike deleteGeofence, deleting an alarm returns no object, only completion or an error.
     */
    override fun deleteAlarm(alarmId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteAlarmCall(overrides, executor, alarmId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * JsonPatch updates here return the patched Alarm. patchAppointmentById takes the same patch
     * type but returns only completion.
     */
    override fun updateAlarm(
        alarmId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Alarm> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateAlarmInvoke(overrides, executor, alarmId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * The CreateTimelineRequest is sent through CreateTimelineCall, and the created Timeline
     * arrives on the main thread.
     */
    override fun createTimeline(
        timelineRequest: CreateTimelineRequest,
        overrides: RequestOverrides?
    ): Observable<Timeline> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateTimelineCall(overrides, executor, timelineRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * id is the timeline's id; the result is a Completable, as with the other deletes except
     * deleteGeofence.
     */
    override fun deleteTimeline(id: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteTimelineInvoke(overrides, executor, id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * role is required and status may be null. Both are forwarded to InvitesRequest unchanged, so
     * no default status is chosen here.
     */
    override fun getInvites(
        role: Role,
        status: Status?,
        overrides: RequestOverrides?
    ): Observable<Invites> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(InvitesRequest(overrides, executor, role, status))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * startDateTime is a Date, while limit and offset are nullable and passed on as given. Any
     * paging arithmetic is left to the caller and the call object.
     */
    override fun getDeviceLocationSensorHistory(
        deviceId: String,
        startDateTime: Date,
        limit: Int?,
        offset: Int?,
        overrides: RequestOverrides?
    ): Observable<DeviceLocationHistoryData> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeviceLocationSensorHistoryInvoker(overrides, executor, deviceId, startDateTime, limit, offset))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes only a nullable limit: no start date or offset, unlike getDeviceLocationSensorHistory.
     */
    override fun getDeviceLocationHistory(
        deviceId: String,
        limit: Int?,
        overrides: RequestOverrides?
    ): Observable<DeviceLocationHistory> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeviceLocationHistoryInvoker(overrides, executor, deviceId, limit))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Creation and update both send a CreateGeofenceRequest and both return a GeofenceResponse.
     */
    override fun createGeofence(
        request: CreateGeofenceRequest,
        overrides: RequestOverrides?
    ): Observable<GeofenceResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateGeofenceInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * geofenceId selects the geofence, and the body type is the same CreateGeofenceRequest that
     * createGeofence sends.
     */
    override fun updateGeofence(
        geofenceId: String,
        request: CreateGeofenceRequest,
        overrides: RequestOverrides?
    ): Observable<GeofenceResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateGeofenceInvoke(overrides, executor, geofenceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Per-device geofence list. getGeofencesByUser needs no device id.
     */
    override fun getGeofences(
        deviceId: String,
        overrides: RequestOverrides?
    ): Observable<List<GeofenceResponse>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GeofencesInvoker(overrides, executor, deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Every other delete method here returns a Completable, but this one returns
     * Observable<GeofenceResponse>. Subscribers receive a body item and must handle it, not only
     * completion.
     */
    override fun deleteGeofence(
        geofenceId: String,
        overrides: RequestOverrides?
    ): Observable<GeofenceResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteGeofenceLambda(overrides, executor, geofenceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes no id: only overrides and executor go to GeofencesByUserInvoker.
     */
    override fun getGeofencesByUser(overrides: RequestOverrides?): Observable<List<GeofenceResponse>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GeofencesByUserInvoker(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * silentScheduleId is the only input; the result carries completion or an error.
     */
    override fun deleteSilentSchedule(
        silentScheduleId: String,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteSilentScheduleInvoke(overrides, executor, silentScheduleId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The body type is SilentScheduleResponse, the same model that is returned, so a fetched
     * schedule can be edited and sent back as is.
     */
    override fun updateSilentSchedule(
        silentScheduleId: String,
        request: SilentScheduleResponse,
        overrides: RequestOverrides?
    ): Observable<SilentScheduleResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateSilentScheduleInvoke(overrides, executor, silentScheduleId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Lists the silent schedules for one thingId; the ids in the result are what
     * updateSilentSchedule and deleteSilentSchedule take.
     */
    override fun getSilentScheduleList(
        thingId: String,
        overrides: RequestOverrides?
    ): Observable<List<SilentScheduleResponse>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(SilentScheduleListRequest(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Creation sends the separate CreateSilentScheduleRequest, while updates send the response
     * model itself.
     */
    override fun createSilentSchedule(
        request: CreateSilentScheduleRequest,
        overrides: RequestOverrides?
    ): Observable<SilentScheduleResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateSilentScheduleCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends a PostInviteRequest and emits an Invitation, both handled by the shared Gson, which
     * has SEND_INVITE_FACTORY registered.
     */
    override fun sendInvites(
        request: PostInviteRequest,
        overrides: RequestOverrides?
    ): Observable<Invitation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderSendInvitesInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * accessCode is the only input to PlatformDataProviderRetrieveTrackerCoppaInvoke, and the
     * result is a TrackerCoppaHead.
     */
    override fun retrieveTrackerCOPPA(
        accessCode: String,
        overrides: RequestOverrides?
    ): Observable<TrackerCoppaHead> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderRetrieveTrackerCoppaInvoke(overrides, executor, accessCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Despite the get prefix, this sends a FamilyConsent body for thingId and returns only
     * completion or an error.
     */
    override fun getFamilyCoppaConsent(
        thingId: String,
        request: FamilyConsent,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(FamilyCoppaConsentInvoker(overrides, executor, thingId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * startDateTime and endDateTime are plain strings, not Date, so their format is not checked
     * here. limit and pageToken are nullable and forwarded as null when absent. A first page is
     * typically requested with a null pageToken.
     */
    override fun getCommunicationLogHistory(
        thingId: String,
        startDateTime: String,
        endDateTime: String,
        limit: Int?,
        pageToken: String?,
        overrides: RequestOverrides?
    ): Observable<CommunicationLogHistory> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetCommunicationLogHistoryRequest(overrides, executor, thingId, startDateTime, endDateTime, limit, pageToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * No inputs beyond overrides. The DataReportConfig comes from DataReportConfigInvoker through
     * the usual strategy.
     */
    override fun getDataReportConfig(overrides: RequestOverrides?): Observable<DataReportConfig> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DataReportConfigInvoker(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Parameterless read returning Highlights; only overrides and executor go to
     * HighlightDetailsRequest.
     */
    override fun getHighlightDetails(overrides: RequestOverrides?): Observable<Highlights> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(HighlightDetailsRequest(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * queries is an arbitrary string map handed to GetAppointmentsRequest. This method adds no
     * keys of its own, so an empty map adds nothing here.
     */
    override fun getAppointments(
        queries: Map<String, String>,
        overrides: RequestOverrides?
    ): Observable<GetApptResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetAppointmentsRequest(overrides, executor, queries))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * id identifies the appointment; only completion or an error is delivered.
     */
    override fun deleteAppointmentById(id: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteAppointmentByIdCall(overrides, executor, id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Patching returns a Completable, so the patched appointment is not delivered. Callers who
     * need it must fetch it again, for example through getAppointments.
     */
    override fun patchAppointmentById(
        id: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchAppointmentByIdCall(overrides, executor, id, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Creation also returns only completion, so no created appointment or id comes back from this
     * call.
     */
    override fun createAppt(request: CreateApptRequest, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateApptInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Parameterless list read; the ids of these AlertsFamilyLocation items are what
     * deleteScheduledTask and updateScheduledTask take.
     */
    override fun getScheduledTasks(overrides: RequestOverrides?): Observable<List<AlertsFamilyLocation>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ScheduledTasksRequest(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId and the OnOffBuzzerRequest body are forwarded; what the body holds is decided
     * entirely by the caller.
     */
    override fun initiateBuzzer(
        deviceId: String,
        request: OnOffBuzzerRequest,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(InitiateBuzzerCall(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same seven-argument shape and order as getCommunicationLogHistory, typed as CallLogHistory.
     */
    override fun getPagedCallLogHistory(
        thingId: String,
        startDateTime: String,
        endDateTime: String,
        limit: Int?,
        pageToken: String?,
        overrides: RequestOverrides?
    ): Observable<CallLogHistory> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PagedCallLogHistoryRequest(overrides, executor, thingId, startDateTime, endDateTime, limit, pageToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * taskId is forwarded to DeleteScheduledTaskLambda; the result is a Completable.
     */
    override fun deleteScheduledTask(taskId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteScheduledTaskLambda(overrides, executor, taskId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Same argument order as the other paged log readers, typed as SmsLogHistory.
     */
    override fun getPagedSmsLogHistory(
        thingId: String,
        startDateTime: String,
        endDateTime: String,
        limit: Int?,
        pageToken: String?,
        overrides: RequestOverrides?
    ): Observable<SmsLogHistory> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PagedSmsLogHistoryRequest(overrides, executor, thingId, startDateTime, endDateTime, limit, pageToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike patchAppointmentById, patching a timeline returns the patched Timeline.
     */
    override fun patchTimelineById(
        timelineId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Timeline> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchTimelineByIdCall(overrides, executor, timelineId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends a CreateAlertRequest and emits the created AlertsFamilyLocation. updateScheduledTask
     * sends the same body type.
     */
    override fun createScheduledTask(
        request: CreateAlertRequest,
        overrides: RequestOverrides?
    ): Observable<AlertsFamilyLocation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateScheduledTaskCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Parameterless list of ScheduledSchoolMode items, the ids of which drive deleteSchoolMode and
     * updateScheduledSchoolMode.
     */
    override fun getScheduledSchoolModes(overrides: RequestOverrides?): Observable<List<ScheduledSchoolMode>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ScheduledSchoolModesRequest(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The body is a CreateScheduledTaskRequest imported from the scheduledschoolmode package, not
     * the CreateAlertRequest used by createScheduledTask, even though both names mention tasks.
     */
    override fun createScheduledSchoolMode(
        request: CreateScheduledTaskRequest,
        overrides: RequestOverrides?
    ): Observable<ScheduledSchoolMode> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateScheduledSchoolModeCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * scheduleSchoolModeId is the only input; the result is a Completable.
     */
    override fun deleteSchoolMode(
        scheduleSchoolModeId: String,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteSchoolModeLambda(overrides, executor, scheduleSchoolModeId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Body and result are both ScheduledSchoolMode, so an item from getScheduledSchoolModes can be
     * edited and sent back.
     */
    override fun updateScheduledSchoolMode(
        scheduleSchoolModeId: String,
        request: ScheduledSchoolMode,
        overrides: RequestOverrides?
    ): Observable<ScheduledSchoolMode> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateScheduledSchoolModeInvoke(overrides, executor, scheduleSchoolModeId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * SmsLogHistoryLambda takes map before thingId, the reverse of this method's parameters. The
     * two have different types, so swapping them would not compile. A null map is forwarded as
     * null.
     */
    override fun getSmsLogHistory(
        thingId: String,
        map: Map<String, String>?,
        overrides: RequestOverrides?
    ): Observable<List<SmsLog>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(SmsLogHistoryLambda(overrides, executor, map, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * inviteId is forwarded to DeleteInviteLambda; deleteInvitePhoneLocation is a separate call
     * taking the same kind of id.
     */
    override fun deleteInvite(inviteId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteInviteLambda(overrides, executor, inviteId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * startDateTime is a string forwarded unchanged. The unpaged list here contrasts with
     * getPagedNotifications, which adds limit and pageToken.
     */
    override fun getNotifications(
        startDateTime: String,
        overrides: RequestOverrides?
    ): Observable<List<Notification>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(NotificationsRequest(overrides, executor, startDateTime))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Keyed by deviceId, and the result type is TrackingData rather than a sensor list.
     */
    override fun getSensorData(
        deviceId: String,
        overrides: RequestOverrides?
    ): Observable<TrackingData> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(SensorDataRequest(overrides, executor, deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * No inputs beyond overrides; the breed list comes straight from GetBreedsRequest.
     */
    override fun getBreeds(overrides: RequestOverrides?): Observable<List<Breed>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetBreedsRequest(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Patches are addressed by presetMessagesId, while getPresetMessages looks the messages up by
     * thingId.
     */
    override fun patchPresetMessages(
        presetMessagesId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<PresetMessagesResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchPresetMessagesCall(overrides, executor, presetMessagesId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * thingId keys the lookup. The id inside the returned PresetMessagesResponse is what
     * patchPresetMessages needs.
     */
    override fun getPresetMessages(
        thingId: String,
        overrides: RequestOverrides?
    ): Observable<PresetMessagesResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PresetMessagesRequest(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A single imei yields a List<RegisterDeviceResponse>, whereas the link and register-and-link
     * methods emit one RegisterDeviceResponse.
     */
    override fun registerDevice(
        imei: String,
        overrides: RequestOverrides?
    ): Observable<List<RegisterDeviceResponse>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(RegisterDeviceCall(overrides, executor, imei))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Parameterless read returning a PhoneLinesResponse.
     */
    override fun getAdditionalLines(overrides: RequestOverrides?): Observable<PhoneLinesResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetAdditionalLinesInvoke(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends a SosContactsRequest body even though the name reads like a query, and emits a
     * SosContactsResponse.
     */
    override fun isSosContact(
        request: SosContactsRequest,
        overrides: RequestOverrides?
    ): Observable<SosContactsResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(IsSosContactCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId is the only input to WatchInformationCall.
     */
    override fun getWatchInformation(
        deviceId: String,
        overrides: RequestOverrides?
    ): Observable<WatchInformation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(WatchInformationCall(overrides, executor, deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Reads the settings for thingId; updateParentalControls sends the same
     * ParentalControlSettings type back.
     */
    override fun getParentalControls(
        thingId: String,
        overrides: RequestOverrides?
    ): Observable<ParentalControlSettings> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ParentalControlsRequest(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * content comes before userId both here and in the call object; the result is only completion
     * or an error.
     */
    override fun sendPushToUser(
        content: AppCenterNotificationContent,
        userId: String, overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderSendPushToUserInvoke(overrides, executor, content, userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The CurrentFirmwareVersion is sent as is, and the result is a FirmwareVersionCheckResponse
     * for the caller to evaluate.
     */
    override fun firmwareVersionCheck(
        currentFirmwareVersion: CurrentFirmwareVersion,
        overrides: RequestOverrides?
    ): Observable<FirmwareVersionCheckResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(FirmwareVersionCheckInvoke(overrides, executor, currentFirmwareVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Forwards the PrecheckRequest body to PreCheckCall and emits the PrecheckResponse.
     */
    override fun preCheck(
        request: PrecheckRequest,
        overrides: RequestOverrides?
    ): Observable<PrecheckResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PreCheckCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Registration returns a Completable. deregisterPush takes only a device token string instead
     * of a RegisterPush body.
     */
    override fun registerPush(request: RegisterPush, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(RegisterPushCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * hardwareId is forwarded to ImeiRatePlanStatusRequest, and a RatePlan is emitted.
     */
    override fun getIMEIRatePlanStatus(
        hardwareId: String,
        overrides: RequestOverrides?
    ): Observable<RatePlan> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ImeiRatePlanStatusRequest(overrides, executor, hardwareId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Applies a JsonPatch list to a device yet returns only completion, unlike
     * updateHardwareEnabled, which returns HardwareEnabledResponse.
     */
    override fun updateDevice(
        deviceId: String,
        request: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateDeviceInvoke(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceToken alone identifies what to deregister; no RegisterPush model is involved.
     */
    override fun deregisterPush(deviceToken: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeregisterPushInvoke(overrides, executor, deviceToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same shape as firmwareVersionCheck, but for CurrentAppVersion and AppVersionCheckResponse.
     */
    override fun checkAppVersion(
        currentAppVersion: CurrentAppVersion,
        overrides: RequestOverrides?
    ): Observable<AppVersionCheckResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CheckAppVersionInvoke(overrides, executor, currentAppVersion))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The ErrorCodeRequest body is sent and only completion or an error returns.
     */
    override fun reportError(request: ErrorCodeRequest, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderReportErrorInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The whole id list goes to BulkReadNotificationInvoke in one call; an empty list is forwarded
     * unchanged rather than short-circuited.
     */
    override fun bulkReadNotification(
        notificationsIdList: List<String>,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(BulkReadNotificationInvoke(overrides, executor, notificationsIdList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Patches one notification by id and emits the patched Notification.
     */
    override fun patchUserNotification(
        notificationId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Notification> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchUserNotificationCall(overrides, executor, notificationId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends a PersonTrackerSharing body and emits the resulting Tracker. removeAlternateUser emits
     * the same type.
     */
    override fun addAlternateUserToTracker(
        request: PersonTrackerSharing,
        overrides: RequestOverrides?
    ): Observable<Tracker> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(AddAlternateUserToTrackerInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId and the UpdateTrackingRateRequest are forwarded; getTrackingRate reads the value
     * back as a TrackingRateResponse.
     */
    override fun updateTrackingRate(
        deviceId: String,
        request: UpdateTrackingRateRequest,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateTrackingRateInvoke(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * description may be null and is forwarded as such. path follows contentId, as in
     * uploadThumbnail, and the owning ContentDocument is returned.
     */
    override fun uploadAttachment(
        contentId: String,
        path: String,
        description: String?,
        overrides: RequestOverrides?
    ): Observable<ContentDocument> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UploadAttachmentInvoke(overrides, executor, contentId, path, description))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Both contentId and attachmentId are needed; they are passed in that order to
     * DeleteAttachmentCall.
     */
    override fun deleteAttachment(
        contentId: String,
        attachmentId: String,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteAttachmentCall(overrides, executor, contentId, attachmentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * JsonPatch updates to content return the patched ContentDocument.
     */
    override fun patchContent(
        contentId: String,
        request: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<ContentDocument> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchContentCall(overrides, executor, contentId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * Single content lookup by id; getContentByThingId lists content of one ContentType for a
     * thing.
     */
    override fun getContentByContentId(
        contentId: String,
        overrides: RequestOverrides?
    ): Observable<ContentDocument> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ContentByContentIdInvoker(overrides, executor, contentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * action is a free string forwarded with inviteId and the InvitationRedemptionRequest; this
     * method does not restrict its values.
     */
    override fun redeemInvite(
        inviteId: String,
        action: String,
        request: InvitationRedemptionRequest,
        overrides: RequestOverrides?
    ): Observable<Invitation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(RedeemInviteCall(overrides, executor, inviteId, action, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * thingId and the CalendarEventType are forwarded together, and the result is a
     * ReminderEventResponse.
     */
    override fun getCalendarEventByThingIdAndEventType(
        thingId: String,
        type: CalendarEventType,
        overrides: RequestOverrides?
    ): Observable<ReminderEventResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetCalendarEventRequest(overrides, executor, thingId, type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The ReminderEvent model serves as both the request body and the emitted result.
     */
    override fun createReminder(
        reminderEventRequest: ReminderEvent,
        overrides: RequestOverrides?
    ): Observable<ReminderEvent> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateReminderInvoke(overrides, executor, reminderEventRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Overload taking a raw hardwareId string; another overload further down takes a
     * DeviceLinkOperation. Kotlin picks between them by the second argument's type.
     */
    override fun linkExistingDeviceToThing(
        thingId: String, hardwareId: String, overrides: RequestOverrides?
    ): Observable<RegisterDeviceResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(LinkExistingHardwareCall(overrides, executor, thingId, hardwareId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * reminderId selects the event, and the patched ReminderEvent is emitted.
     */
    override fun updateReminderEvent(
        reminderId: String,
        request: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<ReminderEvent> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateReminderEventInvoke(overrides, executor, reminderId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Forwards thingId, hardwareId and onboardingMethod in that order to
     * RegisterAndLinkDeviceToThingCall, emitting one RegisterDeviceResponse.
     */
    override fun registerAndLinkDeviceToThing(
        thingId: String,
        hardwareId: String,
        onboardingMethod: OnboardingMethod,
        overrides: RequestOverrides?
    ): Observable<RegisterDeviceResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(RegisterAndLinkDeviceToThingCall(overrides, executor, thingId, hardwareId, onboardingMethod))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The DeviceSensorLocationRequest body for deviceId is sent with only completion or an error
     * coming back.
     */
    override fun reportDeviceLocation(
        deviceId: String,
        request: DeviceSensorLocationRequest,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderReportDeviceLocationInvoke(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes an inviteId like deleteInvite but goes through its own call object,
     * DeleteInvitePhoneLocationLambda.
     */
    override fun deleteInvitePhoneLocation(
        inviteId: String,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteInvitePhoneLocationLambda(overrides, executor, inviteId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Redeems by accessCode instead of inviteId, with the same InvitationRedemptionRequest body as
     * redeemInvite.
     */
    override fun redeemInviteAccessCode(
        accessCode: String,
        request: InvitationRedemptionRequest,
        overrides: RequestOverrides?
    ): Observable<Invitation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(RedeemInviteAccessCodeCall(overrides, executor, accessCode, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * username and password may be null while grantType is required. TokenLambda also receives the
     * provider itself and runs on the main executor.
     */
    override fun getToken(
        username: String?, password: String?, grantType: String, overrides: RequestOverrides?
    ): Observable<TokenResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(TokenLambda(overrides, executor, this, grantType, username, password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same arguments as the getToken above, but sent through standAloneAuthExecutor, so the
     * request is defined by StandAloneAuthApiService.
     */
    override fun getAuthToken(
        username: String?,
        password: String?,
        grantType: String,
        overrides: RequestOverrides?
    ): Observable<TokenResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetAuthTokenRequest(overrides, standAloneAuthExecutor, this, grantType, username, password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike updateDevice, this update emits a HardwareEnabledResponse, the same type
     * getHardwareEnabled reads.
     */
    override fun updateHardwareEnabled(
        deviceId: String,
        request: UpdateHardwareEnabledRequest,
        overrides: RequestOverrides?
    ): Observable<HardwareEnabledResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateHardwareEnabledInvoke(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId is the only input; the result type matches updateHardwareEnabled.
     */
    override fun getHardwareEnabled(
        deviceId: String,
        overrides: RequestOverrides?
    ): Observable<HardwareEnabledResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(HardwareEnabledInvoker(overrides, executor, deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId is forwarded to DeleteDeviceLambda; only completion or an error returns.
     */
    override fun deleteDevice(deviceId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteDeviceLambda(overrides, executor, deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * FamilyLocationUserInvoker receives the provider itself, like UsersLambda, and emits a
     * FamilyLocationUser.
     */
    override fun getFamilyLocationUser(overrides: RequestOverrides?): Observable<FamilyLocationUser> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(FamilyLocationUserInvoker(overrides, executor, this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Forwards the VideoCallInitiationRequest body and emits the VideoCallInitiationResponse.
     */
    override fun initiateVideoCall(
        request: VideoCallInitiationRequest,
        overrides: RequestOverrides?
    ): Observable<VideoCallInitiationResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(InitiateVideoCallCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes a UserPatch model rather than a JsonPatch list and emits the FamilyLocationUser, the
     * same type getFamilyLocationUser returns.
     */
    override fun patchFamilyUser(
        patches: UserPatch,
        overrides: RequestOverrides?
    ): Observable<FamilyLocationUser> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchFamilyUserCall(overrides, executor, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs on executor, so the single item is parsed with the adapter factories, unlike
     * getAllThings on newExecutorData. The cast to Single<T> is erased.
     */
    override fun <T : AllThing> getAllThing(id: String, overrides: RequestOverrides?): Observable<T> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetAllThingRequest(overrides, executor, id) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Passes T as an explicit type argument to UpdateThingInvoke instead of casting the call
     * object as the other generic methods do.
     */
    override fun <T : Thing> updateThing(thing: UpdateThing, overrides: RequestOverrides?): Observable<T> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateThingInvoke<T>(overrides, executor, thing))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * id is forwarded to DeleteThingInvoke; the result is a Completable.
     */
    override fun deleteThing(id: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteThingInvoke(overrides, executor, id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The list counterpart to getThing. It stays on executor, unlike getAllThings, and its List<T>
     * cast is erased in the same way.
     */
    override fun <T : Thing> getThings(date: Date?, overrides: RequestOverrides?): Observable<List<T>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ThingsLambda(overrides, executor, date) as (CacheMode) -> Single<List<T>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Overload taking a DeviceLinkOperation model instead of a hardwareId string, built into
     * LinkDeviceOperationCall.
     */
    override fun linkExistingDeviceToThing(
        thingId: String,
        deviceLinkOperation: DeviceLinkOperation,
        overrides: RequestOverrides?
    ): Observable<RegisterDeviceResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(LinkDeviceOperationCall(overrides, executor, thingId, deviceLinkOperation))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The block body with return behaves exactly like the expression-bodied methods; this sends
     * the ParentalControlSettings for thingId and emits the saved settings.
     */
    override fun updateParentalControls(
        thingId: String,
        parentalControlSettings: ParentalControlSettings,
        overrides: RequestOverrides?
    ): Observable<ParentalControlSettings> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateParentalControlsInvoke(overrides, executor, thingId, parentalControlSettings))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * contentId is forwarded to DeleteContentByContentIdLambda, giving only completion or an
     * error.
     */
    override fun deleteContentByContentId(
        contentId: String,
        overrides: RequestOverrides?
    ): Completable {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteContentByContentIdLambda(overrides, executor, contentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * thingId plus a free query map, which is forwarded unchanged as in getAppointments, and a
     * DeviceActivity result.
     */
    override fun getActivityData(
        thingId: String,
        queries: Map<String, String>,
        overrides: RequestOverrides?
    ): Observable<DeviceActivity> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetActivityDataInvoke(overrides, executor, thingId, queries))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends an OnBoardThing and casts the call to Single<T>, so T must match the Thing subtype the
     * response parses to.
     */
    override fun <T : Thing> createThing(
        thing: OnBoardThing,
        overrides: RequestOverrides?
    ): Observable<T> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateThingCall(overrides, executor, thing) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * calendarId, not a reminder id, keys this deletion.
     */
    override fun deleteReminderByCalendarId(
        calendarId: String,
        overrides: RequestOverrides?
    ): Completable {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteReminderByCalendarIdLambda(overrides, executor, calendarId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The AllThing counterpart of createThing, on executor, with the same erased cast.
     */
    override fun <T : AllThing> createAllThing(
        thing: OnboardAllThing,
        overrides: RequestOverrides?
    ): Observable<T> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateAllThingInvoke(overrides, executor, thing) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Parameterless list of Place; each id feeds getPlace, updatePlace and deletePlace.
     */
    override fun getPlaces(overrides: RequestOverrides?): Observable<List<Place>> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlacesRequest(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The fully qualified name picks the PlaceRequest class in this package, because the simple
     * name PlaceRequest is taken by the imported place model used as a body by updatePlace and
     * createPlace.
     */
    override fun getPlace(placeId: String, overrides: RequestOverrides?): Observable<Place> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(com.pelvimex.sync_up_mobile_sdk.platformprovider.PlaceRequest(overrides, executor, placeId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * placeId is forwarded to DeletePlaceLambda; the result is a Completable.
     */
    override fun deletePlace(placeId: String, overrides: RequestOverrides?): Completable {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeletePlaceLambda(overrides, executor, placeId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Paged form of getNotifications. limit and pageToken are nullable and forwarded, and the
     * result is a UserNotification wrapper rather than a plain list.
     */
    override fun getPagedNotifications(
        startDateTime: String,
        limit: Int?,
        pageToken: String?,
        overrides: RequestOverrides?
    ): Observable<UserNotification> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PagedNotificationsRequest(overrides, executor, startDateTime, limit, pageToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Here PlaceRequest resolves to the imported place model and is sent as the body for placeId.
     */
    override fun updatePlace(
        placeId: String,
        request: PlaceRequest,
        overrides: RequestOverrides?
    ): Observable<Place> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdatePlaceInvoke(overrides, executor, placeId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same body type as updatePlace, with no id since the place is new.
     */
    override fun createPlace(request: PlaceRequest, overrides: RequestOverrides?): Observable<Place> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreatePlaceInvoke(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Overload with non-null username and password. It only reaches the network in demo builds and
     * passes the provider itself to TokenPasswordLambda.
     */
    override fun getToken(
        username: String,
        password: String,
        overrides: RequestOverrides?
    ): Observable<TokenResponse> {
        // isDemo is read on every call, not captured at construction.
        return if (buildConfig.isDemo) {
            (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
                .invoke(TokenPasswordLambda(overrides, executor, this, username, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            // This error Observable has no subscribeOn or observeOn, so onError reaches the
            // subscriber synchronously on the subscribing thread rather than on the main thread.
            Observable.error(Exception("Unable to login with username & password in non-demo environment."))
        }
    }

    /**
     * The whole ContentDocument is the body, and the emitted ContentDocument is the created one.
     */
    override fun createDocument(
        document: ContentDocument,
        overrides: RequestOverrides?
    ): Observable<ContentDocument> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateDocumentInvoke(overrides, executor, document))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a CreateRewardRequest and emits the created Reward.
     */
    override fun createReward(request: CreateRewardRequest, overrides: RequestOverrides?): Observable<Reward> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(CreateRewardCall(overrides, executor, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * rewardId is forwarded to DeleteRewardLambda; only completion or an error returns.
     */
    override fun deleteReward(rewardId: String, overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteRewardLambda(overrides, executor, rewardId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * JsonPatch updates to a reward return the patched Reward.
     */
    override fun updateReward(
        rewardId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Reward> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateRewardInvoke(overrides, executor, rewardId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes no identifier: only overrides and executor go to DeleteAccountCall.
     */
    override fun deleteAccount(overrides: RequestOverrides?): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(DeleteAccountCall(overrides, executor))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * GetCallLogHistoryRequest, like SmsLogHistoryLambda, takes map before thingId, and a null map
     * is forwarded as null.
     */
    override fun getCallLogHistory(
        thingId: String,
        map: Map<String, String>?,
        overrides: RequestOverrides?
    ): Observable<List<CallLog>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(GetCallLogHistoryRequest(overrides, executor, map, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * thingId and the ContentType are forwarded, and a ContentDocumentResponse is emitted rather
     * than a single document.
     */
    override fun getContentByThingId(
        thingId: String,
        type: ContentType,
        overrides: RequestOverrides?
    ): Observable<ContentDocumentResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ContentByThingIdInvoker(overrides, executor, thingId, type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * T is bounded only by Any, so the erased cast gives no hint of the type. The caller must name
     * the type the motion-lock response actually parses to.
     */
    override fun <T : Any> getMotionLockDataForDevice(deviceId: String, overrides: RequestOverrides?): Observable<T> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(MotionLockDataForDeviceRequest(overrides, executor, deviceId) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends a MotionLock and, like getMotionLockDataForDevice, leaves the result type to the
     * caller's T.
     */
    override fun <T : Any> switchMotionLock(motionLock: MotionLock, overrides: RequestOverrides?): Observable<T> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderSwitchMotionLockInvoke(overrides, executor, motionLock) as (CacheMode) -> Single<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A single taskId still yields a List<AlertsFamilyLocation>, not one item.
     */
    override fun getScheduledTask(
        taskId: String,
        overrides: RequestOverrides?
    ): Observable<List<AlertsFamilyLocation>> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(ScheduledTaskRequest(overrides, executor, taskId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * taskId selects the task, and the CreateAlertRequest body type is the same one
     * createScheduledTask sends.
     */
    override fun updateScheduledTask(
        taskId: String,
        request: CreateAlertRequest,
        overrides: RequestOverrides?
    ): Observable<AlertsFamilyLocation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateScheduledTaskInvoke(overrides, executor, taskId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * thingId keys the read; updateSoundSettings returns the same SoundSettingsResponse type.
     */
    override fun getSoundSetting(thingId: String, overrides: RequestOverrides?): Observable<SoundSettingsResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(SoundSettingLambda(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * thingId and the SoundSettingsRequest are forwarded, and the stored settings are emitted.
     */
    override fun updateSoundSettings(
        thingId: String,
        request: SoundSettingsRequest,
        overrides: RequestOverrides?
    ): Observable<SoundSettingsResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(UpdateSoundSettingsInvoke(overrides, executor, thingId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * deviceId keys the read of the TrackingRateResponse that updateTrackingRate changes.
     */
    override fun getTrackingRate(deviceId: String, overrides: RequestOverrides?): Observable<TrackingRateResponse> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(TrackingRateLambda(overrides, executor, deviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes a UserPatch model rather than a JsonPatch list and emits the User, the same type
     * getUsers returns.
     */
    override fun patchUser(patches: UserPatch, overrides: RequestOverrides?): Observable<User> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PatchUserCall(overrides, executor, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Takes a ThingIdPatch rather than a bare id string and emits the resulting Tracker.
     */
    override fun removeAlternateUser(thingId: ThingIdPatch, overrides: RequestOverrides?): Observable<Tracker> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderRemoveAlternateUserInvoke(overrides, executor, thingId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends the ReportDeviceDataRequest body for deviceId; only completion or an error returns.
     */
    override fun reportDeviceData(
        deviceId: String,
        request: ReportDeviceDataRequest,
        overrides: RequestOverrides?
    ): Completable =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderReportDeviceDataInvoke(overrides, executor, deviceId, request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Patches an invitation by inviteId and emits the updated Invitation through the shared Gson.
     */
    override fun updateInvite(
        inviteId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Invitation> =
        (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH))
            .invoke(PlatformDataProviderUpdateInviteInvoke(overrides, executor, inviteId, patches))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
