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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentPatch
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

import sp.m_2
import sp.s_2

import zs.a_2
import zs.b_2
import zs.c_2
import zs.e_2
import zs.f_2
import zs.k_2
import zs.l_2
import zs.n_2
import zs.o_2
import zs.p_2
import zs.q_2
import zs.t_2
import zs.u_2
import zs.x_2

/**
 * Endpoint declarations for the service. Paths carry no leading slash and no host. Most begin with
 * syncup/, but the call and SMS log paths begin directly with v1/. Most methods end with an
 * ApiCallOptions marked x_2; those without it (for example getTags, linkDeviceToPet, postContent,
 * getPresetMessages and checkFirmwareVersion) take no per-call options. Replies come as s_2, as
 * m_2 (tag and pet calls) or as sp.a_2 where no response model is declared.
 */
interface ApiService {

    //region Auth

    @DemoBuild
    @NoAuth
    @e_2
    @o_2("syncup/v1/authorization/oauth/token")
    fun getToken(
        @c_2("client_id") clientId: String?,
        @c_2("client_secret") clientSecret: String?,
        @c_2("grant_type") grantType: String?,
        @c_2("assertion") assertion: String?,
        @c_2("refresh_token") refreshToken: String?,
        @c_2("username") username: String?,
        @c_2("password") password: String?,
        @c_2("scope") scope: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<TokenResponse>

    //endregion

    //region Users

    @o_2("syncup/v2/users/full")
    fun saveUsers(
        @a_2 user: User?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<User>

    /**
     * This path is declared four times: f_2 here for the read, and n_2 on patchUser,
     * updateUserTerms and patchFamilyUser. Only the annotation separates the read from the
     * updates.
     */
    @f_2("syncup/v2/users/full/current")
    fun getUsers(
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<User>

    /**
     * patchUser, updateUserTerms and patchFamilyUser all use n_2 on syncup/v2/users/full/current.
     * They differ only in body model (UserPatch or UpdateTermsRequest) and in reply model (User or
     * FamilyLocationUser), so moving this path means moving it in all three, and in getUsers as
     * well.
     */
    @n_2("syncup/v2/users/full/current")
    fun patchUser(
        @a_2 user: UserPatch?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<User>

    @n_2("syncup/v2/users/full/current")
    fun updateUserTerms(
        @a_2 request: UpdateTermsRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<User>

    /**
     * registerPush, deregisterPush and getToken are the only methods marked DemoBuild.
     * deregisterPush addresses the registration by the device token placed in its path, so the
     * token sent in RegisterPush here has to be the same one later handed to deregisterPush.
     */
    @DemoBuild
    @o_2("syncup/v2/applications/push-registration")
    fun registerPush(
        @a_2 request: RegisterPush?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @DemoBuild
    @b_2("syncup/v2/applications/push-registration/{device-token}")
    fun deregisterPush(
        @zs.s_2("device-token") deviceToken: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @o_2("syncup/v2/applications/version-check")
    fun checkVersion(
        @a_2 data: CurrentAppVersion?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AppVersionCheckResponse>

    /**
     * Like uploadAvatar, uploadContactIcon, uploadAttachment and uploadThumbnail, this pairs l_2
     * on the method with a single q_2 MultipartBody.Part. The part, including its form name and
     * media type, is whatever the caller builds and passes in.
     */
    @l_2
    @o_2("syncup/v2/users/full/current/avatar")
    fun uploadUserAvatar(
        @q_2 part: MultipartBody.Part?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?


    @o_2("syncup/v1/family-location/users")
    fun getFamilyLocationUser(
        @a_2 request: IdTokenBody?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<FamilyLocationUser>?

    @n_2("syncup/v2/users/full/current")
    fun patchFamilyUser(
        @a_2 request: UserPatch?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<FamilyLocationUser>?

    //endregion

    //region Devices

    @f_2("syncup/v1/devices/check-rate-plan/{hardwareId}")
    fun getIMEIRatePlanStatus(
        @zs.s_2("hardwareId") hardwareId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<RatePlan>?

    @b_2("syncup/v1/devices/{device-id}")
    fun deleteDevice(
        @zs.s_2("device-id") deviceId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/devices/{device-id}")
    fun patchDeviceWithWifiSSID(
        @zs.s_2("device-id") deviceId: String?,
        @a_2 request: Array<DeviceWifiPatchRequest?>?
    ): sp.a_2?

    @n_2("syncup/v1/devices/{device-id}")
    fun updateDevice(
        @zs.s_2("device-id") deviceId: String?,
        @a_2 patches: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?


    @f_2("syncup/v1/devices/{device-id}/sensors")
    fun getSensorData(
        @zs.s_2("device-id") deviceId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<TrackingData>?

    @f_2("syncup/v1/things/{thing-id}/sensors/{type}/history")
    fun getSensorHistory(
        @zs.s_2("thing-id") thingId: String?,
        @zs.s_2("type") type: String?,
        @t_2("start-date-time") startDateTime: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<Sensor?>?>

    /**
     * Despite the get prefix, this uses o_2 with a DeviceLocationPingRequest body, the same
     * annotation as the create calls, so the ping parameters travel in the body rather than as
     * query values.
     */
    @o_2("syncup/v1/devices/{device-id}/location")
    fun getDeviceLocation(
        @zs.s_2("device-id") deviceId: String?,
        @a_2 deviceLocationPingParameters: DeviceLocationPingRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<DeviceLocationPing?>?

    @f_2("syncup/v1/location-history/devices/{device-id}")
    fun getDeviceLocationHistory(
        @zs.s_2("device-id") deviceId: String?,
        @t_2("page") page: Int?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<DeviceLocationHistory?>?

    @f_2("syncup/v1/devices/{device-id}/sensors/location/history")
    fun getDeviceLocationSensorHistory(
        @zs.s_2("device-id") deviceId: String?,
        @t_2("start-date-time") startDateTime: String?,
        @t_2("page") page: Int?,
        @t_2("size") size: Int?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<DeviceLocationHistoryData?>?

    @o_2("syncup/v1/devices/onboarding/grant")
    fun grant(
        @a_2 grantRequest: GrantRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<GrantResponse?>?

    @o_2("syncup/v1/devices/onboarding/precheck")
    fun preCheck(
        @a_2 request: PrecheckRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<PrecheckResponse?>?

    @f_2("syncup/v1/sound-settings/{thingId}")
    fun getSoundSetting(
        @zs.s_2("thingId") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<SoundSettingsResponse?>?

    @p_2("syncup/v1/devices/{device-id}/sensors/buzzer")
    fun initiateBuzzer(
        @zs.s_2("device-id") deviceId: String?,
        @a_2 request: OnOffBuzzerRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @p_2("syncup/v1/devices/{device-id}/sensors/lost")
    fun setDeviceLostModeOn(
        @zs.s_2("device-id") deviceId: String?,
        @a_2 request: OnOffSensorRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @o_2("syncup/v1/mobile/reporting/errors")
    fun reportError(
        @a_2 request: ErrorCodeRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @o_2("syncup/v1/devices")
    fun registerDeviceIMEI(
        @a_2 request: RegisterDeviceRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<RegisterDeviceResponse?>?>?

    @p_2("syncup/v1/sound-settings/{thingId}")
    fun updateSoundSettings(
        @zs.s_2("thingId") thingId: String?,
        @a_2 request: SoundSettingsRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<SoundSettingsResponse?>?

    @o_2("syncup/v1/things/{thing-id}/current-device")
    fun linkDeviceToThing(
        @zs.s_2("thing-id") thingId: String?,
        @a_2 operation: DeviceLinkOperation?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<RegisterDeviceResponse?>?

    @o_2("syncup/v1/things/{thing-id}/current-device")
    fun registerAndLinkDeviceToPet(
        @zs.s_2("thing-id") thingId: String?,
        @a_2 operation: DeviceRegisterAndLinkOperation?
    ): m_2<RegisterDeviceResponse>

    /**
     * Three methods target things/{thing-id}/current-device with o_2. linkDeviceToThing takes
     * options and declares a RegisterDeviceResponse reply. registerAndLinkDeviceToPet sends a
     * DeviceRegisterAndLinkOperation and returns m_2. This one sends a DeviceLinkOperation with no
     * options and declares no response model.
     */
    @o_2("syncup/v1/things/{thing-id}/current-device")
    fun linkDeviceToPet(
        @zs.s_2("thing-id") thingId: String?,
        @a_2 operation: DeviceLinkOperation?
    ): sp.a_2?

    @f_2("syncup/v1/things/{thing-id}/activity")
    fun getActivityData(
        @zs.s_2("thing-id") thingId: String?,
        @u_2 queries: Map<String?, String?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<DeviceActivity?>?

    @f_2("syncup/v1/things/{thing-id}")
    fun getAllThing(
        @zs.s_2("thing-id") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AllThing?>?

    @f_2("syncup/v1/things/{thing-id}")
    fun getOnBoardTagDetails(@zs.s_2("thing-id") thingId: String?): m_2<OnBoardTag>

    /**
     * syncup/v1/things is declared by many methods that differ only in the model bound to the body
     * or reply. With o_2 it is onBoardTag, postPets, createAllThing and createThing; with p_2 it
     * is editTag, editPets, updateAllThing and updateThing; with f_2 it is getTags, getPets,
     * getAllThings and getThings. The one resource is therefore read and written as OnBoardTag,
     * AddPet, AllThing or Thing, depending on the caller.
     */
    @o_2("syncup/v1/things")
    fun onBoardTag(@a_2 tag: OnBoardTag): m_2<OnBoardTag>

    /**
     * The path names no thing and there is no path or query parameter, so the body is the only
     * place a thing id can travel. The same holds for editPets, updateAllThing and updateThing.
     */
    @p_2("syncup/v1/things")
    fun editTag(@a_2 tag: OnBoardTag): m_2<OnBoardTag>

    /**
     * getTags and getPets read syncup/v1/things with no query and no options, and return m_2
     * rather than s_2.
     */
    @f_2("syncup/v1/things")
    fun getTags(): m_2<List<OnBoardTag>>

    @o_2("syncup/v1/things")
    fun createAllThing(
        @a_2 pet: OnboardAllThing?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AllThing>

    /**
     * startDateTime is non-null here, while getThings reads the same path with a nullable
     * start-date-time and a different reply model.
     */
    @f_2("syncup/v1/things")
    fun getAllThings(
        @t_2("start-date-time") startDateTime: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<AllThing>>

    @f_2("syncup/v1/things")
    fun getPets(): m_2<List<AddPet>>

    @o_2("syncup/v1/things")
    fun postPets(@a_2 pet: AddPet): m_2<AddPet>

    @p_2("syncup/v1/things")
    fun editPets(@a_2 pet: AddPet): m_2<AddPet>

    /**
     * deletePet and deleteThing address the same path. deletePet passes no options and allows a
     * null id; deleteThing requires a non-null id and declares a non-null sp.a_2.
     */
    @b_2("syncup/v1/things/{thing-id}")
    fun deletePet(@zs.s_2("thing-id") thingId: String?): sp.a_2?

    @p_2("syncup/v1/things")
    fun updateAllThing(
        @a_2 pet: UpdateAllThing?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AllThing>

    //endregion

    //region Tracker

    @f_2("syncup/v1/parental-controls/{thingId}")
    fun getParentalControls(
        @zs.s_2("thingId") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ParentalControlSettings?>?

    @p_2("syncup/v1/parental-controls/{thingId}")
    fun updateParentalControls(
        @zs.s_2("thingId") thingId: String?,
        @a_2 settings: ParentalControlSettings?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ParentalControlSettings?>?

    @o_2("syncup/v1/videoCall/initiate")
    fun initiateVideoCall(
        @a_2 data: VideoCallInitiationRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<VideoCallInitiationResponse?>?

    @o_2("syncup/v1/contacts/IsSosContact")
    fun isSosContact(
        @a_2 data: SosContactsRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<SosContactsResponse?>?

    @p_2("syncup/v1/things/{thingId}/sos/dismiss")
    fun sosDismiss(@zs.s_2("thingId") thingId: String?): sp.a_2?

    @b_2("syncup/v1/things/{thing-id}/avatar")
    fun deleteAvatar(
        @zs.s_2("thing-id") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @f_2("syncup/v1/configuration/mobile/pets-android.json?version=1.1.1")
    fun getDataReportConfig(
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<DataReportConfig?>?

    @o_2("syncup/v1/hardware/{hardware-id}/sensors")
    fun reportDeviceData(
        @zs.s_2("hardware-id") hardwareId: String?,
        @a_2 payload: ReportDeviceDataRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @o_2("syncup/v1/devices/{device-id}/sensors/location")
    fun reportDeviceLocation(
        @zs.s_2("device-id") deviceId: String?,
        @a_2 request: DeviceSensorLocationRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @f_2("v1/logs/call/thing/{thing-id}")
    fun getCallLogHistory(
        @zs.s_2("thing-id") thingId: String?, @u_2 queries: Map<String?, String?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<CallLog?>?>?

    @f_2("v1/logs/sms/thing/{thing-id}")
    fun getSmsLogHistory(
        @zs.s_2("thing-id") thingId: String?, @u_2 queries: Map<String?, String?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<SmsLog?>?>?

    @f_2("v1/logs/call/thing/{thing-id}")
    fun getCallLogHistory(
        @zs.s_2("thing-id") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<CallLog?>?>?

    @f_2("v1/logs/sms/thing/{thing-id}")
    fun getSmsLogHistory(
        @zs.s_2("thing-id") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<SmsLog?>?>?

    @o_2("syncup/v1/things/alternateUser")
    fun addAlternateUserToTracker(
        @a_2 data: PersonTrackerSharing?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Tracker?>?

    @l_2
    @o_2("syncup/v1/things/{thing-id}/avatar")
    fun uploadAvatar(
        @zs.s_2("thing-id") thingId: String?,
        @q_2 part: MultipartBody.Part?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region Geofence

    @o_2("syncup/v1/geo-fences")
    fun createGeofence(
        @a_2 data: CreateGeofenceRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<GeofenceResponse?>?

    @f_2("syncup/v1/geo-fences")
    fun getGeofencesByUser(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<GeofenceResponse?>?>?

    @f_2("syncup/v1/geo-fences/{device-id}")
    fun getGeofences(
        @zs.s_2("device-id") deviceId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<GeofenceResponse?>?>?

    @p_2("syncup/v1/geo-fences/{geofence-id}")
    fun updateGeofence(
        @zs.s_2("geofence-id") geofenceId: String?,
        @a_2 data: CreateGeofenceRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<GeofenceResponse?>?

    @b_2("syncup/v1/geo-fences/{geofence-id}")
    fun deleteGeofence(
        @zs.s_2("geofence-id") geofenceId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<GeofenceResponse?>?

    //endregion

    //region Places

    @o_2("syncup/v1/family-location/places")
    fun createPlace(
        @a_2 data: PlaceRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Place?>?

    @f_2("syncup/v1/family-location/places/{placeId}")
    fun getPlace(
        @zs.s_2("placeId") placeId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Place?>?

    @f_2("syncup/v1/family-location/places")
    fun getPlaces(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<Place?>?>?

    @p_2("syncup/v1/family-location/places/{placeId}")
    fun updatePlace(
        @zs.s_2("placeId") placeId: String?,
        @a_2 data: PlaceRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Place?>?

    @b_2("syncup/v1/family-location/places/{placeId}")
    fun deletePlace(
        @zs.s_2("placeId") placeId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region Timelines

    @o_2("syncup/v1/timelines")
    fun createTimeline(
        @a_2 data: CreateTimelineRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Timeline?>?

    @f_2("syncup/v1/timelines/{timeline-id}")
    fun fetchTimelineById(
        @zs.s_2("timeline-id") timelineId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Timeline?>?

    @n_2("syncup/v1/timelines/{timeline-id}")
    fun patchTimelineById(
        @zs.s_2("timeline-id") timelineId: String?,
        @a_2 data: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Timeline?>?

    @b_2("syncup/v1/timelines/{timelineId}")
    fun deleteTimeline(
        @zs.s_2("timelineId") timelineId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region User Tasks

    @f_2("syncup/v1/user-tasks")
    fun getTasks(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<Task?>?>?

    @o_2("syncup/v1/user-tasks")
    fun createTask(
        @a_2 task: CreateTaskRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Task?>?

    @b_2("syncup/v1/user-tasks/{userTaskId}")
    fun deleteTask(
        @zs.s_2("userTaskId") taskId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/user-tasks/{userTaskId}")
    fun updateTask(
        @zs.s_2("userTaskId") taskId: String?,
        @a_2 data: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Task?>?

    //endregion

    //region Break Time

    @o_2("syncup/v1/alarms")
    fun createAlarm(
        @a_2 alarm: CreateAlarmRequest,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Alarm?>?


    @f_2("syncup/v1/alarms")
    fun getAlarms(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<Alarm?>?>?

    @n_2("syncup/v1/alarms/{alarmId}")
    fun updateAlarm(
        @zs.s_2("alarmId") alarmId: String?,
        @a_2 data: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Alarm?>?

    @b_2("syncup/v1/alarms/{alarmId}")
    fun deleteAlarm(
        @zs.s_2("alarmId") alarmId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region Calendar

    @f_2("syncup/v1/calendar")
    fun getAppointments(
        @u_2 queries: Map<String?, String?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<GetApptResponse?>

    /**
     * Appointments and reminders are created on separate sub-paths, calendar/appointment and
     * calendar/reminder. Both are then patched and deleted through calendar/{calendar-id}, and
     * both are read from calendar. getAppointments passes a free query map, while
     * getReminderEventByThingId passes only thing-id and event-type.
     */
    @o_2("syncup/v1/calendar/appointment")
    fun createAppointment(
        @a_2 request: CreateApptRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/calendar/{calendar-id}")
    fun patchAppointmentById(
        @zs.s_2("calendar-id") eventId: String?,
        @a_2 request: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @b_2("syncup/v1/calendar/{calendar-id}")
    fun deleteAppointmentById(
        @zs.s_2("calendar-id") eventId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region Reminder

    @f_2("syncup/v1/calendar")
    fun getReminderEventByThingId(
        @t_2("thing-id") thingId: String?,
        @t_2("event-type") eventType: CalendarEventType?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ReminderEventResponse?>?

    @o_2("syncup/v1/calendar/reminder")
        fun createReminder(
        @a_2 reminder: ReminderEvent?, @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ReminderEvent?>?

    @n_2("syncup/v1/calendar/{calendar-id}")
    fun patchReminderEventById(
        @zs.s_2("calendar-id") reminderEventId: String?,
        @a_2 request: List<ReminderEventPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ReminderEvent?>?

    @n_2("syncup/v1/calendar/{calendar-id}")
    fun updateReminderEvent(
        @zs.s_2("calendar-id") reminderEventId: String?,
        @a_2 request: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ReminderEvent?>?

    @b_2("syncup/v1/calendar/{calendar-id}")
    fun deleteReminderByCalendarId(
        @zs.s_2("calendar-id") reminderId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region Safe Zone

    @o_2("syncup/v1/motion-lock")
    fun switchMotionLock(
        @a_2 data: MotionLock?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<MotionLockResponse?>?

    @f_2("syncup/v1/motion-lock/{device-id}")
    fun getMotionLockDataForDevice(
        @zs.s_2("device-id") deviceId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<MotionLockResponse?>?

    //endregion

    //region Contacts

    @o_2("syncup/v1/contacts")
    fun createContact(
        @a_2 data: CreateContactRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Contact?>?

    @f_2("syncup/v1/contacts/{contactId}")
    fun getContact(
        @zs.s_2("contactId") contactId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Contact?>?

    @f_2("syncup/v1/contacts")
    fun getContacts(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<Contact?>?>?

    @p_2("syncup/v1/contacts/{contactId}")
    fun updateContact(
        @zs.s_2("contactId") contactId: String?,
        @a_2 data: CreateContactRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Contact?>?

    @b_2("syncup/v1/contacts/{contactId}")
    fun deleteContact(@zs.s_2("contactId") contactId: String?): sp.a_2?

    @l_2
    @o_2("syncup/v1/contacts/{contactId}/icon")
    fun uploadContactIcon(
        @zs.s_2("contactId") contactId: String?,
        @q_2 part: MultipartBody.Part?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Contact?>?

    //endregion

    //region User Notifications

    @f_2("syncup/v1/users/notifications")
    fun getNotifications(
        @t_2("start-date-time") startDateTime: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<Notification?>?>?

    @b_2("syncup/v1/data-compliance/users")
    fun deleteAccount(@x_2 apiCallOptions: ApiCallOptions?): sp.a_2?

    @o_2("syncup/v1/operations/notify/user/{user-id}")
    fun sendPushToUser(
        @a_2 payload: AppCenterNotificationContent?,
        @zs.s_2("user-id") userId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @f_2("v1/logs/paged/call/thing/{thingId}")
    fun getPagedCallLogHistory(
        @zs.s_2("thingId") deviceId: String,
        @t_2("start-date-time") startDateTime: String,
        @t_2("end-date-time") endDateTime: String,
        @t_2("pageSize") pageSize: Int?,
        @t_2("continuationToken", encoded = true) continuationToken: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<CallLogHistory>

    /**
     * getPagedCallLogHistory, getPagedSmsLogHistory, getCommunicationLogHistory and
     * getPagedNotifications mark continuationToken with encoded = true, so the token is expected
     * to arrive already encoded. Pass it on exactly as the previous reply gave it, because
     * decoding or re-encoding it between pages would change the string sent. The thingId path
     * segment in these paged log calls is filled from the parameter named deviceId.
     */
    @f_2("v1/logs/paged/sms/thing/{thingId}")
    fun getPagedSmsLogHistory(
        @zs.s_2("thingId") deviceId: String,
        @t_2("start-date-time") startDateTime: String,
        @t_2("end-date-time") endDateTime: String,
        @t_2("pageSize") pageSize: Int?,
        @t_2("continuationToken", encoded = true) continuationToken: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<SmsLogHistory>

    @f_2("syncup/v1/logs/paged/communication/thing/{thingId}")
    fun getCommunicationLogHistory(
        @zs.s_2("thingId") deviceId: String,
        @t_2("start-date-time") startDateTime: String,
        @t_2("end-date-time") endDateTime: String,
        @t_2("pageSize") pageSize: Int?,
        @t_2("continuationToken", encoded = true) continuationToken: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<CommunicationLogHistory>

    //endregion

    //region Invites, Redeem, Tracker Access Codes

    @o_2("syncup/v1/access-management/invites")
    fun sendInvites(
        @a_2 post: PostInviteRequest,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Invitation>?

    @f_2("syncup/v1/access-management/invites")
    fun getInvites(
        @t_2("role") role: Role,
        @t_2("status") status: Status,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Invites>?

    @n_2("syncup/v1/access-management/invites/{access-invite-id}")
    fun updateInvite(
        @zs.s_2("access-invite-id") accessInviteId: String,
        @a_2 patches: List<JsonPatch>,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Invitation>?

    @b_2("syncup/v1/access-management/invites/{access-request-id}")
    fun deleteInvite(
        @zs.s_2("access-request-id") accessRequestId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @o_2("syncup/v1/access-management/redeem/{accessCode}")
    fun redeemInviteAccessCode(
        @zs.s_2("accessCode") accessCode: String,
        @a_2 request: InvitationRedemptionRequest,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Invitation>?

    @o_2("syncup/v1/access-management/redeem-invite/{inviteId}/{action}")
    fun redeemInvite(
        @zs.s_2("inviteId") inviteId: String,
        @zs.s_2("action") action: String,
        @a_2 request: InvitationRedemptionRequest,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Invitation>?

    @f_2("syncup/v1/access-management/invite-metadata/{accessCode}")
    fun retrieveTrackerCOPPA(
        @zs.s_2("accessCode") accessCode: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<TrackerCoppaHead>

    /**
     * This uses the same path and the same b_2 annotation as deleteInvite. The only difference is
     * the fixed k_2 string carrying PHONE_LOCATION. Choosing the wrong one of the pair reaches the
     * same path without that value, so keep the two declarations in step when the path changes.
     */
    @k_2("SyncUp-Product:PHONE_LOCATION")
    @b_2("syncup/v1/access-management/invites/{access-request-id}")
    fun deleteInvitePhoneLocation(
        @zs.s_2("access-request-id") accessRequestId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    //endregion

    //region Notifications

    @f_2("syncup/v1/fn-user/users/paged-notifications")
    fun getPagedNotifications(
        @t_2("start-date-time") startDateTime: String?,
        @t_2("pageSize") pageSize: Int?,
        @t_2("continuationToken", encoded = true) continuationToken: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<UserNotification>?

    @n_2("syncup/v1/users/notification/{notification-id}")
    fun patchUserNotification(
        @zs.s_2("notification-id") notificationId: String?,
        @a_2 data: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Notification?>?

    @o_2("syncup/v1/users/notifications/read")
    fun bulkReadNotification(
        @a_2 data: List<String?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @f_2("syncup/v1/fn-user/users/highlights")
    fun getHighlightDetails(@x_2 apiCallOptions: ApiCallOptions?): s_2<Highlights?>?

    //endregion

    //region Content (Photo/Video)

    @o_2("syncup/v1/content")
    fun postContent(@a_2 data: ContentDocument?): s_2<ContentDocument?>?

    @f_2("syncup/v1/content")
    fun getContentByThingId(
        @t_2("thing-id") thingId: String?,
        @t_2("type") type: ContentType?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ContentDocumentResponse?>?

    @f_2("syncup/v1/content/{contentId}")
    fun getContentByContentId(
        @zs.s_2("contentId") contentId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ContentDocument?>?

    @b_2("syncup/v1/content/{contentId}")
    fun deleteContentByContentId(
        @zs.s_2("contentId") contentId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/content/{contentId}")
    fun patchContentByContentId(
        @zs.s_2("contentId") contentId: String?,
        @a_2 data: List<ContentDocumentPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ContentDocument?>?

    @l_2
    @o_2("syncup/v1/content/{contentId}/attachments")
    fun uploadAttachment(
        @zs.s_2("contentId") contentId: String,
        @q_2 part: MultipartBody.Part?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ContentDocument?>?

    @l_2
    @o_2("syncup/v1/content/{contentId}/thumbnail")
    fun uploadThumbnail(
        @zs.s_2("contentId") contentId: String,
        @q_2 part: MultipartBody.Part?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ContentDocument?>?


    @b_2("syncup/v1/content/{contentId}/attachments/{attachmentId}")
    fun deleteAttachmentById(
        @zs.s_2("contentId") contentId: String,
        @zs.s_2("attachmentId") attachmentId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/content/{content-id}")
    fun patchContent(
        @zs.s_2("content-id") contentId: String,
        @a_2 data: List<JsonPatch?>?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ContentDocument?>?

    /**
     * Fetches the timelines of a thing, asking for at most [size] entries.
     */
    @f_2("syncup/v1/timelines")
    fun fetchTimelineByThingId(
        @t_2("thing-id") thingId: String,
        @t_2("size") size: Int,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AdventureTimelineResponse?>


    //endregion

    //region Task Scheduler

    @o_2("syncup/v1/task-scheduler/scheduled-tasks")
    fun createScheduledSchoolMode(
        @a_2 data: CreateScheduledTaskRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ScheduledSchoolMode?>?

    @p_2("syncup/v1/task-scheduler/scheduled-tasks/{scheduledTaskId}")
    fun updateScheduledSchoolMode(
        @zs.s_2("scheduledTaskId") scheduledTaskId: String,
        @a_2 data: ScheduledSchoolMode?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<ScheduledSchoolMode?>?

    @b_2("syncup/v1/task-scheduler/scheduled-tasks/{scheduledTaskId}")
    fun deleteScheduleSchoolMode(
        @zs.s_2("scheduledTaskId") scheduledTaskId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @f_2("syncup/v1/task-scheduler/scheduled-tasks")
    fun getScheduledSchoolModes(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<ScheduledSchoolMode?>?>?

    //endregion

    //region IMEI
    @f_2("syncup/v1/device-hardware-info/{deviceId}")
    fun getWatchInformation(
        @zs.s_2("deviceId") deviceId: String?, @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<WatchInformation?>?
//endregion

    //region Silent Schedule

    @o_2("syncup/v1/silent-schedules")
    fun createSilentSchedule(
        @a_2 silentScheduleRequest: CreateSilentScheduleRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<SilentScheduleResponse?>?

    @f_2("syncup/v1/things/{thingId}/silent-schedules")
    fun getSilentScheduleList(
        @zs.s_2("thingId") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<SilentScheduleResponse?>?>?

    @b_2("syncup/v1/silent-schedules/{silentScheduleId}")
    fun deleteSilentSchedule(
        @zs.s_2("silentScheduleId") silentScheduleId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/silent-schedules/{silentScheduleId}")
    fun updateSilentSchedule(
        @zs.s_2("silentScheduleId") silentScheduleId: String?,
        @a_2 data: SilentScheduleResponse?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<SilentScheduleResponse?>?

    //endregion

    //region Rewards

    @o_2("syncup/v1/rewards")
    fun createReward(
        @a_2 createRewardRequest: CreateRewardRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Reward?>?

    @b_2("syncup/v1/rewards/{rewardId}")
    fun deleteReward(
        @zs.s_2("rewardId") rewardId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @n_2("syncup/v1/rewards/{rewardId}")
    fun updateReward(
        @zs.s_2("rewardId") rewardId: String?, @a_2 data: List<JsonPatch?>,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Reward?>?

    //endregion

    //region FamilyLocation Task

    @o_2("syncup/v1/family-location/scheduled-tasks")
    fun createScheduledTask(
        @a_2 data: CreateAlertRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AlertsFamilyLocation?>?

    @p_2("syncup/v1/family-location/scheduled-tasks/{taskId}")
    fun updateScheduledTask(
        @zs.s_2("taskId") taskId: String,
        @a_2 data: CreateAlertRequest?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<AlertsFamilyLocation?>?

    @b_2("syncup/v1/family-location/scheduled-tasks/{taskId}")
    fun deleteScheduledTask(
        @zs.s_2("taskId") taskId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2

    /**
     * This is addressed by a single taskId, yet the reply is declared as a list of
     * AlertsFamilyLocation. It also accepts a null taskId, while updateScheduledTask and
     * deleteScheduledTask on the same path require a non-null one.
     */
    @f_2("syncup/v1/family-location/scheduled-tasks/{taskId}")
    fun getScheduledTask(
        @zs.s_2("taskId") taskId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<AlertsFamilyLocation?>?>?

    @f_2("syncup/v1/family-location/scheduled-tasks")
    fun getScheduledTasks(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<AlertsFamilyLocation?>?>?

    @o_2("syncup/v1/family-location/{thingId}/coppa")
    fun getFamilyCoppaConsent(
        @zs.s_2("thingId") thingId: String?,
        @a_2 familyConsent: FamilyConsent?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2?

    @f_2("syncup/v1/family-location/location-history/{Id}")
    fun getLocationHistory(
        @zs.s_2("Id") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<LocationHistory?>?>?

    @f_2("syncup/v1/family-location/{thingId}/location")
    fun getOnDemandLocation(
        @zs.s_2("thingId") thingId: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<OnDemandLocation?>?

    //endregion

    //region Terms and Conditions
    @f_2("syncup/v1/terms")
    fun getTerms(
        @t_2("language") language: String?, @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<TermsDocument?>?>?
    //endregion

    //region Preset Messages

    @f_2("syncup/v1/preset-messages/things/{thing-id}")
    fun getPresetMessages(@zs.s_2("thing-id") thingId: String): s_2<PresetMessagesResponse?>?

    @n_2("syncup/v1/preset-messages/{preset-messages-id}")
    fun patchPresetMessages(
        @zs.s_2("preset-messages-id") id: String?,
        @a_2 data: List<JsonPatch?>?
    ): s_2<PresetMessagesResponse?>?

    //endregion

    //region Additional Lines
    @f_2("syncup/v1/additional-lines")
    fun getAdditionalLines(@x_2 apiCallOptions: ApiCallOptions?): s_2<PhoneLinesResponse?>?
    //endregion

    //region tracking rate
    @f_2("syncup/v1/devices/{device-id}/tracking-rate")
    fun getTrackingRate(
        @zs.s_2("device-id") deviceId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<TrackingRateResponse>

    /**
     * updateTrackingRate, deleteScheduledTask and deleteThing declare sp.a_2 without ?, unlike the
     * other methods with that return type, so their callers get no nullable type to check.
     */
    @o_2("syncup/v1/devices/{device-id}/tracking-rate")
    fun updateTrackingRate(
        @zs.s_2("device-id") deviceId: String,
        @a_2 request: UpdateTrackingRateRequest,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2

    @f_2("syncup/v1/devices/{device-id}/hardware-enabled")
    fun getHardwareEnabled(
        @zs.s_2("device-id") deviceId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<HardwareEnabledResponse>

    /**
     * The update declares the same HardwareEnabledResponse reply as getHardwareEnabled, and it
     * uses n_2 where updateTrackingRate uses o_2.
     */
    @n_2("syncup/v1/devices/{device-id}/hardware-enabled")
    fun updateHardwareEnabled(
        @zs.s_2("device-id") deviceId: String,
        @a_2 request: UpdateHardwareEnabledRequest,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<HardwareEnabledResponse>

    //endregion

    //region Thing

    @f_2("syncup/v1/things/{thing-id}")
    fun getThing(
        @zs.s_2("thing-id") thingId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Thing>

    @f_2("syncup/v1/things")
    fun getThings(
        @t_2("start-date-time") startDateTime: String?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<List<Thing>>

    @o_2("syncup/v1/things")
    fun createThing(
        @a_2 data: OnBoardThing,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Thing>

    /**
     * Unlike createThing, this accepts a null body and declares a nullable reply, both inside and
     * outside s_2.
     */
    @p_2("syncup/v1/things")
    fun updateThing(
        @a_2 data: UpdateThing?,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Thing?>?

    @b_2("syncup/v1/things/{thing-id}")
    fun deleteThing(
        @zs.s_2("thing-id") thingId: String,
        @x_2 apiCallOptions: ApiCallOptions?
    ): sp.a_2

    /**
     * Adding and removing an alternate user share things/alternateUser. addAlternateUserToTracker
     * sends PersonTrackerSharing with o_2, this sends a ThingIdPatch with n_2, and both declare a
     * Tracker reply.
     */
    @n_2("syncup/v1/things/alternateUser")
    fun removeAlternateUser(
        @a_2 data: ThingIdPatch,
        @x_2 apiCallOptions: ApiCallOptions?
    ): s_2<Tracker?>?

    @f_2("syncup/v1/breeds")
    fun getBreeds(@x_2 apiCallOptions: ApiCallOptions?): s_2<List<Breed?>?>?

    //endregion

    //region Firmware Version

    @o_2("syncup/v1/firmware/version-check")
    fun checkFirmwareVersion(@a_2 data: CurrentFirmwareVersion): s_2<FirmwareVersionCheckResponse>

    //endregion
}
