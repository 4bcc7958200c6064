package com.valsaro.core.viewModel

import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import geofence.event.LocationEvent
import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import com.valsaro.core.model.AssignedChild
import com.valsaro.core.model.ContactLevel
import com.valsaro.core.model.KidsContactDetail
import app.di4.ContactInviteRepository
import com.google.android.gms.maps.model.LatLng
import com.valsaro.core.model.PlacesData
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.signedInParent
import app.di4.KidsContactRepository
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import com.microsoft.appcenter.AppCenter
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import java.lang.reflect.Proxy
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.valsaro.core.model.InviteMember
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.RedeemInviteRequest
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The core screens' jobs through their view models, on the repositories the app's component builds,
 * against the stub platform server. The replies stay on the SDK's request threads, which stand for the main thread
 * here, so the view models' events are read once the event that ends the chain of requests has come.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreJobsTest {
    init {
        runOnOneThread()
    }
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val services = bed.services.apply {
        // The sign-in SDK is not started here: no session token is cached, sign-out ends at once.
        loginServiceProvider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginServiceProvider::class.java)) { _, method, _ ->
            if (method.returnType == Completable::class.java) Completable.complete() else null
        } as LoginServiceProvider
    }
    private val repos = AppRepositories(app, services)
    private val store = repos.store
    private val groups = repos.groups
    private val users = repos.users
    private val things = repos.things
    private val phones = PhoneLocationRepository(
        services, object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() }, bed.buildConfig, SharedPrefStore(app)
    )

    @After
    fun tearDown() {
        bed.close()
        endOneThread()
    }

    /** The parent with a kid whose watch is paired; replies stay on the request threads as in the rest of this class. The kid's id. */
    private fun kidWithWatch() = bed.parentWithKidsWatch(app, users, things).also {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** The install id comes from App Center: set up afresh for this test's application. */
    private fun configureAppCenter() {
        AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
        AppCenter.configure(app, "test")
    }

    private fun group(name: String) = groups.createGroup(CreateGroupRequest(name)).blockingFirst()

    @Test
    fun parentRenamesAGroup() {
        val created = group("Lee family")
        val edit = GroupViewModel(app, users, groups, phones, store)
        edit.onRestoreState(Bundle().apply {
            putString("SELECTED_GROUP_ID", created.id)
            putString("SELECTED_GROUP_NAME", created.name)
        })
        edit.groupName.set("The Lees")
        edit.onEditSaveClicked()
        waitFor { edit.groupEdited }

        assertTrue(edit.groupEdited)
        assertEquals("The Lees", groups.fetchGroups().blockingFirst().single().name)

        // A rename the server refuses with 401 (it no longer takes the session's access token) is told to the parent.
        bed.authorizer.getSavedToken()!!.let { bed.authorizer.setSavedToken(it.copy(accessToken = it.refreshToken)) }
        edit.groupName.set("Lees")
        edit.onEditSaveClicked()
        waitFor { edit.errorMessage.value != null }
        assertEquals(app.getString(com.valsaro.kids.R.string.problem_connecting_syncUp_services), edit.errorMessage.value)
    }

    @Test
    fun ownerHidesTheirPhoneInAGroupAndDeletesTheGroup() {
        val phone = phones.createPhoneLocation(PhoneLocation(deviceId = "device-1", name = "Ana Lee")).blockingFirst()
        val family = group("Lee family")
        group("Work")
        groups.putThingInGroup(family.id, "PHONE_LOCATION", phone.id!!).blockingFirst()
        store.saveSelectedGroup(family) // the home screen's selection
        val settings = FamilyGroupViewModel(app, things, users, groups, store)
        settings.restoreFromBundle(Bundle().apply {
            putParcelableArrayList("GROUP_DETAIL", ArrayList(groups.fetchGroupMembers(family.id).blockingFirst()))
            putInt("GROUP_COUNT", 2)
            putString("SELECTED_THING_ID", phone.id)
            putString("SELECTED_THING_TYPE", "PHONE_LOCATION")
        })

        settings.togglePrivateMode(true)
        waitFor { settings.dismissEvent.value != null }
        assertEquals(6, settings.dismissEvent.value)
        settings.removeCurrentMember()
        waitFor { settings.actionEvent.value != null }

        assertEquals(1, settings.actionEvent.value)
        assertEquals(listOf("Work"), groups.fetchGroups().blockingFirst().map { it.name })
    }

    @Test
    fun parentInvitesAMemberAndTakesTheInviteBack() {
        val family = group("Lee family")
        val invite = InviteNewMembersViewModel(app, groups, users, bed.buildConfig)
        invite.handleArguments(Bundle().apply {
            putParcelable(InviteNewMembersViewModel.INVITE_SELECTED_GROUP_OBJECT, family)
            putParcelable(InviteNewMembersViewModel.INVITE_MEMBER_OBJECT,
                InviteMember(msisdn = "15550123", groupId = family.id, name = "Sam Lee"))
            putBoolean("INVITE_COPPA_ACCEPTED", true)
        })
        invite.loadTerms()
        waitFor { invite.phoneLocationIcnTerms.value != null }
        invite.onNextClicked()
        invite.submit()
        waitFor { invite.dismissEvent.value == 7 }

        assertEquals(7, invite.dismissEvent.value)
        val invited = groups.fetchGroupMembers(family.id).blockingFirst().single { it.role == Role.INVITED_MEMBER }
        assertEquals(invite.createdInvite?.id, invited.inviteId)

        val remove = RemoveGroupMemberViewModel(app, users, groups)
        remove.onRestoreState(Bundle().apply { putParcelableArrayList("GROUP_DETAIL", arrayListOf(invited)) })
        remove.onRemoveClicked(invited)
        waitFor { remove.dismissEvent.value == 203 }
        remove.onConfirmClicked()

        assertEquals(112, remove.actionEvent.value)
        assertEquals(listOf(Role.OWNER), groups.fetchGroupMembers(family.id).blockingFirst().map { it.role })
    }

    @Test
    fun parentAddsAPlaceWithItsRadiusRenamesItAndDeletesIt() {
        val family = group("Lee family")
        val args = Bundle().apply {
            putString("SELECTED_GROUP_ID", family.id)
            putString("SELECTED_GROUP_NAME", family.name)
        }
        // The map step: the pin moved and the radius drawn around it, handed on to the naming step.
        val map = AddPlacesLocationRadiusViewModel(app, groups, things, users, Dispatchers.Unconfined)
        map.onArgumentsReceived(Bundle(args).apply { putString("ENTER_FROM", "ADD_NEW_PLACES") })
        map.setCurrentPlace(PlacesData("", map.getGroupId(), null, null, null, LatLng(0.0, 0.0), 300.0, null))
        map.updatePlace(LatLng(47.61, -122.31), 200.0, 16.0, "1 Main St", null)
        map.savePlace()
        val add = EditPlaceViewModel(app, users, groups, things, bed.buildConfig)
        add.loadPlace()
        add.onArgumentsReceived(args)
        waitFor { add.groupMembers.value != null }
        add.setPlaceName("School")
        add.addPlace()
        waitFor { add.actionEvent.value == 19 }

        val saved = groups.fetchAllPlaces(family.id).blockingFirst().places.single()
        assertEquals("School", saved.name)
        assertEquals(200.0, saved.radius!!, 0.0)
        assertEquals(47.61, saved.latitude!!, 0.0)

        val list = PlacesViewModel(app, users, groups)
        list.readArguments(args)
        list.loadPlaces()
        waitFor { list.places.value != null }
        list.deletePlace(list.places.value!!.single())
        val edit = EditPlaceViewModel(app, users, groups, things, bed.buildConfig)
        edit.loadPlace()
        edit.onArgumentsReceived(Bundle(args).apply { putString("ENTER_FROM", "EDIT_PLACES") })
        waitFor { edit.groupMembers.value != null }
        edit.setPlaceName("Middle school")
        edit.updatePlace()
        waitFor { edit.actionEvent.value == 21 }
        assertEquals("Middle school", groups.fetchAllPlaces(family.id).blockingFirst().places.single().name)

        val delete = EditPlaceViewModel(app, users, groups, things, bed.buildConfig)
        delete.loadPlace()
        delete.onArgumentsReceived(Bundle(args).apply { putString("ENTER_FROM", "EDIT_PLACES") })
        waitFor { delete.groupMembers.value != null }
        delete.deletePlace()
        waitFor { delete.actionEvent.value == 21 }
        assertTrue(groups.fetchAllPlaces(family.id).blockingFirst().places.isEmpty())
    }

    @Test
    fun placesOfAGroupListAndTheirArrivalAlertsTurnOff() {
        val family = group("Lee family")
        groups.addPlace(family.id, AddPlaceRequest("School", "1 Main St", "Main St", 47.6, -122.3, 150f, 16f, emptyList()))
            .blockingFirst()
        val places = PlacesViewModel(app, users, groups)
        places.readArguments(Bundle().apply { putString("SELECTED_GROUP_ID", family.id) })
        places.loadPlaces()
        waitFor { places.places.value != null }

        val school = places.places.value!!.single()
        assertEquals("School", school.name)
        assertEquals(150.0, school.radius, 0.0)
        assertEquals(47.6, school.location.latitude, 0.0)
        assertTrue(school.isEnabledForMember)

        places.togglePlace(false, school)
        waitFor { places.dismissEvent.value != null }
        assertEquals(4, places.dismissEvent.value)
        val before = places.places.value
        places.loadPlaces()
        waitFor { places.places.value !== before }
        assertFalse(places.places.value!!.single().isEnabledForMember)
    }

    @Test
    fun anSosFromAFamilyMemberIsListedAndMarkedRead() {
        val family = group("Lee family")
        val invite = groups.createGroupInvite(InviteMember(msisdn = "15550123", groupId = family.id, name = "Sam Lee"))
            .blockingFirst()
        bed.signIn("id-token-of-sam")
        groups.redeemInvite(family.id, invite.id, RedeemInviteRequest()).blockingFirst()
        groups.sendSos().blockingAwait()
        bed.signIn("id-token-of-parent")

        // The main screen has loaded the first page; the list asks for the next one from its cursor.
        users.setContinuationToken("0")
        val list = NotificationViewModel(app, things, users, groups)
        list.loadNotifications()
        waitFor { !list.isLoading() }
        assertEquals(1, list.dismissEvent.value) // the notifications screen redraws its list with the page

        val sos = list.filterNotifications(list.notifications).single()
        assertEquals(NotificationType.SOS, sos.type)
        assertEquals(false, sos.isRead)
        list.markVisibleAsRead()
        val read = {
            users.fetchNotifications(app, ScheduleDateTimeUtils.daysAgo(30), null, 20, false).blockingFirst().notifications.map { it.read }
        }
        waitFor { read() == listOf(true) }
        assertEquals(listOf(true), read())
    }

    @Test
    fun parentDeletesTheAccountWithThisPhonesLocationAndIsSignedOut() {
        bed.signedInParent(users)
        val phone = phones.createPhoneLocation(PhoneLocation(deviceId = "device-1", name = "Ana Lee")).blockingFirst()
        groups.putThingInGroup(group("Lee family").id, "PHONE_LOCATION", phone.id!!).blockingFirst()
        groups.fetchAllItems().blockingFirst()
        val settings = KidsSettingsViewModel(app, users, things, groups, SharedPrefStore(app), bed.buildConfig)
        settings.checkPhoneLocation()
        waitFor { settings.resultEvent.value != null }

        assertEquals(KidsSettingsViewModel.RESULT_LOGGED_OUT, settings.resultEvent.value?.first)
        assertNull(users.getUser())
        assertTrue(phones.getPhoneLocations().blockingFirst().none { it.id == phone.id })
        assertEquals(404, (users.fetchUsers().test().apply { await() }.errors().single() as HttpException).code())
    }

    @Test
    fun settingsShowTheParentAndLogOutClearsTheSession() {
        bed.signedInParent(users)
        val settings = GlobalSettingsViewModel(app, users, ContactInviteRepository(services), groups, bed.buildConfig)
        settings.loadAdminUser()
        assertEquals("Ana Lee", settings.userName.get())

        settings.onLogoutClicked()
        waitFor { settings.navigationEvent.value != null }
        assertEquals(6, settings.navigationEvent.value?.first)
        assertTrue(settings.navigationEvent.value!!.second!!.getBoolean("HAS_USER_LOGGED_OUT"))
        assertFalse(settings.loggingOut.get())
        assertNull(users.getUser())
    }

    @Test
    fun pushPreferencesSavedComeBackToTheSettingsScreen() {
        bed.signedInParent(users)
        val settings = NotificationSettingsViewModel(app, users, bed.buildConfig)
        settings.loadPreferences()
        settings.tasksEnabled.set(false)
        settings.onTasksToggled()
        settings.watchStatusEnabled.set(false)
        settings.onWatchStatusToggled()
        settings.onSaveClicked()
        waitFor { settings.saveResultEvent.value != null }

        assertEquals(1, settings.saveResultEvent.value)
        val saved = users.fetchUsers().blockingFirst().applicationProfile.preferences
        assertFalse(saved.taskCompletionPushNotificationsEnabled)
        assertFalse(saved.deviceOnOffBodyPushNotificationsEnabled)
        assertTrue(saved.emergencyPushNotificationsEnabled)
        val reopened = NotificationSettingsViewModel(app, users, bed.buildConfig)
        reopened.loadPreferences()
        assertFalse(reopened.tasksEnabled.get())
        assertFalse(reopened.watchStatusEnabled.get())
        assertTrue(reopened.safeZoneEnabled.get())
    }

    @Test
    fun phoneLocationSetUpMakesThisPhoneAThingOfANewFamilyGroup() {
        configureAppCenter()
        bed.signedInParent(users)
        val terms = users.getTermsWithPhoneLocation().toList().blockingGet()
        users.updateTerms(terms.first { it.getType() == "PHONELOCATIONICN" }, null, null, null).blockingFirst()
        val setup = PhoneLocationSetupViewModel(app, users, groups, phones, store)
        setup.onStart()
        waitFor { setup.actionEvent.value != null }

        assertEquals(6, setup.actionEvent.value)
        val phone = phones.getPhoneLocations().blockingFirst().single()
        assertEquals("Ana Lee", phone.name)
        assertEquals(phone.id, store.getString("MY_PHONE_LOCATION_THING_ID", ""))
        val family = groups.fetchGroups().blockingFirst().single()
        assertEquals("My Family", family.name)
        assertNotNull(groups.fetchGroupMemberThings(family.id).blockingFirst().singleOrNull { it.id == phone.id })
    }

    /** An invited user accepts this phone's terms after the invite was taken back: the invitation-removed screen, the invite kept. */
    @Test
    fun phoneTermsOfAnInviteTakenBackLeadToTheInvitationRemovedScreen() {
        bed.signedInParent(users)
        val family = group("Lee family")
        users.setGroupAndInvite(family.id, "taken-back")
        RxAndroidPlugins.reset() // replies come back on the main looper, as in the app: all terms are in once the first shows
        val terms = PhoneLocationTermsViewModel(app, users, things, phones, store, groups)
        terms.readBundleArguments(Bundle().apply { putString("ENTER_FROM", "ADMIN_INFO_FRAGMENT") })
        whenIdle { terms.termsLiveData.value != null }
        terms.onTermsAccepted()
        terms.onContinue()
        whenIdle { terms.actionEvent.value != null }

        assertEquals(8, terms.actionEvent.value)
        assertTrue(terms.showAlreadyInGroupError.get()) // handed on as ONBOARD_FLOW_INVITATION_REMOVED
        assertEquals(Pair(family.id, "taken-back"), users.loginPair)
    }

    @Test
    fun parentSavesOwnProfileAndItIsReadBack() {
        bed.signedInParent(users)
        val vm = AdminInfoViewModel(app, users, things, KidsContactRepository(services), ContactInviteRepository(services),
            groups, phones, store, bed.buildConfig)
        vm.loadAdminInfo()
        assertEquals("Ana Lee", vm.userName)
        vm.setAvatarSet()
        vm.onUserNameChanged("Ana Maria")
        vm.onPhoneNumberChanged("(555) 010-0199")
        vm.onAgreeClick()
        waitFor { vm.actionEvent.value != null }

        assertEquals(1, vm.actionEvent.value)
        val profile = users.fetchUsers().blockingFirst().userProfile
        assertEquals(listOf("Ana", "Maria", "1"), listOf(profile.firstName, profile.lastName, profile.countryCode))
        assertEquals(listOf("5550100199"), profile.msisdns)
    }

    @Test
    fun parentAddsAWatchContactThenRenamesAndDeletesIt() {
        val kid = kidWithWatch()
        val contacts = KidsContactRepository(services)
        val invites = ContactInviteRepository(services)

        val form = AddContactViewModel(app, contacts)
        form.contactDetail.value!!.apply {
            name = "Jo Lee"
            phoneNumber = "(555) 010-0199"
            permissionLevel = ContactLevel.BASIC
        }
        assertTrue(form.canAssign())
        form.saveLocalBitmap(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        form.assignChild()
        assertEquals(0, form.assignStep.value)

        val assign = AssignKidToContactViewModel(app, contacts, things, invites, bed.buildConfig)
        assign.updateAssignedChild(kid, "Grandma", true, "Mia")
        assign.onSaveClicked()
        waitFor { assign.viewEvent.value == AssignKidToContactViewModel.CLOSE_FRAGMENT }
        val saved = contacts.fetchContacts().blockingFirst().single()
        assertEquals(listOf("1", "Jo", "Lee"), listOf(saved.countryCode, saved.firstName, saved.lastName))
        assertEquals(Contact.Type.BASIC, saved.type)
        assertEquals("Grandma", saved.things?.get(kid))
        assertEquals("Mia", saved.entityDisplayNames?.get(kid))

        val list = ContactListViewModel(app, contacts, things, invites, bed.buildConfig)
        list.loadContacts()
        waitFor { list.contactsLiveData.value != null }
        list.onContactSelected(0)
        assertEquals(3, list.dialogEvents.value)
        list.saveContact(list.selectedContact.second!!)
        val edit = EditContactViewModel(app, contacts, things, invites, bed.buildConfig)
        edit.setContactLevel(ContactLevel.BASIC)
        edit.contactDetail.value!!.name = "Joan Lee"
        edit.onSaveClicked()
        waitFor { edit.uiEvent.value == EditContactViewModel.DIALOG_CONTACT_CREATED }
        // An earlier fetch still finishing clears the shared loading flag at any time: read from the server, not the cache.
        contacts.loading.set(true)
        assertEquals("Joan", contacts.fetchContacts().blockingFirst().single().firstName)

        edit.confirmDelete()
        waitFor { edit.getFinishEvent().value == EditContactViewModel.FINISH_SUCCESS }
        contacts.loading.set(true)
        assertTrue(contacts.fetchContacts().blockingFirst().isEmpty())
    }

    @Test
    fun newKidIsSetUpOnlyOnceTheCoppaTermsAreAccepted() {
        bed.signedInParent(users)
        things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
        val setup = WatchSetupViewModel(app, users, things)
        waitFor { setup.terms.value != null }

        setup.onNextClicked()
        assertEquals(WatchSetupViewModel.SHOW_TERMS_ERROR, setup.navigationEvent.value)
        assertTrue(things.fetchKids(app, users.getCachedUserId()).blockingFirst().isEmpty())

        setup.setTermsAccepted(true)
        setup.onNextClicked()
        waitFor { setup.viewEvent.value == WatchSetupViewModel.ADD_COMPLETE }
        assertEquals(WatchSetupViewModel.ADD_COMPLETE, setup.viewEvent.value)
        assertEquals("Mia", things.fetchKids(app, users.getCachedUserId()).blockingFirst().single().msisdn)
    }

    /** Level changes that turn an invite on or off are confirmed first; an incomplete contact is not sent. */
    @Test
    fun editingAContactConfirmsLevelChangesAndRefusesAnIncompleteOne() {
        val contacts = KidsContactRepository(services)
        fun edit(level: ContactLevel, emergency: Boolean, children: List<AssignedChild>): EditContactViewModel {
            contacts.selectedContact = KidsContactDetail("c1", "Jo Lee", "+1", "(555) 010-0199", null, null, level,
                children, emergency, false, null)
            return EditContactViewModel(app, contacts, things, ContactInviteRepository(services), bed.buildConfig).apply {
                setContactLevel(level)
                onSaveClicked()
            }
        }
        val kid = listOf(AssignedChild("k1", "Grandma", "Mia"))

        assertEquals(EditContactViewModel.DIALOG_EDIT_CONTACT_EMERGENCY_CONFIRM, edit(ContactLevel.BASIC, true, kid).uiEvent.value)
        assertEquals(EditContactViewModel.DIALOG_EDIT_CONTACT_GUARDIAN_ERROR, edit(ContactLevel.GUARDIAN, false, kid).uiEvent.value)
        val empty = edit(ContactLevel.BASIC, false, emptyList())
        assertEquals(EditContactViewModel.DIALOG_MESSAGE_REQUIRED_FIELDS, empty.uiEvent.value)
        assertTrue(empty.noChildren.get())
        assertTrue(contacts.fetchContacts().blockingFirst().isEmpty())
    }

    @Test
    fun thisPhonesFirstLocationIsPostedOnceItIsAThing() {
        bed.signedInParent(users)
        // as the phone-location terms screen leaves it (CoreScreensTest)
        val phone = phones.createPhoneLocation(PhoneLocation(deviceId = "device-1", name = "Ana Lee")).blockingFirst()
        store.putString("MY_PHONE_LOCATION_THING_ID", phone.id!!)

        val permissions = PhoneLocationPermissionsViewModel(app, users, groups, phones, store)
        permissions.updateLocation(47.61, -122.33, true)
        waitFor { permissions.actionEvent.value != null }
        assertEquals(PhoneLocationPermissionsViewModel.PHONE_LOCATION_DIALOG_SHOWN, permissions.actionEvent.value)
        assertEquals(47.61, phones.getPhoneLocations().blockingFirst().single().latitude!!, 0.001)
    }

    @Test
    fun tripsOfAPhoneSharedInTheGroupAreListedNewestFirst() {
        val phone = phones.createPhoneLocation(PhoneLocation(deviceId = "device-1", name = "Ana Lee")).blockingFirst()
        val family = group("Lee family")
        groups.putThingInGroup(family.id, "PHONE_LOCATION", phone.id!!).blockingFirst()
        listOf(47.60f, 47.62f, 47.65f).forEachIndexed { minute, latitude ->
            val event = LocationEvent.newBuilder().setThingId(phone.id).setDeviceId("device-1").setLatitude(latitude)
                .setLongitude(-122.3f).setRecordedAt(1_767_000_000_000L + minute * 60_000L).build()
            phones.postTelemetry(phone.id!!, event.toByteArray().toRequestBody("application/octet-stream".toMediaType()))
                .blockingAwait()
        }
        val trips = ThingTripsViewModel(app, users, groups)
        trips.readArguments(Bundle().apply {
            putString("SELECTED_GROUP_ID", family.id)
            putString("SELECTED_THING_ID", phone.id)
            putString("SELECTED_THING_TYPE", "PHONE_LOCATION")
        })
        trips.loadThingTrips()
        // the list redrawn once the trips are added (the loading flag drops before they are)
        waitFor { trips.dismissEvent.value == 3 }

        assertEquals(listOf(47.62, 47.60), trips.thingTrips.map { Math.round(it.startLatitude * 100) / 100.0 })
        assertFalse(trips.isEmpty.get())
    }
}
