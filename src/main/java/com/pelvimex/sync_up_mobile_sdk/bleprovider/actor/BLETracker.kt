package com.pelvimex.sync_up_mobile_sdk.bleprovider.actor

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Networks
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.IOException
import java.util.LinkedList
import java.util.UUID

/**
 * One tracker over GATT. Connecting starts at construction; [connecting] gets this tracker once
 * its services are discovered. Commands run one at a time: a read answers with the value read, a
 * write with the value written, a notification command with the next notification of its
 * characteristic (notifications are switched on before the value is written).
 */
@SuppressLint("MissingPermission")
class BLETracker(
    context: Context,
    private val device: BluetoothDevice,
    private var connecting: SingleEmitter<Tracker>?,
    private val bleConfigProvider: IBLEConfigProvider
) : BluetoothGattCallback(), Tracker {

    private val commands = LinkedList<Command>()
    private var running: Command? = null
    private val observers = HashMap<UUID, ObservableEmitter<Boolean>>()
    private val networks by lazy { BLENetworks(this, bleConfigProvider, CompositeDisposable()) }
    private val gatt: BluetoothGatt = device.connectGatt(context, false, this)

    override val name: String? get() = device.name
    override val identifier: String? get() = device.address
    override var isReady: Boolean = false
        private set

    override fun disconnect() {
        isReady = false
        gatt.disconnect()
        gatt.close()
        failAll(IOException("Tracker ${device.address} disconnected"))
    }

    override fun wifi(): Networks = networks

    override fun execute(command: Command): Single<ByteArray> = Single.create { emitter ->
        command.emitter = emitter
        synchronized(commands) { commands.add(command) }
        next()
    }

    /** Switches notifications of the characteristic on; true once the device has accepted it. */
    override fun observe(uuid: String): Observable<Boolean> = Observable.create { emitter ->
        val characteristic = characteristic(UUID.fromString(uuid))
        if (characteristic != null) synchronized(observers) { observers[characteristic.uuid] = emitter }
        if (characteristic == null || !enableNotifications(characteristic)) {
            if (characteristic != null) synchronized(observers) { observers.remove(characteristic.uuid) }
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    private fun characteristic(uuid: UUID): BluetoothGattCharacteristic? =
        gatt.services.flatMap { it.characteristics }.firstOrNull { it.uuid == uuid }

    private fun enableNotifications(characteristic: BluetoothGattCharacteristic): Boolean {
        if (!gatt.setCharacteristicNotification(characteristic, true)) return false
        val descriptor = characteristic.getDescriptor(CLIENT_CONFIG) ?: return false
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        return gatt.writeDescriptor(descriptor)
    }

    private fun next() {
        val command = synchronized(commands) {
            if (running != null || commands.isEmpty()) return
            commands.poll().also { running = it }
        } ?: return
        val characteristic = characteristic(command.characteristicUUID)
        val started = characteristic != null && when (command.type) {
            Command.TYPE_READ -> gatt.readCharacteristic(characteristic)
            Command.TYPE_WRITE -> write(characteristic)
            else -> enableNotifications(characteristic) || write(characteristic)
        }
        if (!started) finish(null, IOException("${command.name} could not start on ${command.characteristicUUID}"))
    }

    private fun write(characteristic: BluetoothGattCharacteristic): Boolean {
        characteristic.value = running?.value ?: ByteArray(0)
        return gatt.writeCharacteristic(characteristic)
    }

    private fun finish(value: ByteArray?, error: Throwable? = null) {
        val command = synchronized(commands) { running.also { running = null } } ?: return
        if (error != null) command.emitter?.tryOnError(error) else command.emitter?.onSuccess(value ?: ByteArray(0))
        next()
    }

    private fun failAll(error: Throwable) {
        val pending = synchronized(commands) { (listOfNotNull(running) + commands).also { commands.clear(); running = null } }
        pending.forEach { it.emitter?.tryOnError(error) }
        connecting?.tryOnError(error)
        connecting = null
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BLELogHelper.printOnConnectionStateChange(gatt, status, newState)
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices()
        } else {
            isReady = false
            if (connecting != null) gatt.close()
            failAll(IOException("Connection to ${device.address} failed: status $status, state $newState"))
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        BLELogHelper.printOnServicesDiscovered(gatt, status)
        isReady = status == BluetoothGatt.GATT_SUCCESS
        if (isReady) connecting?.onSuccess(this)
        else connecting?.tryOnError(IOException("Service discovery failed: status $status"))
        connecting = null
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BLELogHelper.printOnCharacteristicRead(gatt, characteristic, status)
        if (status == BluetoothGatt.GATT_SUCCESS) finish(characteristic.value)
        else finish(null, IOException("Read of ${characteristic.uuid} failed: status $status"))
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BLELogHelper.printOnCharacteristicWrite(gatt, characteristic, status)
        if (status != BluetoothGatt.GATT_SUCCESS) finish(null, IOException("Write of ${characteristic.uuid} failed: status $status"))
        else if (running?.type == Command.TYPE_WRITE) finish(characteristic.value)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        BLELogHelper.printOnDescriptorWrite(gatt, descriptor, status)
        val characteristic = descriptor.characteristic
        synchronized(observers) { observers.remove(characteristic.uuid) }?.let {
            it.onNext(status == BluetoothGatt.GATT_SUCCESS)
            it.onComplete()
        }
        val command = running ?: return
        if (command.type != Command.TYPE_NOTIFICATION || command.characteristicUUID != characteristic.uuid) return
        if (status != BluetoothGatt.GATT_SUCCESS || !write(characteristic)) {
            finish(null, IOException("${command.name} could not write ${characteristic.uuid}: status $status"))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        BLELogHelper.printOnCharacteristicChanged(gatt, characteristic)
        val command = running ?: return
        if (command.type == Command.TYPE_NOTIFICATION && command.characteristicUUID == characteristic.uuid) {
            finish(characteristic.value)
        }
    }

    override fun toString(): String = "BLETracker(${device.address}, ready=$isReady)"

    companion object {
        /** The client characteristic configuration descriptor, which switches notifications on. */
        private val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
