package bluetooth2

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import app.ble.BLEOnOffEvent
import app.bluetooth.BluetoothRegistry
import app.bluetooth.BluetoothScanConfig
import com.pelvimex.sync_up_bluetooth_sdk.BLEProvider
import com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconEvent
import com.pelvimex.sync_up_bluetooth_sdk.beacon.getAllData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothPairingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val config = object : BluetoothScanConfig {
        override val isEnabled = true
        override val uuids = listOf("KidsWatch")
        override val deviceName = "1234"
        override val scanFilters = emptyList<ScanFilter>()
    }
    // the adapter the app's Bluetooth code holds for the process (BluetoothRegistry keeps the first one it is given,
    // while Robolectric makes a new one for each test)
    private val adapter: BluetoothAdapter = BluetoothRegistry.getAdapter2(app)!!
    private val events = mutableListOf<BLEOnOffEvent>()

    @Subscribe
    fun onBle(event: BLEOnOffEvent) { events += event }

    @Before
    fun setUp() {
        shadowOf(adapter).setEnabled(true)
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun watch(): BluetoothDevice =
        ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB").also { shadowOf(it).setName("KidsWatch-01") }

    @Test
    fun scanThenConnectGivesTheWatchAsASignalSource() {
        val api = BLEProvider.provideBluetoothApi(app, config)
        assertTrue(api.isBluetoothEnabled())

        val signals = api.scan().test()
        val device = watch()
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.scanCallbacks.forEach { it.onScanResult(0, ScanResult(device, null, -40, 0L)) }
        scanner.scanCallbacks.forEach { it.onScanResult(0, ScanResult(device, null, -41, 0L)) }
        assertEquals(listOf("KidsWatch-01"), signals.values().map { it.name })

        val connection = api.connect("KidsWatch-01").test()
        val gatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY))
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        connection.assertValueCount(1)
        assertTrue(connection.values().single().isAvailable())

        api.disconnect().test().assertComplete()
        assertTrue(shadowOf(device).bluetoothGatts.all { shadowOf(it).isClosed })
    }

    @Test
    fun connectingToAnUnscannedWatchFails() {
        BLEProvider.provideBluetoothApi(app, config).connect("Nobody").test()
            .assertError(IllegalStateException::class.java)
    }

    @Test
    fun adapterSwitchesAndPairingRequestsAreHandled() {
        BLEProvider.provideBluetoothApi(app, config)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        val device = watch()
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(BLEOnOffEvent(false), BLEOnOffEvent(true)), events)
        assertArrayEquals("1234".toByteArray(), shadowOf(device).pin)
    }

    /** The beacon scan loop's broadcasts reach the collector as the start, then the end, of a scan cycle. */
    @Test
    fun beaconScanCycleBroadcastsGiveStartThenCompleteEvents() = runBlocking {
        val cycle = produce(capacity = Channel.UNLIMITED) { getAllData(app, BLEProvider.provideBeaconScanner(app, config)) }
        yield()
        for (action in listOf("device-scan-start", "device-scan-complete")) app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(BeaconEvent.ScanStartEvent, BeaconEvent.ScanCompleteEvent), listOf(cycle.receive(), cycle.receive()))
        cycle.cancel()
    }
}
