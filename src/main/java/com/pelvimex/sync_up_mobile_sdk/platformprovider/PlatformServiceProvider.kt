/*
 * Declares one contract for the SDK's service calls, covering tokens, users, things and devices,
 * invites, places, geofences, schedules, calendar, content, logs, telemetry and notifications.
 * Each method takes ids or request models plus a RequestOverrides value. Each returns either an
 * RxJava 2 Observable, which emits the typed result, or a Completable, which only reports success
 * or error. The interface holds signatures alone, so threading, retries, caching and how overrides
 * are applied belong to whichever class implements it. The create, get, update and delete calls
 * for each resource are spread alphabetically, so related calls are found by name rather than by
 * position.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.google.gson.JsonObject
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import java.util.Date
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Silences the named static-analysis checks on class length and function count; without it those
 * checks would flag this interface, which holds well over a hundred functions.
 */
@SuppressWarnings("ExcessiveClassLength", "TooManyFunctions")
interface PlatformServiceProvider {
    /**
     * Takes a whole PersonTrackerSharing and emits the resulting Tracker, while its counterpart
     * removeAlternateUser below takes a ThingIdPatch instead, so adding and removing use different
     * input models.
     */
    fun addAlternateUserToTracker(
        tracker: PersonTrackerSharing,
        overrides: RequestOverrides? = null
    ): Observable<Tracker>

    /**
     * Takes many notification ids in one call and yields only completion, whereas
     * patchUserNotification changes one notification by id and emits it back.
     */
    fun bulkReadNotification(
        ids: List<String>,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Same request-in, verdict-out shape as firmwareVersionCheck: the caller sends its current
     * version model and receives a check response to act on.
     */
    fun checkAppVersion(
        appVersion: CurrentAppVersion,
        overrides: RequestOverrides? = null
    ): Observable<AppVersionCheckResponse>

    /**
     * Alarms follow a full cycle in this interface: created from a request model here, listed by
     * getAlarms, changed by updateAlarm through a JsonPatch list, and removed by deleteAlarm with
     * an id.
     */
    fun createAlarm(
        createAlarmRequest: CreateAlarmRequest,
        overrides: RequestOverrides? = null
    ): Observable<Alarm>

    /**
     * The caller picks T, bounded by AllThing, at the call site, for example
     * createAllThing<AllThing>(thing). Nothing in the parameters ties T to the data sent, so the
     * chosen type must match what comes back. createThing follows the same pattern for Thing and
     * OnBoardThing.
     */
    fun <T : AllThing> createAllThing(
        thing: OnboardAllThing,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Completable takes no type argument, so unlike the other create calls this one hands back no typed
     * model for the new appointment.
     */
    fun createAppt(
        createApptRequest: CreateApptRequest,
        overrides: RequestOverrides? = null
    ): Completable

    // Contact APIs
    fun createContact(
        contact: CreateContactRequest,
        overrides: RequestOverrides? = null
    ): Observable<Contact>

    // Content API
    fun createDocument(
        request: ContentDocument,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocument>

    /**
     * CreateGeofenceRequest is reused as the body of updateGeofence, so a change to that model
     * affects both creating and updating geofences.
     */
    fun createGeofence(
        createGeofenceRequest: CreateGeofenceRequest,
        overrides: RequestOverrides? = null
    ): Observable<GeofenceResponse>

    /**
     * PlaceRequest also serves as the body of updatePlace, while the result of both calls is the
     * full Place model.
     */
    fun createPlace(
        place: PlaceRequest,
        overrides: RequestOverrides? = null
    ): Observable<Place>

    /**
     * The same ReminderEvent type is used for input and output. Later changes go through
     * updateReminderEvent with a patch list, and deletion goes through deleteReminderByCalendarId.
     */
    fun createReminder(
        reminderEvent: ReminderEvent,
        overrides: RequestOverrides? = null
    ): Observable<ReminderEvent>

    /**
     * Rewards are created from a dedicated request but updated through a JsonPatch list in
     * updateReward.
     */
    fun createReward(
        createRewardRequest: CreateRewardRequest,
        overrides: RequestOverrides? = null
    ): Observable<Reward>

    /**
     * Takes a CreateScheduledTaskRequest, not a school-mode specific request.
     * updateScheduledSchoolMode below takes a whole ScheduledSchoolMode rather than a patch.
     */
    fun createScheduledSchoolMode(
        createScheduledTaskRequest: CreateScheduledTaskRequest,
        overrides: RequestOverrides? = null
    ): Observable<ScheduledSchoolMode>

    /**
     * Takes a CreateAlertRequest and emits an AlertsFamilyLocation; updateScheduledTask reuses the
     * same request type for its body.
     */
    fun createScheduledTask(
        createAlertRequest: CreateAlertRequest,
        overrides: RequestOverrides? = null
    ): Observable<AlertsFamilyLocation>

    /**
     * The created schedule comes back as a SilentScheduleResponse, the same type that
     * updateSilentSchedule then accepts as its request body.
     */
    fun createSilentSchedule(
        createSilentScheduleRequest: CreateSilentScheduleRequest,
        overrides: RequestOverrides? = null
    ): Observable<SilentScheduleResponse>

    /**
     * Tasks are created from a request model, listed by getTasks, patched by updateTask and
     * removed by deleteTask.
     */
    fun createTask(
        createTaskRequest: CreateTaskRequest,
        overrides: RequestOverrides? = null
    ): Observable<Task>

    // Thing APIs
    fun <T : Thing> createThing(
        thing: OnBoardThing,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Unlike most methods here, overrides has no default, so every caller must pass it explicitly,
     * even as null; the other timeline calls share this rule.
     */
    fun createTimeline(
        request: CreateTimelineRequest,
        overrides: RequestOverrides?
    ): Observable<Timeline>

    /**
     * Takes no id, so the caller never names the account; which account is removed is decided
     * outside this signature. It yields only completion or error.
     */
    fun deleteAccount(
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteAlarm(
        alarmId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * itemId is the same identifier that patchAppointmentById takes, so an appointment is
     * addressed the same way for change and removal.
     */
    fun deleteAppointmentById(
        itemId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Needs two ids, deviceId and eventId, to address one attachment, unlike the single-id delete
     * calls around it.
     */
    fun deleteAttachment(
        deviceId: String,
        eventId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Removal is keyed by thingId, while uploadAvatar takes only a type and url and no thing id.
     */
    fun deleteAvatar(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteContact(
        contactId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteContentByContentId(
        contentId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Completes without a value; use the registration and linking calls further down to attach a
     * device again.
     */
    fun deleteDevice(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Unlike the other delete calls, this one declares a typed GeofenceResponse result rather than
     * Completable.
     */
    fun deleteGeofence(
        geofenceId: String,
        overrides: RequestOverrides? = null
    ): Observable<GeofenceResponse>

    fun deleteInvite(
        inviteId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Takes the same inviteId as deleteInvite but is a separate call, so removing an invite and
     * removing its phone location are two requests.
     */
    fun deleteInvitePhoneLocation(
        inviteId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deletePlace(
        placeId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteReminderByCalendarId(
        calendarId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteReward(
        rewardId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteScheduledTask(
        scheduleTaskId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteSchoolMode(
        scheduledSchoolModeId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteSilentSchedule(
        silentScheduleId: String,
        overrides: RequestOverrides? = null
    ): Completable

    fun deleteTask(
        taskId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * The parameter is named eventId even though the call deletes a thing; callers pass whatever
     * identifier the implementation expects under that name.
     */
    fun deleteThing(
        eventId: String,
        overrides: RequestOverrides? = null
    ): Completable

    // Timeline API
    fun deleteTimeline(
        timelineId: String,
        overrides: RequestOverrides?
    ): Completable

    /**
     * Takes the raw device token string, whereas registerPush takes a full RegisterPush model, so
     * the two calls are not symmetric in their inputs.
     */
    fun deregisterPush(
        deviceToken: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Acts on one thing by id and reports only success or error.
     */
    fun dismissSOS(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * overrides is required here too, with no default value.
     */
    fun fetchTimelineById(
        timelineId: String,
        overrides: RequestOverrides?
    ): Observable<Timeline>

    /**
     * limit is a required non-null Int, unlike the optional limits on the location and log history
     * calls, and overrides also has no default.
     */
    fun fetchTimelineByThingId(
        thingId: String,
        limit: Int,
        overrides: RequestOverrides?
    ): Observable<AdventureTimelineResponse>

    /**
     * Mirrors checkAppVersion: the current firmware version goes in and a
     * FirmwareVersionCheckResponse comes out.
     */
    fun firmwareVersionCheck(
        fwVersion: CurrentFirmwareVersion,
        overrides: RequestOverrides? = null
    ): Observable<FirmwareVersionCheckResponse>

    /**
     * params is a required non-null map of string query values; callers with no filters still pass
     * a map, for example emptyMap().
     */
    fun getActivityData(
        thingId: String,
        params: Map<String, String>,
        overrides: RequestOverrides? = null
    ): Observable<DeviceActivity>

    /**
     * Needs only the optional overrides, so getAdditionalLines() with no arguments is a complete
     * call.
     */
    fun getAdditionalLines(
        overrides: RequestOverrides? = null
    ): Observable<PhoneLinesResponse>

    fun getAlarms(
        overrides: RequestOverrides? = null
    ): Observable<List<Alarm>>

    /**
     * Single-item form of getAllThings, keyed by deviceId, with the same caller-chosen T bound to
     * AllThing.
     */
    fun <T : AllThing> getAllThing(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Both parameters default to null, so getAllThings<AllThing>() is valid. The emitted list is
     * typed by the caller's choice of T.
     */
    fun <T : AllThing> getAllThings(
        lastEventTime: Date? = null,
        overrides: RequestOverrides? = null
    ): Observable<List<T>>

    /**
     * Like getActivityData, params is required and non-null, and the result is one GetApptResponse
     * wrapper rather than a list.
     */
    fun getAppointments(
        params: Map<String, String>,
        overrides: RequestOverrides? = null
    ): Observable<GetApptResponse>

    /**
     * username and password are nullable but grantType is not, so a grant type is always supplied.
     * The parameter list matches the first getToken overload.
     */
    fun getAuthToken(
        username: String?,
        password: String?,
        grantType: String,
        overrides: RequestOverrides? = null
    ): Observable<TokenResponse>

    fun getBreeds(
        overrides: RequestOverrides? = null
    ): Observable<List<Breed>>

    /**
     * Narrows calendar events by both thing and CalendarEventType, emitting one
     * ReminderEventResponse wrapper.
     */
    fun getCalendarEventByThingIdAndEventType(
        thingId: String,
        eventType: CalendarEventType,
        overrides: RequestOverrides? = null
    ): Observable<ReminderEventResponse>

    /**
     * Unpaged form; params is optional here, defaulting to null, and the result is a plain list of
     * CallLog entries.
     */
    fun getCallLogHistory(
        thingId: String,
        params: Map<String, String>? = null,
        overrides: RequestOverrides? = null
    ): Observable<List<CallLog>>

    /**
     * Dates are passed as Strings here, while the sensor history calls take java.util.Date, so the
     * string format is the caller's job. limit and cursor default to null for cursor paging.
     */
    fun getCommunicationLogHistory(
        deviceId: String,
        startDate: String,
        endDate: String,
        limit: Int? = null,
        cursor: String? = null,
        overrides: RequestOverrides? = null
    ): Observable<CommunicationLogHistory>

    fun getContact(
        contactId: String,
        overrides: RequestOverrides? = null
    ): Observable<Contact>

    fun getContacts(
        overrides: RequestOverrides? = null
    ): Observable<List<Contact>>

    fun getContentByContentId(
        contentId: String,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocument>

    /**
     * Filters a thing's content by ContentType and emits a ContentDocumentResponse wrapper, while
     * getContentByContentId emits a single ContentDocument.
     */
    fun getContentByThingId(
        thingId: String,
        contentType: ContentType,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocumentResponse>

    fun getDataReportConfig(
        overrides: RequestOverrides? = null
    ): Observable<DataReportConfig>

    /**
     * The request body parameter is named response but has type DeviceLocationPingRequest; the
     * call emits a DeviceLocationPing.
     */
    fun getDeviceLocation(
        thingId: String,
        response: DeviceLocationPingRequest,
        overrides: RequestOverrides? = null
    ): Observable<DeviceLocationPing>

    /**
     * limit is optional and defaults to null, unlike the required limit of fetchTimelineByThingId.
     */
    fun getDeviceLocationHistory(
        thingId: String,
        limit: Int? = null,
        overrides: RequestOverrides? = null
    ): Observable<DeviceLocationHistory>

    /**
     * checkin is a required Date, and paging uses size and page numbers, both optional, rather
     * than the limit and cursor pair of the log calls.
     */
    fun getDeviceLocationSensorHistory(
        thingId: String,
        checkin: Date,
        size: Int? = null,
        page: Int? = null,
        overrides: RequestOverrides? = null
    ): Observable<DeviceLocationHistoryData>

    /**
     * Despite the get prefix, this sends a FamilyConsent value for a tracker and returns
     * Completable, so no consent data is emitted.
     */
    fun getFamilyCoppaConsent(
        trackerId: String,
        coppaStatus: FamilyConsent,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Changes to this user go through patchFamilyUser, which takes a UserPatch and emits the
     * updated FamilyLocationUser.
     */
    fun getFamilyLocationUser(
        overrides: RequestOverrides? = null
    ): Observable<FamilyLocationUser>

    /**
     * Lists geofences for one thing; getGeofencesByUser below takes no id and returns the same
     * element type.
     */
    fun getGeofences(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<List<GeofenceResponse>>

    fun getGeofencesByUser(
        overrides: RequestOverrides? = null
    ): Observable<List<GeofenceResponse>>

    fun getHardwareEnabled(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<HardwareEnabledResponse>

    fun getHighlightDetails(
        overrides: RequestOverrides? = null
    ): Observable<Highlights>

    /**
     * Keyed by an IMEI string rather than a thing or device id.
     */
    fun getIMEIRatePlanStatus(
        imei: String,
        overrides: RequestOverrides? = null
    ): Observable<RatePlan>

    /**
     * status is nullable but has no default, so callers must pass it, as null if they want no
     * status value.
     */
    fun getInvites(
        role: Role,
        status: Status?,
        overrides: RequestOverrides? = null
    ): Observable<Invites>

    fun getLocationHistory(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<List<LocationHistory>>

    /**
     * T is bounded only by Any, so the signature places no limit on the emitted type;
     * switchMotionLock uses the same open bound.
     */
    fun <T : Any> getMotionLockDataForDevice(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Unpaged list of notifications; getPagedNotifications is the cursor-paged form that emits a
     * UserNotification wrapper.
     */
    fun getNotifications(
        userId: String,
        overrides: RequestOverrides? = null
    ): Observable<List<Notification>>

    fun getOnDemandLocation(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Observable<OnDemandLocation>

    /**
     * Paged counterpart of getCallLogHistory: same date strings and optional limit and cursor as
     * getCommunicationLogHistory, emitting a CallLogHistory wrapper.
     */
    fun getPagedCallLogHistory(
        deviceId: String,
        startDate: String,
        endDate: String,
        limit: Int? = null,
        cursor: String? = null,
        overrides: RequestOverrides? = null
    ): Observable<CallLogHistory>

    /**
     * limit and cursor both default to null, so a first page can be requested with just userId.
     */
    fun getPagedNotifications(
        userId: String,
        limit: Int? = null,
        cursor: String? = null,
        overrides: RequestOverrides? = null
    ): Observable<UserNotification>

    /**
     * Same paging shape as the call-log version, emitting an SmsLogHistory wrapper.
     */
    fun getPagedSmsLogHistory(
        deviceId: String,
        startDate: String,
        endDate: String,
        limit: Int? = null,
        cursor: String? = null,
        overrides: RequestOverrides? = null
    ): Observable<SmsLogHistory>

    /**
     * Read side of updateParentalControls, which sends back a whole ParentalControlSettings object
     * rather than a patch.
     */
    fun getParentalControls(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<ParentalControlSettings>

    fun getPlace(
        placeId: String,
        overrides: RequestOverrides? = null
    ): Observable<Place>

    fun getPlaces(
        overrides: RequestOverrides? = null
    ): Observable<List<Place>>

    fun getPresetMessages(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<PresetMessagesResponse>

    fun getScheduledSchoolModes(
        overrides: RequestOverrides? = null
    ): Observable<List<ScheduledSchoolMode>>

    /**
     * Takes a single taskId yet emits a List of AlertsFamilyLocation, so callers handle zero, one
     * or several entries.
     */
    fun getScheduledTask(
        taskId: String,
        overrides: RequestOverrides? = null
    ): Observable<List<AlertsFamilyLocation>>

    fun getScheduledTasks(
        overrides: RequestOverrides? = null
    ): Observable<List<AlertsFamilyLocation>>

    fun getSensorData(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<TrackingData>

    /**
     * T and type are chosen separately and nothing in the signature links them, so the caller must
     * keep the Sensor subtype and the Sensor.Type in agreement.
     */
    fun <T : Sensor> getSensorHistory(
        thingId: String,
        type: Sensor.Type,
        checkin: Date,
        overrides: RequestOverrides? = null
    ): Observable<List<T>>

    fun getSilentScheduleList(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<List<SilentScheduleResponse>>

    /**
     * Unpaged SMS history; params defaults to null, mirroring getCallLogHistory.
     */
    fun getSmsLogHistory(
        thingId: String,
        params: Map<String, String>? = null,
        overrides: RequestOverrides? = null
    ): Observable<List<SmsLog>>

    fun getSoundSetting(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<SoundSettingsResponse>

    /**
     * Declared on one line, but it follows the same rule as the rest: optional overrides,
     * Observable result.
     */
    fun getTasks(overrides: RequestOverrides? = null): Observable<List<Task>>

    /**
     * overrides comes before acceptLanguage, so setting only the language needs a named argument,
     * for example getTerms(acceptLanguage = "en").
     */
    fun getTerms(
        overrides: RequestOverrides? = null,
        acceptLanguage: String? = null
    ): Observable<List<TermsDocument>>

    /**
     * Single-item form of getThings, keyed by deviceId, with T chosen by the caller under the
     * Thing bound.
     */
    fun <T : Thing> getThing(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Both arguments default to null, so getThings<Thing>() is a valid call emitting a list typed
     * by T.
     */
    fun <T : Thing> getThings(
        lastEventTime: Date? = null,
        overrides: RequestOverrides? = null
    ): Observable<List<T>>

    /**
     * Same parameter types as getAuthToken. The overload below differs in shape: here three
     * leading parameters, with grantType a required non-null String.
     */
    fun getToken(
        username: String?,
        password: String?,
        grantType: String,
        overrides: RequestOverrides? = null
    ): Observable<TokenResponse>

    /**
     * Kotlin overload resolution picks between the two getToken forms. For example, getToken("a",
     * "b") matches only this one because the other needs grantType, while getToken("a", "b", "c")
     * matches the other because "c" is not a RequestOverrides.
     */
    fun getToken(
        key: String,
        token: String,
        overrides: RequestOverrides? = null
    ): Observable<TokenResponse>

    /**
     * Reads the tracking rate by deviceId; updateTrackingRate sends a request model for the same
     * device and only reports completion.
     */
    fun getTrackingRate(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Observable<TrackingRateResponse>

    /**
     * Emits a single User despite the plural name; saveUsers, patchUser and updateUserTerms all
     * emit the same User type.
     */
    fun getUsers(
        overrides: RequestOverrides? = null
    ): Observable<User>

    fun getWatchInformation(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<WatchInformation>

    /**
     * Takes a GrantRequest and emits a GrantResponse.
     */
    fun grant(
        grantRequest: GrantRequest,
        overrides: RequestOverrides? = null
    ): Observable<GrantResponse>

    /**
     * The buzzer state travels in an OnOffBuzzerRequest alongside the thing id, and the call
     * yields only completion.
     */
    fun initiateBuzzer(
        thingId: String,
        onOffBuzzerRequestRequest: OnOffBuzzerRequest,
        overrides: RequestOverrides? = null
    ): Completable

    fun initiateVideoCall(
        videoCallInitiationRequest: VideoCallInitiationRequest,
        overrides: RequestOverrides? = null
    ): Observable<VideoCallInitiationResponse>

    /**
     * Emits a SosContactsResponse model rather than a Boolean, so the answer is read from that
     * model.
     */
    fun isSosContact(
        isSosContactRequest: SosContactsRequest,
        overrides: RequestOverrides? = null
    ): Observable<SosContactsResponse>

    /**
     * First of two overloads: links by a DeviceLinkOperation model. The second overload takes a
     * plain String code, and the distinct second parameter types keep calls unambiguous.
     */
    fun linkExistingDeviceToThing(
        thingId: String,
        operation: DeviceLinkOperation,
        overrides: RequestOverrides? = null
    ): Observable<RegisterDeviceResponse>

    /**
     * String-code form of the link call, emitting the same RegisterDeviceResponse as the
     * operation-based overload.
     */
    fun linkExistingDeviceToThing(
        thingId: String,
        code: String,
        overrides: RequestOverrides? = null
    ): Observable<RegisterDeviceResponse>

    /**
     * Applies a list of JsonPatch operations but yields only completion, so callers refetch with
     * getAppointments to see the result.
     */
    fun patchAppointmentById(
        itemId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Completable

    // Content APIs
    fun patchContent(
        contentId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocument>

    /**
     * The parameter is named thingId but holds a UserPatch; compare patchUser, which takes the
     * same type and emits a User instead.
     */
    fun patchFamilyUser(
        thingId: UserPatch,
        overrides: RequestOverrides? = null
    ): Observable<FamilyLocationUser>

    /**
     * Changes preset messages through a JsonPatch list and emits the full PresetMessagesResponse.
     */
    fun patchPresetMessages(
        thingId: String,
        presetMessageRequest: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<PresetMessagesResponse>

    /**
     * Another timeline call whose overrides parameter has no default and must be passed.
     */
    fun patchTimelineById(
        timelineId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Timeline>

    fun patchUser(
        thingId: UserPatch,
        overrides: RequestOverrides? = null
    ): Observable<User>

    /**
     * Patches one notification by id and emits the updated Notification.
     */
    fun patchUserNotification(
        id: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Notification>

    /**
     * overrides is declared first with a default, so skipping it requires named arguments, for
     * example postTelemetryPlatform(thingId = id, trackingData = payload). It emits a raw Gson
     * JsonObject rather than a typed model.
     */
    fun postTelemetryPlatform(
        overrides: RequestOverrides? = null,
        thingId: String,
        trackingData: TelemetryPayload
    ): Observable<JsonObject>

    /**
     * Takes a PrecheckRequest and emits a PrecheckResponse.
     */
    fun preCheck(
        preCheckRequest: PrecheckRequest,
        overrides: RequestOverrides? = null
    ): Observable<PrecheckResponse>

    /**
     * Redeems by invite id and a roleType string; redeemInviteAccessCode below redeems by access
     * code with the same redemption request and result type.
     */
    fun redeemInvite(
        inviteId: String,
        roleType: String,
        inviteRedeemRequest: InvitationRedemptionRequest,
        overrides: RequestOverrides? = null
    ): Observable<Invitation>

    fun redeemInviteAccessCode(
        accessCode: String,
        inviteRedeemRequest: InvitationRedemptionRequest,
        overrides: RequestOverrides? = null
    ): Observable<Invitation>

    /**
     * Registers and links in one call from an IMEI, a roleType string and an OnboardingMethod,
     * emitting one RegisterDeviceResponse.
     */
    fun registerAndLinkDeviceToThing(
        imei: String,
        roleType: String,
        onboardingMethod: OnboardingMethod,
        overrides: RequestOverrides? = null
    ): Observable<RegisterDeviceResponse>

    /**
     * Unlike the link calls, this emits a List of RegisterDeviceResponse for a single deviceId.
     */
    fun registerDevice(
        deviceId: String,
        overrides: RequestOverrides? = null
    ): Observable<List<RegisterDeviceResponse>>

    /**
     * Takes a RegisterPush model; deregisterPush above undoes it with just the token string.
     */
    fun registerPush(
        tmoDevicePushRoutes: RegisterPush,
        overrides: RequestOverrides? = null
    ): Completable

    fun removeAlternateUser(
        tracker: ThingIdPatch,
        overrides: RequestOverrides? = null
    ): Observable<Tracker>

    /**
     * Reports device data for a thing and yields only completion, as does reportDeviceLocation
     * below.
     */
    fun reportDeviceData(
        thingId: String,
        reportDeviceDataRequest: ReportDeviceDataRequest,
        overrides: RequestOverrides? = null
    ): Completable

    fun reportDeviceLocation(
        thingId: String,
        sensorLocationRequest: DeviceSensorLocationRequest,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Sends an ErrorCodeRequest with no thing id and yields only completion.
     */
    fun reportError(
        errorRequest: ErrorCodeRequest,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Emits a TrackerCoppaHead for one thing.
     */
    fun retrieveTrackerCOPPA(
        thingId: String,
        overrides: RequestOverrides? = null
    ): Observable<TrackerCoppaHead>

    /**
     * Sends a whole User and emits a User, while patchUser sends only a UserPatch.
     */
    fun saveUsers(
        user: User,
        overrides: RequestOverrides? = null
    ): Observable<User>

    /**
     * Emits a single Invitation for the PostInviteRequest sent.
     */
    fun sendInvites(
        postInviteRequest: PostInviteRequest,
        overrides: RequestOverrides? = null
    ): Observable<Invitation>

    /**
     * Addresses the recipient by a userPhone string alongside the notification content, and yields
     * only completion.
     */
    fun sendPushToUser(
        appCenterNotificationContent: AppCenterNotificationContent,
        userPhone: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Takes an OnOffSensorRequest body with the thing id and reports only completion.
     */
    fun setDeviceLostModeOn(
        thingId: String,
        onOffSensorRequest: OnOffSensorRequest,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Like getMotionLockDataForDevice, T is bounded only by Any, and the caller decides the
     * emitted type.
     */
    fun <T : Any> switchMotionLock(
        motionLockData: MotionLock,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Changes an alarm through a JsonPatch list and emits the updated Alarm.
     */
    fun updateAlarm(
        alarmId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Alarm>

    /**
     * Takes an UpdateAllThing and emits the caller-chosen T bounded by AllThing, parallel to
     * updateThing below.
     */
    fun <T : AllThing> updateAllThing(
        thing: UpdateAllThing,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Reuses CreateContactRequest as the update body, so the create and update payloads share one
     * model.
     */
    fun updateContact(
        contactId: String,
        updatedContact: CreateContactRequest,
        overrides: RequestOverrides? = null
    ): Observable<Contact>

    /**
     * The JsonPatch list is named device; the call yields only completion and emits no updated
     * device.
     */
    fun updateDevice(
        deviceId: String,
        device: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Sends a full CreateGeofenceRequest rather than a patch and emits the updated
     * GeofenceResponse.
     */
    fun updateGeofence(
        geofenceId: String,
        updateGeofenceRequest: CreateGeofenceRequest,
        overrides: RequestOverrides? = null
    ): Observable<GeofenceResponse>

    /**
     * Sends an UpdateHardwareEnabledRequest and emits the same HardwareEnabledResponse type that
     * getHardwareEnabled returns.
     */
    fun updateHardwareEnabled(
        thingId: String,
        updateHardwareEnabledRequest: UpdateHardwareEnabledRequest,
        overrides: RequestOverrides? = null
    ): Observable<HardwareEnabledResponse>

    /**
     * Patches an invite by id and emits the updated Invitation.
     */
    fun updateInvite(
        inviteId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Invitation>

    fun updateParentalControls(
        thingId: String,
        parentalControlSettings: ParentalControlSettings,
        overrides: RequestOverrides? = null
    ): Observable<ParentalControlSettings>

    /**
     * Replaces a place from a PlaceRequest and emits the resulting Place.
     */
    fun updatePlace(
        placeId: String,
        place: PlaceRequest,
        overrides: RequestOverrides? = null
    ): Observable<Place>

    /**
     * Keyed by calendarEventId and patched through a JsonPatch list, emitting the updated
     * ReminderEvent.
     */
    fun updateReminderEvent(
        calendarEventId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<ReminderEvent>

    fun updateReward(
        rewardId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Reward>

    /**
     * Sends a whole ScheduledSchoolMode as the body, unlike the patch-based updates.
     */
    fun updateScheduledSchoolMode(
        scheduledSchoolModeId: String,
        scheduledSchoolMode: ScheduledSchoolMode,
        overrides: RequestOverrides? = null
    ): Observable<ScheduledSchoolMode>

    /**
     * Sends the same CreateAlertRequest type used to create the task and emits an
     * AlertsFamilyLocation.
     */
    fun updateScheduledTask(
        scheduledTaskId: String,
        updateAlertRequest: CreateAlertRequest,
        overrides: RequestOverrides? = null
    ): Observable<AlertsFamilyLocation>

    /**
     * The body type is SilentScheduleResponse, so a schedule read from getSilentScheduleList can
     * be changed and sent back as is.
     */
    fun updateSilentSchedule(
        scheduleId: String,
        updateSilentScheduleRequest: SilentScheduleResponse,
        overrides: RequestOverrides? = null
    ): Observable<SilentScheduleResponse>

    /**
     * Sends a SoundSettingsRequest and emits the same SoundSettingsResponse type that
     * getSoundSetting returns.
     */
    fun updateSoundSettings(
        thingId: String,
        soundSettingsRequest: SoundSettingsRequest,
        overrides: RequestOverrides? = null
    ): Observable<SoundSettingsResponse>

    fun updateTask(
        taskId: String,
        patch: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Task>

    /**
     * Takes an UpdateThing and emits T chosen by the caller under the Thing bound.
     */
    fun <T : Thing> updateThing(
        thing: UpdateThing,
        overrides: RequestOverrides? = null
    ): Observable<T>

    /**
     * Yields only completion; read the result back with getTrackingRate.
     */
    fun updateTrackingRate(
        deviceId: String,
        updateTrackingRateRequest: UpdateTrackingRateRequest,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Sends an UpdateTermsRequest and emits the updated User.
     */
    fun updateUserTerms(
        request: UpdateTermsRequest,
        overrides: RequestOverrides? = null
    ): Observable<User>

    /**
     * description is nullable with no default, so callers must pass it, as null if there is none.
     */
    fun uploadAttachment(
        contentId: String,
        path: String,
        description: String?,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocument>

    /**
     * Takes a type and url but no thing id, in contrast with deleteAvatar, which is keyed by
     * thingId.
     */
    fun uploadAvatar(
        type: String,
        url: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Emits the updated Contact after the icon upload.
     */
    fun uploadContactIcon(
        contactId: String,
        type: String,
        overrides: RequestOverrides? = null
    ): Observable<Contact>

    /**
     * Same contentId and path inputs as uploadAttachment, minus the description, and it also emits
     * a ContentDocument.
     */
    fun uploadThumbnail(
        contentId: String,
        path: String,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocument>

    /**
     * Takes only a type string and yields completion, with no user or thing id in the signature.
     */
    fun uploadUserAvatar(
        type: String,
        overrides: RequestOverrides? = null
    ): Completable
}
