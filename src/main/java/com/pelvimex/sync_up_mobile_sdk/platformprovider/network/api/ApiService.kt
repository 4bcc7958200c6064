/*
 * Declares the HTTP endpoints the SDK calls as one Retrofit interface, where each method pairs an
 * HTTP verb and a relative path with its request and reply models. Because the paths have no
 * leading slash, Retrofit resolves them against the base URL the instance is built with and keeps
 * that URL's own path prefix. Calling a method only builds a deferred request: nothing goes out
 * until the returned Single, Observable or Completable is subscribed. The ApiCallOptions passed
 * through Tag is stored on the OkHttp request under its class, where interceptors can read it
 * back. Several paths are declared more than once with different models or headers, so one server
 * resource can be read through whichever method matches the caller's model. The interface keeps no
 * state and enforces no call order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.MotionLockResponse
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.MotionLock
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceRegisterAndLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceWifiPatchRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.RegisterDeviceRequest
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AddPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.OnBoardTag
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.IdTokenBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UpdateTermsRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.DemoBuild
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth

import okhttp3.MultipartBody

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Tag

/**
 * Endpoint declarations for the service. Paths carry no leading slash and no host. Most begin with
 * syncup/, but the call and SMS log paths begin directly with v1/. Most methods end with an
 * ApiCallOptions marked Tag; those without it (for example getTags, linkDeviceToPet, postContent
 * and checkFirmwareVersion) take no per-call options. Replies come as Single, as
 * Observable (tag and pet calls) or as io.reactivex.Completable where no response model is declared.
 */
interface ApiService {

    //region Auth

    @DemoBuild
    @NoAuth
    @FormUrlEncoded
    @POST("syncup/v1/authorization/oauth/token")
    fun getToken(
        @Field("client_id") clientId: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("assertion") assertion: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<TokenResponse>

    //endregion

    //region Users

    @POST("syncup/v2/users/full")
    fun saveUsers(
        @Body user: User?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<User>

    /**
     * This path is declared four times: GET here for the read, and PATCH on patchUser,
     * updateUserTerms and patchFamilyUser. Only the annotation separates the read from the
     * updates.
     */
    @GET("syncup/v2/users/full/current")
    fun getUsers(
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<User>

    /**
     * patchUser, updateUserTerms and patchFamilyUser all use PATCH on syncup/v2/users/full/current.
     * They differ only in body model (UserPatch or UpdateTermsRequest) and in reply model (User or
     * FamilyLocationUser), so moving this path means moving it in all three, and in getUsers as
     * well.
     */
    @PATCH("syncup/v2/users/full/current")
    fun patchUser(
        @Body user: UserPatch?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<User>

    /**
     * On the wire this differs from patchUser only in its body, which is built from
     * UpdateTermsRequest instead of UserPatch; the verb, the path and the User reply model are the
     * same. Retrofit rejects a null body with an IllegalArgumentException, so a null request fails
     * the call instead of sending an empty PATCH.
     */
    @PATCH("syncup/v2/users/full/current")
    fun updateUserTerms(
        @Body request: UpdateTermsRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<User>

    /**
     * Retrofit itself does not act on the DemoBuild mark; it can be read from the Invocation tag
     * that Retrofit attaches to each request. No reply model is declared, so the Completable only
     * reports success or an error, and any response body is not parsed.
     */
    @DemoBuild
    @POST("syncup/v2/applications/push-registration")
    fun registerPush(
        @Body request: RegisterPush?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The device token is percent-encoded into one path segment after push-registration/, the same
     * prefix that registerPush posts to. A null token makes Retrofit throw while building the
     * request, so that failure arrives as an error on the Completable and nothing is sent.
     */
    @DemoBuild
    @DELETE("syncup/v2/applications/push-registration/{device-token}")
    fun deregisterPush(
        @retrofit2.http.Path("device-token") deviceToken: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The CurrentAppVersion body is serialized by whatever converter the Retrofit instance was
     * built with. The verdict comes back parsed as AppVersionCheckResponse, and a null body fails
     * the call before sending.
     */
    @POST("syncup/v2/applications/version-check")
    fun checkVersion(
        @Body data: CurrentAppVersion?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AppVersionCheckResponse>

    /**
     * Like uploadAvatar, uploadContactIcon, uploadAttachment and uploadThumbnail, this pairs Multipart
     * on the method with a single Part MultipartBody.Part. The part, including its form name and
     * media type, is whatever the caller builds and passes in.
     */
    @Multipart
    @POST("syncup/v2/users/full/current/avatar")
    fun uploadUserAvatar(
        @Part part: MultipartBody.Part?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable


    /**
     * This uses POST, not GET, on family-location/users, so the IdTokenBody travels in the request
     * body rather than in the URL. Its reply uses FamilyLocationUser, the same model
     * patchFamilyUser returns, rather than the User model that getUsers reads.
     */
    @POST("syncup/v1/family-location/users")
    fun getFamilyLocationUser(
        @Body request: IdTokenBody?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<FamilyLocationUser>

    /**
     * The request matches patchUser byte for byte when given the same UserPatch. Choose between
     * the two only by which model the caller needs: here the same reply body is parsed as
     * FamilyLocationUser.
     */
    @PATCH("syncup/v2/users/full/current")
    fun patchFamilyUser(
        @Body request: UserPatch?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<FamilyLocationUser>

    //endregion

    //region Devices

    @GET("syncup/v1/devices/check-rate-plan/{hardwareId}")
    fun getIMEIRatePlanStatus(
        @retrofit2.http.Path("hardwareId") hardwareId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<RatePlan>

    /**
     * The device id fills the single path segment after devices/. A null id makes Retrofit throw
     * an IllegalArgumentException while building the request, which reaches the subscriber as an
     * error. The delete declares no reply model.
     */
    @DELETE("syncup/v1/devices/{device-id}")
    fun deleteDevice(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This shares PATCH devices/{device-id} with updateDevice, but the body is an array of
     * DeviceWifiPatchRequest rather than a list of JsonPatch. It has no Tag parameter, so these
     * requests carry no ApiCallOptions for interceptors to read.
     */
    @PATCH("syncup/v1/devices/{device-id}")
    fun patchDeviceWithWifiSSID(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Body request: Array<DeviceWifiPatchRequest?>?
    ): io.reactivex.Completable

    /**
     * The patches are serialized as the body in the order the list holds them. An empty list still
     * sends a PATCH, while a null list makes Retrofit fail the call before sending.
     */
    @PATCH("syncup/v1/devices/{device-id}")
    fun updateDevice(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Body patches: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable


    /**
     * This reads the device's sensor state into TrackingData. The history of one sensor type comes
     * from getSensorHistory instead, which is keyed by thing id rather than device id.
     */
    @GET("syncup/v1/devices/{device-id}/sensors")
    fun getSensorData(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<TrackingData>

    /**
     * Both path segments come from caller strings. For example, thing id t1, type buzzer and a
     * null start give syncup/v1/things/t1/sensors/buzzer/history, because a null Query value is
     * left out of the URL. A null thingId or type fails the call.
     */
    @GET("syncup/v1/things/{thing-id}/sensors/{type}/history")
    fun getSensorHistory(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @retrofit2.http.Path("type") type: String?,
        @Query("start-date-time") startDateTime: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<Sensor>>

    /**
     * Despite the get prefix, this uses POST with a DeviceLocationPingRequest body, the same
     * annotation as the create calls, so the ping parameters travel in the body rather than as
     * query values.
     */
    @POST("syncup/v1/devices/{device-id}/location")
    fun getDeviceLocation(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Body deviceLocationPingParameters: DeviceLocationPingRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<DeviceLocationPing>

    /**
     * The page is optional. A null page sends no page parameter, and 2 appends ?page=2. A null
     * device id fails the request before it is sent.
     */
    @GET("syncup/v1/location-history/devices/{device-id}")
    fun getDeviceLocationHistory(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Query("page") page: Int?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<DeviceLocationHistory>

    /**
     * Each of the three query values is dropped when null, and the rest are appended in parameter
     * order. For example, a null start, page 0 and size 50 give
     * .../sensors/location/history?page=0&size=50. Start-date-time is sent as the caller formatted
     * it, since no formatting happens here.
     */
    @GET("syncup/v1/devices/{device-id}/sensors/location/history")
    fun getDeviceLocationSensorHistory(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Query("start-date-time") startDateTime: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<DeviceLocationHistoryData>

    /**
     * The GrantRequest body and GrantResponse reply are plain JSON-style models handled by the
     * converter. This method does not check that preCheck ran first; any ordering between the two
     * onboarding calls is up to callers.
     */
    @POST("syncup/v1/devices/onboarding/grant")
    fun grant(
        @Body grantRequest: GrantRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<GrantResponse>

    /**
     * This is the sibling of grant under devices/onboarding. Both are POSTs with their own request
     * and reply models, and nothing in this interface ties one call's result to the other.
     */
    @POST("syncup/v1/devices/onboarding/precheck")
    fun preCheck(
        @Body request: PrecheckRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<PrecheckResponse>

    /**
     * Sound settings are keyed by thingId, while the buzzer and lost-mode calls below take a
     * device id. updateSoundSettings writes the same path with PUT and returns the same
     * SoundSettingsResponse model, so a read and a write can share one object type.
     */
    @GET("syncup/v1/sound-settings/{thingId}")
    fun getSoundSetting(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<SoundSettingsResponse>

    /**
     * The on or off choice travels in the OnOffBuzzerRequest body; the path names only the device
     * and the buzzer sensor. No reply model is declared, so success is signalled by completion
     * alone.
     */
    @PUT("syncup/v1/devices/{device-id}/sensors/buzzer")
    fun initiateBuzzer(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Body request: OnOffBuzzerRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The body type is OnOffSensorRequest, so the state sent is whatever that body holds, despite
     * the On in the method name. The path differs from initiateBuzzer only in its last segment,
     * lost versus buzzer.
     */
    @PUT("syncup/v1/devices/{device-id}/sensors/lost")
    fun setDeviceLostModeOn(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Body request: OnOffSensorRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * Error reports go to mobile/reporting, outside the devices prefix. The Completable tells the
     * caller only whether the POST succeeded, and the body is not parsed.
     */
    @POST("syncup/v1/mobile/reporting/errors")
    fun reportError(
        @Body request: ErrorCodeRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * A single RegisterDeviceRequest is sent, but the reply is declared as a list of
     * RegisterDeviceResponse, so callers must pick the entry they need. An empty JSON array parses
     * to an empty list.
     */
    @POST("syncup/v1/devices")
    fun registerDeviceIMEI(
        @Body request: RegisterDeviceRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<RegisterDeviceResponse>>

    @PUT("syncup/v1/sound-settings/{thingId}")
    fun updateSoundSettings(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Body request: SoundSettingsRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<SoundSettingsResponse>

    /**
     * The device to link travels in the DeviceLinkOperation body, and the thing it links to is the
     * path segment. A null thingId or operation fails the call before sending.
     */
    @POST("syncup/v1/things/{thing-id}/current-device")
    fun linkDeviceToThing(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Body operation: DeviceLinkOperation?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<RegisterDeviceResponse>

    /**
     * There is no Tag parameter, so no ApiCallOptions ride on this request. The Observable emits
     * the one parsed reply and then completes, rather than delivering a stream of updates.
     */
    @POST("syncup/v1/things/{thing-id}/current-device")
    fun registerAndLinkDeviceToPet(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Body operation: DeviceRegisterAndLinkOperation?
    ): Observable<RegisterDeviceResponse>

    /**
     * Three methods target things/{thing-id}/current-device with POST. linkDeviceToThing takes
     * options and declares a RegisterDeviceResponse reply. registerAndLinkDeviceToPet sends a
     * DeviceRegisterAndLinkOperation and returns Observable. This one sends a DeviceLinkOperation with no
     * options and declares no response model.
     */
    @POST("syncup/v1/things/{thing-id}/current-device")
    fun linkDeviceToPet(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Body operation: DeviceLinkOperation?
    ): io.reactivex.Completable

    /**
     * Every entry of the queries map becomes one query parameter, and an empty map adds none. A
     * null map, or a null key or value inside it, makes Retrofit fail the call. The call and SMS
     * log overloads below take a map in the same way.
     */
    @GET("syncup/v1/things/{thing-id}/activity")
    fun getActivityData(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @QueryMap queries: Map<String, String>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<DeviceActivity>

    /**
     * GET things/{thing-id} is also declared by getOnBoardTagDetails and getThing. All three send
     * the same request and differ only in parsing the reply as AllThing, OnBoardTag or Thing.
     */
    @GET("syncup/v1/things/{thing-id}")
    fun getAllThing(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AllThing>

    /**
     * Unlike getAllThing and getThing, this has no ApiCallOptions and returns Observable, matching
     * the other OnBoardTag calls rather than the Single-based thing calls.
     */
    @GET("syncup/v1/things/{thing-id}")
    fun getOnBoardTagDetails(@retrofit2.http.Path("thing-id") thingId: String?): Observable<OnBoardTag>

    /**
     * syncup/v1/things is declared by many methods that differ only in the model bound to the body
     * or reply. With POST it is onBoardTag, postPets, createAllThing and createThing; with PUT it
     * is editTag, editPets, updateAllThing and updateThing; with GET it is getTags, getPets,
     * getAllThings and getThings. The one resource is therefore read and written as OnBoardTag,
     * AddPet, AllThing or Thing, depending on the caller.
     */
    @POST("syncup/v1/things")
    fun onBoardTag(@Body tag: OnBoardTag): Observable<OnBoardTag>

    /**
     * The PUT goes to the collection path with no id in the URL, so any identification of the tag
     * being edited can only come from the OnBoardTag body.
     */
    @PUT("syncup/v1/things")
    fun editTag(@Body tag: OnBoardTag): Observable<OnBoardTag>

    /**
     * getTags and getPets read syncup/v1/things with no query and no options, and return Observable
     * rather than Single.
     */
    @GET("syncup/v1/things")
    fun getTags(): Observable<List<OnBoardTag>>

    /**
     * This creates the thing through POST on things with an OnboardAllThing body and reads the
     * result as AllThing, the model that getAllThing and updateAllThing also return.
     */
    @POST("syncup/v1/things")
    fun createAllThing(
        @Body pet: OnboardAllThing?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AllThing>

    /**
     * When startDateTime is null the query is omitted, and the request becomes the same as
     * getTags, getPets, or getThings with null. The date string is sent as given, with no
     * formatting applied here.
     */
    @GET("syncup/v1/things")
    fun getAllThings(
        @Query("start-date-time") startDateTime: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<AllThing>>

    /**
     * This is the same request as getTags, parsed as AddPet instead of OnBoardTag.
     */
    @GET("syncup/v1/things")
    fun getPets(): Observable<List<AddPet>>

    /**
     * The body is non-null in Kotlin, so Kotlin callers cannot pass null here, unlike
     * createAllThing. No ApiCallOptions are attached.
     */
    @POST("syncup/v1/things")
    fun postPets(@Body pet: AddPet): Observable<AddPet>

    @PUT("syncup/v1/things")
    fun editPets(@Body pet: AddPet): Observable<AddPet>

    /**
     * deletePet and deleteThing address the same path. deletePet passes no options and allows a
     * null id; deleteThing requires a non-null id and declares a non-null io.reactivex.Completable.
     */
    @DELETE("syncup/v1/things/{thing-id}")
    fun deletePet(@retrofit2.http.Path("thing-id") thingId: String?): io.reactivex.Completable

    /**
     * There is no id in the path, so any identification of the thing being updated can only come
     * from the UpdateAllThing body. The updated record is parsed as AllThing.
     */
    @PUT("syncup/v1/things")
    fun updateAllThing(
        @Body pet: UpdateAllThing?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AllThing>

    //endregion

    //region Tracker

    @GET("syncup/v1/parental-controls/{thingId}")
    fun getParentalControls(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ParentalControlSettings>

    /**
     * The body and the reply use the same ParentalControlSettings model as getParentalControls. A
     * caller can therefore read the settings, change fields and PUT the object back whole.
     */
    @PUT("syncup/v1/parental-controls/{thingId}")
    fun updateParentalControls(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Body settings: ParentalControlSettings?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ParentalControlSettings>

    /**
     * The videoCall segment is camel-cased, unlike the hyphenated segments elsewhere. URL paths
     * are compared case-sensitively, so it must stay exactly as written.
     */
    @POST("syncup/v1/videoCall/initiate")
    fun initiateVideoCall(
        @Body data: VideoCallInitiationRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<VideoCallInitiationResponse>

    /**
     * This POST asks a question: the SosContactsRequest body carries what to check and
     * SosContactsResponse carries the answer. The segment IsSosContact keeps its capitals in the
     * path.
     */
    @POST("syncup/v1/contacts/IsSosContact")
    fun isSosContact(
        @Body data: SosContactsRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<SosContactsResponse>

    /**
     * There is no Tag parameter, so this request carries no ApiCallOptions. The PUT has no body,
     * and a null thingId fails the call before sending.
     */
    @PUT("syncup/v1/things/{thingId}/sos/dismiss")
    fun sosDismiss(@retrofit2.http.Path("thingId") thingId: String?): io.reactivex.Completable

    /**
     * This removes the avatar that uploadAvatar posts to the same things/{thing-id}/avatar path.
     * The two differ only in verb.
     */
    @DELETE("syncup/v1/things/{thing-id}/avatar")
    fun deleteAvatar(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The query string is fixed inside the path literal, so every request asks for the same
     * version value. Adding a Query parameter named version would append a second value rather
     * than replace this one.
     */
    @GET("syncup/v1/configuration/mobile/pets-android.json?version=1.1.1")
    fun getDataReportConfig(
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<DataReportConfig>

    /**
     * This is keyed by hardware id, under a separate hardware/ prefix, rather than by device or
     * thing id. The ReportDeviceDataRequest body is sent as given and no reply is parsed.
     */
    @POST("syncup/v1/hardware/{hardware-id}/sensors")
    fun reportDeviceData(
        @retrofit2.http.Path("hardware-id") hardwareId: String?,
        @Body payload: ReportDeviceDataRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This POST writes one location sample for the device. getDeviceLocationSensorHistory reads
     * the samples back with a GET on the same prefix plus /history, in pages.
     */
    @POST("syncup/v1/devices/{device-id}/sensors/location")
    fun reportDeviceLocation(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Body request: DeviceSensorLocationRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This is the overload of getCallLogHistory that takes a query map. Its path starts with
     * v1/logs rather than syncup/, so it resolves directly below the base URL. The map follows the
     * same rules as in getActivityData.
     */
    @GET("v1/logs/call/thing/{thing-id}")
    fun getCallLogHistory(
        @retrofit2.http.Path("thing-id") thingId: String?, @QueryMap queries: Map<String, String>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<CallLog>>

    /**
     * This is the SMS twin of the call log overload above: the same path shape under v1/logs/sms
     * and the same handling of the map.
     */
    @GET("v1/logs/sms/thing/{thing-id}")
    fun getSmsLogHistory(
        @retrofit2.http.Path("thing-id") thingId: String?, @QueryMap queries: Map<String, String>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<SmsLog>>

    /**
     * Kotlin picks this overload when no map is passed. It sends the same path as the map version
     * with no query string at all.
     */
    @GET("v1/logs/call/thing/{thing-id}")
    fun getCallLogHistory(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<CallLog>>

    /**
     * This is the SMS counterpart of the map-free call log overload, with the same path as the SMS
     * map version and no query string.
     */
    @GET("v1/logs/sms/thing/{thing-id}")
    fun getSmsLogHistory(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<SmsLog>>

    @POST("syncup/v1/things/alternateUser")
    fun addAlternateUserToTracker(
        @Body data: PersonTrackerSharing?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Tracker>

    /**
     * The thing id fills the path, and the caller-built part carries the image. A null part adds
     * no part to the multipart body.
     */
    @Multipart
    @POST("syncup/v1/things/{thing-id}/avatar")
    fun uploadAvatar(
        @retrofit2.http.Path("thing-id") thingId: String?,
        @Part part: MultipartBody.Part?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region Geofence

    @POST("syncup/v1/geo-fences")
    fun createGeofence(
        @Body data: CreateGeofenceRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<GeofenceResponse>

    /**
     * This lists geofences without a device filter. getGeofences narrows the list to one device
     * through a path segment instead.
     */
    @GET("syncup/v1/geo-fences")
    fun getGeofencesByUser(@Tag apiCallOptions: ApiCallOptions?): Single<List<GeofenceResponse>>

    /**
     * Here the segment after geo-fences/ is a device id, while updateGeofence and deleteGeofence
     * put a geofence id in the same position. Only the HTTP verb separates this read from those
     * writes.
     */
    @GET("syncup/v1/geo-fences/{device-id}")
    fun getGeofences(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<GeofenceResponse>>

    /**
     * The PUT sends the same CreateGeofenceRequest model as createGeofence, so an update sends a
     * full request object rather than a patch list.
     */
    @PUT("syncup/v1/geo-fences/{geofence-id}")
    fun updateGeofence(
        @retrofit2.http.Path("geofence-id") geofenceId: String?,
        @Body data: CreateGeofenceRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<GeofenceResponse>

    /**
     * Unlike most deletes here, this declares a GeofenceResponse reply, so the response body is
     * parsed into that model instead of being dropped.
     */
    @DELETE("syncup/v1/geo-fences/{geofence-id}")
    fun deleteGeofence(
        @retrofit2.http.Path("geofence-id") geofenceId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<GeofenceResponse>

    //endregion

    //region Places

    @POST("syncup/v1/family-location/places")
    fun createPlace(
        @Body data: PlaceRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Place>

    @GET("syncup/v1/family-location/places/{placeId}")
    fun getPlace(
        @retrofit2.http.Path("placeId") placeId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Place>

    @GET("syncup/v1/family-location/places")
    fun getPlaces(@Tag apiCallOptions: ApiCallOptions?): Single<List<Place>>

    /**
     * The update reuses PlaceRequest from createPlace and puts the place id in the path. The
     * updated Place is parsed from the reply.
     */
    @PUT("syncup/v1/family-location/places/{placeId}")
    fun updatePlace(
        @retrofit2.http.Path("placeId") placeId: String?,
        @Body data: PlaceRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Place>

    /**
     * The delete declares no reply model, so it only completes or errors. That differs from
     * deleteGeofence, which parses a reply.
     */
    @DELETE("syncup/v1/family-location/places/{placeId}")
    fun deletePlace(
        @retrofit2.http.Path("placeId") placeId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region Timelines

    @POST("syncup/v1/timelines")
    fun createTimeline(
        @Body data: CreateTimelineRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Timeline>

    @GET("syncup/v1/timelines/{timeline-id}")
    fun fetchTimelineById(
        @retrofit2.http.Path("timeline-id") timelineId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Timeline>

    /**
     * The body is a JsonPatch list, as in updateDevice, and the patched Timeline is parsed from
     * the reply.
     */
    @PATCH("syncup/v1/timelines/{timeline-id}")
    fun patchTimelineById(
        @retrofit2.http.Path("timeline-id") timelineId: String?,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Timeline>

    /**
     * The placeholder here is {timelineId}, while the fetch and patch use {timeline-id}. Each Path
     * annotation must match its own method's placeholder exactly, or Retrofit rejects that method.
     */
    @DELETE("syncup/v1/timelines/{timelineId}")
    fun deleteTimeline(
        @retrofit2.http.Path("timelineId") timelineId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region User Tasks

    @GET("syncup/v1/user-tasks")
    fun getTasks(@Tag apiCallOptions: ApiCallOptions?): Single<List<Task>>

    @POST("syncup/v1/user-tasks")
    fun createTask(
        @Body task: CreateTaskRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Task>

    @DELETE("syncup/v1/user-tasks/{userTaskId}")
    fun deleteTask(
        @retrofit2.http.Path("userTaskId") taskId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The update is a JsonPatch list, like patchTimelineById. The userTaskId placeholder is filled
     * from the taskId parameter.
     */
    @PATCH("syncup/v1/user-tasks/{userTaskId}")
    fun updateTask(
        @retrofit2.http.Path("userTaskId") taskId: String?,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Task>

    //endregion

    //region Break Time

    @POST("syncup/v1/alarms")
    fun createAlarm(
        @Body alarm: CreateAlarmRequest,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Alarm>


    @GET("syncup/v1/alarms")
    fun getAlarms(@Tag apiCallOptions: ApiCallOptions?): Single<List<Alarm>>

    /**
     * Alarms are created from CreateAlarmRequest but changed here through JsonPatch operations.
     * The patched Alarm comes back parsed.
     */
    @PATCH("syncup/v1/alarms/{alarmId}")
    fun updateAlarm(
        @retrofit2.http.Path("alarmId") alarmId: String?,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Alarm>

    @DELETE("syncup/v1/alarms/{alarmId}")
    fun deleteAlarm(
        @retrofit2.http.Path("alarmId") alarmId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region Calendar

    @GET("syncup/v1/calendar")
    fun getAppointments(
        @QueryMap queries: Map<String, String>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<GetApptResponse>

    /**
     * Creation declares no reply model, so the new appointment is not returned. A caller that
     * needs it must read it again through getAppointments.
     */
    @POST("syncup/v1/calendar/appointment")
    fun createAppointment(
        @Body request: CreateApptRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * PATCH calendar/{calendar-id} is shared with patchReminderEventById and updateReminderEvent.
     * This method ignores the reply, while the reminder pair parse it as ReminderEvent.
     */
    @PATCH("syncup/v1/calendar/{calendar-id}")
    fun patchAppointmentById(
        @retrofit2.http.Path("calendar-id") eventId: String?,
        @Body request: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This is the same DELETE as deleteReminderByCalendarId: appointments and reminders are both
     * addressed as calendar/{id}.
     */
    @DELETE("syncup/v1/calendar/{calendar-id}")
    fun deleteAppointmentById(
        @retrofit2.http.Path("calendar-id") eventId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region Reminder

    @GET("syncup/v1/calendar")
    fun getReminderEventByThingId(
        @Query("thing-id") thingId: String?,
        @Query("event-type") eventType: CalendarEventType?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ReminderEventResponse>

    /**
     * Reminders are created on calendar/reminder, a sibling of calendar/appointment. Unlike
     * createAppointment, the created ReminderEvent is returned.
     */
    @POST("syncup/v1/calendar/reminder")
        fun createReminder(
        @Body reminder: ReminderEvent?, @Tag apiCallOptions: ApiCallOptions?
    ): Single<ReminderEvent>

    /**
     * This is identical in verb, path, body type and reply to updateReminderEvent, so either name
     * produces the same request.
     */
    @PATCH("syncup/v1/calendar/{calendar-id}")
    fun patchReminderEventById(
        @retrofit2.http.Path("calendar-id") reminderEventId: String?,
        @Body request: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ReminderEvent>

    @PATCH("syncup/v1/calendar/{calendar-id}")
    fun updateReminderEvent(
        @retrofit2.http.Path("calendar-id") reminderEventId: String?,
        @Body request: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ReminderEvent>

    @DELETE("syncup/v1/calendar/{calendar-id}")
    fun deleteReminderByCalendarId(
        @retrofit2.http.Path("calendar-id") reminderId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region Safe Zone

    @POST("syncup/v1/motion-lock")
    fun switchMotionLock(
        @Body data: MotionLock?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<MotionLockResponse>

    /**
     * This reads motion-lock state for one device. switchMotionLock posts a MotionLock to the
     * collection path with no device segment, so the device can only be named inside that body.
     */
    @GET("syncup/v1/motion-lock/{device-id}")
    fun getMotionLockDataForDevice(
        @retrofit2.http.Path("device-id") deviceId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<MotionLockResponse>

    //endregion

    //region Contacts

    @POST("syncup/v1/contacts")
    fun createContact(
        @Body data: CreateContactRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Contact>

    @GET("syncup/v1/contacts/{contactId}")
    fun getContact(
        @retrofit2.http.Path("contactId") contactId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Contact>

    @GET("syncup/v1/contacts")
    fun getContacts(@Tag apiCallOptions: ApiCallOptions?): Single<List<Contact>>

    /**
     * The PUT reuses the CreateContactRequest body model of createContact and returns the updated
     * Contact.
     */
    @PUT("syncup/v1/contacts/{contactId}")
    fun updateContact(
        @retrofit2.http.Path("contactId") contactId: String?,
        @Body data: CreateContactRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Contact>

    /**
     * There is no Tag parameter, so no ApiCallOptions ride on this request. A null id fails the
     * call before sending.
     */
    @DELETE("syncup/v1/contacts/{contactId}")
    fun deleteContact(@retrofit2.http.Path("contactId") contactId: String?): io.reactivex.Completable

    /**
     * The icon upload returns the updated Contact, unlike uploadAvatar, which declares no reply
     * model. A null part adds no part to the body.
     */
    @Multipart
    @POST("syncup/v1/contacts/{contactId}/icon")
    fun uploadContactIcon(
        @retrofit2.http.Path("contactId") contactId: String?,
        @Part part: MultipartBody.Part?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Contact>

    //endregion

    //region User Notifications

    @GET("syncup/v1/users/notifications")
    fun getNotifications(
        @Query("start-date-time") startDateTime: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<Notification>>

    /**
     * This is a bare DELETE on data-compliance/users, with no path parameter, query or body. No
     * reply model is read.
     */
    @DELETE("syncup/v1/data-compliance/users")
    fun deleteAccount(@Tag apiCallOptions: ApiCallOptions?): io.reactivex.Completable

    /**
     * The Body parameter comes before the Path parameter. Retrofit binds arguments by annotation,
     * not by position, so this order does not change the URL or the body.
     */
    @POST("syncup/v1/operations/notify/user/{user-id}")
    fun sendPushToUser(
        @Body payload: AppCenterNotificationContent?,
        @retrofit2.http.Path("user-id") userId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The thing id fills {thingId} even though the Kotlin parameter is named deviceId. Both dates
     * are required. pageSize and continuationToken drop out when null, so a first page can be
     * asked for with a null token. Because of encoded = true, the token is inserted without
     * further percent-encoding and must be passed in the form it takes in a URL.
     */
    @GET("v1/logs/paged/call/thing/{thingId}")
    fun getPagedCallLogHistory(
        @retrofit2.http.Path("thingId") deviceId: String,
        @Query("start-date-time") startDateTime: String,
        @Query("end-date-time") endDateTime: String,
        @Query("pageSize") pageSize: Int?,
        @Query("continuationToken", encoded = true) continuationToken: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<CallLogHistory>

    /**
     * This has the same paging parameters as getPagedCallLogHistory, under v1/logs/paged/sms.
     */
    @GET("v1/logs/paged/sms/thing/{thingId}")
    fun getPagedSmsLogHistory(
        @retrofit2.http.Path("thingId") deviceId: String,
        @Query("start-date-time") startDateTime: String,
        @Query("end-date-time") endDateTime: String,
        @Query("pageSize") pageSize: Int?,
        @Query("continuationToken", encoded = true) continuationToken: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<SmsLogHistory>

    /**
     * Unlike the call and SMS paged logs, this path starts with syncup/, and its reply is
     * CommunicationLogHistory. The paging parameters are otherwise the same.
     */
    @GET("syncup/v1/logs/paged/communication/thing/{thingId}")
    fun getCommunicationLogHistory(
        @retrofit2.http.Path("thingId") deviceId: String,
        @Query("start-date-time") startDateTime: String,
        @Query("end-date-time") endDateTime: String,
        @Query("pageSize") pageSize: Int?,
        @Query("continuationToken", encoded = true) continuationToken: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<CommunicationLogHistory>

    //endregion

    //region Invites, Redeem, Tracker Access Codes

    @POST("syncup/v1/access-management/invites")
    fun sendInvites(
        @Body post: PostInviteRequest,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Invitation>

    /**
     * Role and Status are turned into query strings by the converters on the Retrofit instance, by
     * default through toString(). A null role or status drops that filter.
     */
    @GET("syncup/v1/access-management/invites")
    fun getInvites(
        @Query("role") role: Role?,
        @Query("status") status: Status?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Invites>

    /**
     * The id is named access-invite-id here and access-request-id in deleteInvite, though it sits
     * in the same position after invites/. The patch list must be non-null.
     */
    @PATCH("syncup/v1/access-management/invites/{access-invite-id}")
    fun updateInvite(
        @retrofit2.http.Path("access-invite-id") accessInviteId: String,
        @Body patches: List<JsonPatch>,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Invitation>

    @DELETE("syncup/v1/access-management/invites/{access-request-id}")
    fun deleteInvite(
        @retrofit2.http.Path("access-request-id") accessRequestId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The access code is a path segment, so Retrofit percent-encodes characters that are not
     * allowed there. redeemInvite sends the same InvitationRedemptionRequest body.
     */
    @POST("syncup/v1/access-management/redeem/{accessCode}")
    fun redeemInviteAccessCode(
        @retrofit2.http.Path("accessCode") accessCode: String,
        @Body request: InvitationRedemptionRequest,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Invitation>

    /**
     * The action is a free string placed as the last segment. For example, inviteId i1 and action
     * x give redeem-invite/i1/x, and nothing here limits which actions are sent.
     */
    @POST("syncup/v1/access-management/redeem-invite/{inviteId}/{action}")
    fun redeemInvite(
        @retrofit2.http.Path("inviteId") inviteId: String,
        @retrofit2.http.Path("action") action: String,
        @Body request: InvitationRedemptionRequest,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Invitation>

    /**
     * This reads invite metadata for an access code into TrackerCoppaHead, using the same
     * accessCode segment as redeemInviteAccessCode.
     */
    @GET("syncup/v1/access-management/invite-metadata/{accessCode}")
    fun retrieveTrackerCOPPA(
        @retrofit2.http.Path("accessCode") accessCode: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<TrackerCoppaHead>

    /**
     * This uses the same path and the same DELETE annotation as deleteInvite. The only difference is
     * the fixed Headers string carrying PHONE_LOCATION. Choosing the wrong one of the pair reaches the
     * same path without that value, so keep the two declarations in step when the path changes.
     */
    @Headers("SyncUp-Product:PHONE_LOCATION")
    @DELETE("syncup/v1/access-management/invites/{access-request-id}")
    fun deleteInvitePhoneLocation(
        @retrofit2.http.Path("access-request-id") accessRequestId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    //endregion

    //region Notifications

    @GET("syncup/v1/fn-user/users/paged-notifications")
    fun getPagedNotifications(
        @Query("start-date-time") startDateTime: String?,
        @Query("pageSize") pageSize: Int?,
        @Query("continuationToken", encoded = true) continuationToken: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<UserNotification>

    /**
     * This path uses the singular notification, while getNotifications and bulkReadNotification
     * use notifications, so the segments cannot be shared when moving paths.
     */
    @PATCH("syncup/v1/users/notification/{notification-id}")
    fun patchUserNotification(
        @retrofit2.http.Path("notification-id") notificationId: String?,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Notification>

    /**
     * The body is a list of ids serialized by the configured converter. A null list fails the call
     * before sending, and no reply is parsed.
     */
    @POST("syncup/v1/users/notifications/read")
    fun bulkReadNotification(
        @Body data: List<String?>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This is served from the fn-user prefix, like getPagedNotifications, rather than from
     * syncup/v1/users.
     */
    @GET("syncup/v1/fn-user/users/highlights")
    fun getHighlightDetails(@Tag apiCallOptions: ApiCallOptions?): Single<Highlights>

    //endregion

    //region Content (Photo/Video)

    @POST("syncup/v1/content")
    fun postContent(@Body data: ContentDocument?): Single<ContentDocument>

    /**
     * Both filters are optional: with type null, only thing-id is sent. ContentType becomes a
     * query string through the converters, as the enums in getInvites do.
     */
    @GET("syncup/v1/content")
    fun getContentByThingId(
        @Query("thing-id") thingId: String?,
        @Query("type") type: ContentType?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ContentDocumentResponse>

    @GET("syncup/v1/content/{contentId}")
    fun getContentByContentId(
        @retrofit2.http.Path("contentId") contentId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ContentDocument>

    @DELETE("syncup/v1/content/{contentId}")
    fun deleteContentByContentId(
        @retrofit2.http.Path("contentId") contentId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This duplicates patchContent on content/{content-id}. The two differ only in the spelling of
     * the placeholder and in whether the content id may be null.
     */
    @PATCH("syncup/v1/content/{contentId}")
    fun patchContentByContentId(
        @retrofit2.http.Path("contentId") contentId: String?,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ContentDocument>

    /**
     * The content id is non-null here while the part stays nullable. Both this and uploadThumbnail
     * return the updated ContentDocument.
     */
    @Multipart
    @POST("syncup/v1/content/{contentId}/attachments")
    fun uploadAttachment(
        @retrofit2.http.Path("contentId") contentId: String,
        @Part part: MultipartBody.Part?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ContentDocument>

    @Multipart
    @POST("syncup/v1/content/{contentId}/thumbnail")
    fun uploadThumbnail(
        @retrofit2.http.Path("contentId") contentId: String,
        @Part part: MultipartBody.Part?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ContentDocument>


    /**
     * This takes two path segments, both required, and removes one attachment added through
     * uploadAttachment.
     */
    @DELETE("syncup/v1/content/{contentId}/attachments/{attachmentId}")
    fun deleteAttachmentById(
        @retrofit2.http.Path("contentId") contentId: String,
        @retrofit2.http.Path("attachmentId") attachmentId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    @PATCH("syncup/v1/content/{content-id}")
    fun patchContent(
        @retrofit2.http.Path("content-id") contentId: String,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ContentDocument>

    /**
     * Fetches the timelines of a thing, asking for at most [size] entries.
     */
    @GET("syncup/v1/timelines")
    fun fetchTimelineByThingId(
        @Query("thing-id") thingId: String,
        @Query("size") size: Int,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AdventureTimelineResponse>


    //endregion

    //region Task Scheduler

    @POST("syncup/v1/task-scheduler/scheduled-tasks")
    fun createScheduledSchoolMode(
        @Body data: CreateScheduledTaskRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ScheduledSchoolMode>

    /**
     * The update body is the ScheduledSchoolMode reply model itself, not
     * CreateScheduledTaskRequest, so a fetched object can be edited and sent back.
     */
    @PUT("syncup/v1/task-scheduler/scheduled-tasks/{scheduledTaskId}")
    fun updateScheduledSchoolMode(
        @retrofit2.http.Path("scheduledTaskId") scheduledTaskId: String,
        @Body data: ScheduledSchoolMode?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<ScheduledSchoolMode>

    @DELETE("syncup/v1/task-scheduler/scheduled-tasks/{scheduledTaskId}")
    fun deleteScheduleSchoolMode(
        @retrofit2.http.Path("scheduledTaskId") scheduledTaskId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    @GET("syncup/v1/task-scheduler/scheduled-tasks")
    fun getScheduledSchoolModes(@Tag apiCallOptions: ApiCallOptions?): Single<List<ScheduledSchoolMode>>

    //endregion

    //region IMEI
    @GET("syncup/v1/device-hardware-info/{deviceId}")
    fun getWatchInformation(
        @retrofit2.http.Path("deviceId") deviceId: String?, @Tag apiCallOptions: ApiCallOptions?
    ): Single<WatchInformation>
//endregion

    //region Silent Schedule

    @POST("syncup/v1/silent-schedules")
    fun createSilentSchedule(
        @Body silentScheduleRequest: CreateSilentScheduleRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<SilentScheduleResponse>

    /**
     * The listing is nested under things/{thingId}/silent-schedules, while create, update and
     * delete use the top-level silent-schedules path.
     */
    @GET("syncup/v1/things/{thingId}/silent-schedules")
    fun getSilentScheduleList(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<SilentScheduleResponse>>

    @DELETE("syncup/v1/silent-schedules/{silentScheduleId}")
    fun deleteSilentSchedule(
        @retrofit2.http.Path("silentScheduleId") silentScheduleId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * This PATCH carries a whole SilentScheduleResponse object rather than a JsonPatch list.
     */
    @PATCH("syncup/v1/silent-schedules/{silentScheduleId}")
    fun updateSilentSchedule(
        @retrofit2.http.Path("silentScheduleId") silentScheduleId: String?,
        @Body data: SilentScheduleResponse?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<SilentScheduleResponse>

    //endregion

    //region Rewards

    @POST("syncup/v1/rewards")
    fun createReward(
        @Body createRewardRequest: CreateRewardRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Reward>

    @DELETE("syncup/v1/rewards/{rewardId}")
    fun deleteReward(
        @retrofit2.http.Path("rewardId") rewardId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The list itself must be non-null, while its elements may be null.
     */
    @PATCH("syncup/v1/rewards/{rewardId}")
    fun updateReward(
        @retrofit2.http.Path("rewardId") rewardId: String?, @Body data: List<JsonPatch?>,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Reward>

    //endregion

    //region FamilyLocation Task

    @POST("syncup/v1/family-location/scheduled-tasks")
    fun createScheduledTask(
        @Body data: CreateAlertRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AlertsFamilyLocation>

    /**
     * The PUT sends CreateAlertRequest, the creation model, so an update resends the full request
     * with the task id in the path.
     */
    @PUT("syncup/v1/family-location/scheduled-tasks/{taskId}")
    fun updateScheduledTask(
        @retrofit2.http.Path("taskId") taskId: String,
        @Body data: CreateAlertRequest?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<AlertsFamilyLocation>

    @DELETE("syncup/v1/family-location/scheduled-tasks/{taskId}")
    fun deleteScheduledTask(
        @retrofit2.http.Path("taskId") taskId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * Even with a task id in the path, the reply is declared as a list of AlertsFamilyLocation,
     * the same type getScheduledTasks returns.
     */
    @GET("syncup/v1/family-location/scheduled-tasks/{taskId}")
    fun getScheduledTask(
        @retrofit2.http.Path("taskId") taskId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<AlertsFamilyLocation>>

    @GET("syncup/v1/family-location/scheduled-tasks")
    fun getScheduledTasks(@Tag apiCallOptions: ApiCallOptions?): Single<List<AlertsFamilyLocation>>

    /**
     * This is a POST despite the get prefix: the FamilyConsent body is sent and no reply model is
     * read.
     */
    @POST("syncup/v1/family-location/{thingId}/coppa")
    fun getFamilyCoppaConsent(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Body familyConsent: FamilyConsent?,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The placeholder is {Id} with a capital I. Retrofit matches placeholder names
     * case-sensitively, so the Path annotation must keep that spelling.
     */
    @GET("syncup/v1/family-location/location-history/{Id}")
    fun getLocationHistory(
        @retrofit2.http.Path("Id") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<LocationHistory>>

    /**
     * This reads one location into OnDemandLocation under family-location/{thingId}. Past points
     * come from getLocationHistory instead.
     */
    @GET("syncup/v1/family-location/{thingId}/location")
    fun getOnDemandLocation(
        @retrofit2.http.Path("thingId") thingId: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<OnDemandLocation>

    //endregion

    //region Terms and Conditions
    @GET("syncup/v1/terms")
    fun getTerms(
        @Query("language") language: String?, @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<TermsDocument>>
    //endregion

    //region Preset Messages

    @GET("syncup/v1/preset-messages/things/{thing-id}")
    fun getPresetMessages(
        @retrofit2.http.Path("thing-id") thingId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<PresetMessagesResponse>

    /**
     * The read in getPresetMessages is keyed by thing id, but this patch needs the preset-messages
     * id.
     */
    @PATCH("syncup/v1/preset-messages/{preset-messages-id}")
    fun patchPresetMessages(
        @retrofit2.http.Path("preset-messages-id") id: String?,
        @Body data: List<JsonPatch>?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<PresetMessagesResponse>

    //endregion

    //region Additional Lines
    @GET("syncup/v1/additional-lines")
    fun getAdditionalLines(@Tag apiCallOptions: ApiCallOptions?): Single<PhoneLinesResponse>
    //endregion

    //region tracking rate
    @GET("syncup/v1/devices/{device-id}/tracking-rate")
    fun getTrackingRate(
        @retrofit2.http.Path("device-id") deviceId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<TrackingRateResponse>

    /**
     * updateTrackingRate, deleteScheduledTask and deleteThing declare io.reactivex.Completable without ?, unlike the
     * other methods with that return type, so their callers get no nullable type to check.
     */
    @POST("syncup/v1/devices/{device-id}/tracking-rate")
    fun updateTrackingRate(
        @retrofit2.http.Path("device-id") deviceId: String,
        @Body request: UpdateTrackingRateRequest,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * The device id is non-null, so Kotlin callers cannot pass null. The reply model is the same
     * one updateHardwareEnabled returns.
     */
    @GET("syncup/v1/devices/{device-id}/hardware-enabled")
    fun getHardwareEnabled(
        @retrofit2.http.Path("device-id") deviceId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<HardwareEnabledResponse>

    /**
     * The update declares the same HardwareEnabledResponse reply as getHardwareEnabled, and it
     * uses PATCH where updateTrackingRate uses POST.
     */
    @PATCH("syncup/v1/devices/{device-id}/hardware-enabled")
    fun updateHardwareEnabled(
        @retrofit2.http.Path("device-id") deviceId: String,
        @Body request: UpdateHardwareEnabledRequest,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<HardwareEnabledResponse>

    //endregion

    //region Thing

    @GET("syncup/v1/things/{thing-id}")
    fun getThing(
        @retrofit2.http.Path("thing-id") thingId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Thing>

    /**
     * This sends the same request as getAllThings; only the Thing reply model differs.
     */
    @GET("syncup/v1/things")
    fun getThings(
        @Query("start-date-time") startDateTime: String?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<List<Thing>>

    /**
     * The OnBoardThing body is non-null. The POST goes to the collection path shared with
     * onBoardTag, postPets and createAllThing.
     */
    @POST("syncup/v1/things")
    fun createThing(
        @Body data: OnBoardThing,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Thing>

    /**
     * Unlike createThing, this accepts a null body and declares a nullable reply, both inside and
     * outside Single.
     */
    @PUT("syncup/v1/things")
    fun updateThing(
        @Body data: UpdateThing?,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Thing>

    /**
     * This is the same DELETE as deletePet, but it carries ApiCallOptions for interceptors.
     */
    @DELETE("syncup/v1/things/{thing-id}")
    fun deleteThing(
        @retrofit2.http.Path("thing-id") thingId: String,
        @Tag apiCallOptions: ApiCallOptions?
    ): io.reactivex.Completable

    /**
     * Adding and removing an alternate user share things/alternateUser. addAlternateUserToTracker
     * sends PersonTrackerSharing with POST, this sends a ThingIdPatch with PATCH, and both declare a
     * Tracker reply.
     */
    @PATCH("syncup/v1/things/alternateUser")
    fun removeAlternateUser(
        @Body data: ThingIdPatch,
        @Tag apiCallOptions: ApiCallOptions?
    ): Single<Tracker>

    /**
     * Breeds come back as a list, and an empty JSON array parses to an empty list.
     */
    @GET("syncup/v1/breeds")
    fun getBreeds(@Tag apiCallOptions: ApiCallOptions?): Single<List<Breed>>

    //endregion

    //region Firmware Version

    @POST("syncup/v1/firmware/version-check")
    fun checkFirmwareVersion(@Body data: CurrentFirmwareVersion): Single<FirmwareVersionCheckResponse>

    //endregion
}
