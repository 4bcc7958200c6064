package com.pelvimex.sync_up_mobile_sdk.bleprovider

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class BLEProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val provision = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
    private val config = object : IBLEConfigProvider {
        override val pin = "1234"
        override fun getDevicePrefixes() = listOf("KidsWatch")
        override fun getScanFilters() = emptyList<ScanFilter>()
        override fun getWifiProvisionUUID() = provision
    }
    private val adapter: BluetoothAdapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private fun until(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** An access point answer: command 2, [count], [index], BSSID, security, SSID. */
    private fun accessPoint(count: Int, index: Int, ssid: String) =
        byteArrayOf(2, count.toByte(), index.toByte(), 1, 2, 3, 4, 5, index.toByte(), 3, ssid.length.toByte()) + ssid.toByteArray()

    @Test
    fun watchFoundByScanIsConnectedAndListsTheWifiItSees() {
        shadowOf(adapter).setEnabled(true)
        val provider = BLEDataProvider(app, config)
        assertTrue(provider.isReady())

        val signals = provider.scan().test()
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        until("scan") { scanner.scanCallbacks.isNotEmpty() }
        val watch = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB").also { shadowOf(it).setName("KidsWatch-01") }
        val phone = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:CC").also { shadowOf(it).setName("Phone") }
        scanner.scanCallbacks.forEach {
            it.onScanResult(0, ScanResult(phone, null, -30, 0L))
            it.onScanResult(0, ScanResult(watch, null, -40, 0L))
            it.onScanResult(0, ScanResult(watch, null, -42, 0L))
        }
        until("signal") { signals.values().isNotEmpty() }
        assertEquals(listOf("KidsWatch-01"), signals.values().map { it.name })
        assertTrue(provider.hasCachedSignal("KidsWatch-01"))

        val connecting = provider.connectByName("KidsWatch-01").test()
        until("gatt") { shadowOf(watch).bluetoothGatts.isNotEmpty() }
        val gatt: BluetoothGatt = shadowOf(watch).bluetoothGatts.single()
        val characteristic = BluetoothGattCharacteristic(provision,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        characteristic.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            .also { it.addCharacteristic(characteristic) })
        shadowOf(gatt).allowCharacteristicNotification(characteristic)
        shadowOf(watch).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        until("connected") { connecting.values().isNotEmpty() }
        val tracker = connecting.values().single()
        assertTrue(tracker.isReady)

        val callback = shadowOf(gatt).gattCallback
        val wifi = tracker.wifi().visibleWifi().test()
        // The watch answers each request as a notification of the provisioning characteristic.
        var last: ByteArray? = null
        fun answer(bytes: ByteArray) {
            until("request") { characteristic.value.let { it != null && it !== last } }
            assertEquals(2.toByte(), characteristic.value[0])
            last = bytes
            callback.onDescriptorWrite(gatt, characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")), BluetoothGatt.GATT_SUCCESS)
            characteristic.value = bytes
            callback.onCharacteristicChanged(gatt, characteristic)
        }
        answer(accessPoint(2, 1, "Home"))
        answer(accessPoint(2, 2, "Cafe"))
        answer(accessPoint(2, 1, "Home"))
        answer(byteArrayOf(2, 0))
        until("listed") { runCatching { wifi.assertComplete() }.isSuccess }

        wifi.assertComplete()
        assertEquals(listOf("Home", "Cafe"), wifi.values().map { it.ssid })

        provider.disconnectTrackerByName("KidsWatch-01")
        assertTrue(shadowOf(gatt).isClosed)
    }
}
