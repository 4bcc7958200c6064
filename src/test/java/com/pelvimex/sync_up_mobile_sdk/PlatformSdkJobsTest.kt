package com.pelvimex.sync_up_mobile_sdk

import TMobile.Protos.Client.Core.ThingInfoList
import android.app.Application
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.CodedInputStream
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Reporter
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardPhone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardTracker
import com.pelvimex.sync_up_mobile_signalr_sdk.model.SignalRHubData
import com.pelvimex.sync_up_mobile_signalr_sdk.repository.SignalRRepository
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One job each: the SDK's providers against the stub platform server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformSdkJobsTest {
    private val bed = PlatformTestBed()

    @After
    fun tearDown() = bed.close()

    @Test
    fun familyGroupIsCreatedAndReadBackWithItsOwner() {
        val created = bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()

        assertEquals(listOf("Family"), bed.core.getGroups().blockingFirst().map { it.name })
        assertEquals(Role.OWNER, bed.core.getGroupMembersById(created.id).blockingFirst().single().role)
    }

    @Test
    fun thingsReadBackFromThePlatformKnowTheirKind() {
        bed.platform.createThing<Kid>(OnboardKid(name = "Mia", watchType = Kid.Type.CHILD, coppa = null)).blockingFirst()
        bed.platform.createThing<Tracker>(OnboardTracker(name = "Bag", trackerType = Tracker.Type.OTHER)).blockingFirst()
        bed.platform.createThing<Pet>(OnboardPet(name = "Rex", petType = Pet.Type.DOG, gender = Gender.MALE)).blockingFirst()
        bed.platform.createThing<Thing>(OnBoardPhone(name = "Ana's phone")).blockingFirst()

        assertEquals(listOf(Thing.Type.WATCH, Thing.Type.TRACKER, Thing.Type.PET, Thing.Type.PHONE),
            bed.platform.getThings<Thing>().blockingFirst().map { it.thingType })
    }

    private fun sharedPhone(): PhoneLocation {
        val group = bed.core.createGroup(CreateGroupRequest("Family")).blockingFirst()
        val phone = bed.phone.createPhoneLocation(PhoneLocation(deviceId = "android-1", name = "My phone")).blockingFirst()
        bed.core.putThingInGroup(group.id, "PHONE_LOCATION", phone.id!!).blockingFirst()
        return phone
    }

    private fun report(phone: PhoneLocation) {
        val event = ByteArrayOutputStream().also { bytes ->
            CodedOutputStream.newInstance(bytes).apply {
                writeFloat(3, 47.5f)
                writeFloat(4, -122.25f)
                writeInt32(6, 80)
                flush()
            }
        }.toByteArray()
        bed.phone.postTelemetryProto(event.toRequestBody("application/octet-stream".toMediaType()),
            "${bed.buildConfig.telemetryUrl}${phone.id}/telemetry").blockingAwait()
    }

    @Test
    fun sharedPhoneShowsItsLastTelemetryOnTheItemList() {
        val phone = sharedPhone()
        report(phone)

        val item = ThingInfoList.parseFrom(bed.core.getItems().blockingFirst().bytes()).itemsList.single()
        assertEquals(phone.id, item.thingId)
        assertEquals(47.5f, item.latitude)
        assertEquals(-122.25f, item.longitude)
        assertEquals(80, item.batteryLevel)
    }

    @Test
    fun groupMembersHearOfTheNewLocationOverTheHub() = runBlocking {
        val phone = sharedPhone()
        // the repository reports the connection made once its event handlers are registered
        val connected = CountDownLatch(1)
        val hub = SignalRRepository(Analytics(object : Reporter {
            override fun trackEvent(eventName: String, properties: Map<String, String>) {
                if (eventName == "platform-websocket-succeed") connected.countDown()
            }
        }))
        val change = async(Dispatchers.IO) {
            hub.connectToHub(bed.server.hubUrl(), bed.buildConfig.x_subscriptionId, bed.authorizer.getToken().blockingGet(),
                arrayOf(SignalRRepository.SIGNALR_EVENT_THING_CHANGE))
                .filterIsInstance<SignalRHubData.SignalRConnectionProtoBuf>().first()
        }
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        report(phone)

        val message = withTimeout(10_000) { change.await() }.data!!
        assertEquals(SignalRRepository.SIGNALR_EVENT_THING_CHANGE, message.eventType)
        val proto = CodedInputStream.newInstance(message.protoBuf)
        assertEquals(1, proto.readTag() ushr 3)
        assertEquals(phone.id, proto.readString())
    }
}
