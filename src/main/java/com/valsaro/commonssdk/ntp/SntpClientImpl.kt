package com.valsaro.commonssdk.ntp

import android.os.SystemClock
import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withTimeout

/**
 * SNTP (Simple Network Time Protocol) client implementation (See [rfc2030](https://www.ietf.org/rfc/rfc2030.txt))
 *
 * This implementation of an (SNTP) client uses the [java.net.DatagramSocket] to make a simple request to a
 * network time protocol (NTP) server.
 */
object SntpClientImpl {

    // seconds between the NTP epoch (1900) and the Java epoch (1970)
    private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L

    /**
     * Socket I/O and the host lookup both block, so the flow body runs on the IO dispatcher.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * Request the device current time by providing an NTP host address and a timeout.
     *
     * @param [host] pool.ntp.org or time.google.com, also see
     * [NIST Internet Time Service](https://www.nist.gov/pml/time-and-frequency-division/time-services/nist-time-servers)
     * or [NTP servers of vendor zone](http://support.ntp.org/bin/view/Servers/NTPPoolServers).
     * @param [timeout] value in milliseconds.
     *
     * @return [Flow] with the current time.
     */
    @JvmOverloads
    fun requestTime(
        host: String,
        timeout: Int = 5000
    ): Flow<Long> = flow { requestTimeInfo(host, timeout).collect { timeInfo -> emit(timeInfo.time) } }

    /**
     * Request a [TimeInfo] result by providing an NTP host address and a timeout.
     *
     * @param [host] pool.ntp.org or time.google.com, also see
     * [NIST Internet Time Service](https://www.nist.gov/pml/time-and-frequency-division/time-services/nist-time-servers)
     * or [NTP servers of vendor zone](http://support.ntp.org/bin/view/Servers/NTPPoolServers).
     * @param [timeout] value in milliseconds.
     * @return [TimeInfo] representing the response received from the NTP server.
     */
    @JvmOverloads
    fun requestTimeInfo(
        host: String,
        timeout: Int = 5000
    ): Flow<TimeInfo> = flow {
        // Caps the whole exchange at 6 seconds, host lookup included, because soTimeout only
        // bounds each receive; exceeding the cap throws a timeout cancellation.
        withTimeout(6000) {
            emit(
                DatagramSocket().use { datagramSocket ->
                    datagramSocket.soTimeout = timeout
                    val address = InetAddress.getByName(host)
                    val buffer = ByteArray(48)
                    // 48 bytes is the NTP header without authentication, and 123 is the NTP port.
                    val request = DatagramPacket(buffer, buffer.size, address, 123)
                    // Header byte: leap indicator 0, version 3, mode 3 (client).
                    buffer[0] = 0x1B
                    // write current time as time sent to server
                    val timeSentToServer = System.currentTimeMillis()
                    val elapsedTimeSentToServer = SystemClock.elapsedRealtime()
                    // The server copies this transmit timestamp into the originate field of its
                    // reply, which is read back at offset 24.
                    writeTimestamp(buffer, 40, timeSentToServer)
                    datagramSocket.send(request)
                    // wait for response
                    datagramSocket.receive(DatagramPacket(buffer, buffer.size))
                    // The receive time is derived from the monotonic elapsed clock, so a
                    // wall-clock change during the exchange does not skew it.
                    val elapsedTimeReceivedFromServer = SystemClock.elapsedRealtime()
                    // get time received milliseconds
                    val timeReceivedFromServer = timeSentToServer +
                            (elapsedTimeReceivedFromServer - elapsedTimeSentToServer)
                    // originate time. Time at which the request departed the client for the server
                    val originateTime = readTimestamp(buffer, 24)
                    // receive time. Time at which the request arrived at the server
                    val receiveTime = readTimestamp(buffer, 32)
                    // transmit time. Time at which the reply departed the server for the client
                    val transmitTime = readTimestamp(buffer, 40)
                    // Example: sent 1000, received 1100, server received 2040 and replied 2050;
                    // round trip is 100 - 10 = 90, offset is (1040 + 950) / 2 = 995, so time =
                    // 2095.
                    val roundTripTime: Long =
                        (timeReceivedFromServer - timeSentToServer) - (transmitTime - receiveTime)
                    val clockOffset: Long =
                        (receiveTime - originateTime + (transmitTime - timeReceivedFromServer)) / 2
                    val time = timeReceivedFromServer + clockOffset

                    Log.i("SNTP", "$time")
                    TimeInfo(
                        time,
                        elapsedTimeReceivedFromServer,
                        roundTripTime
                    )
                }
            )
        }
    }.flowOn(dispatcher)

    /** Reads an NTP timestamp at [offset] and converts it to Java time in milliseconds. */
    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        // The fraction counts units of 1/2^32 second, so 0x80000000 converts to 500 ms, and
        // sub-millisecond parts are truncated.
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L
    }

    /** Writes the Java time [time] in milliseconds as an NTP timestamp at [offset]. */
    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        var seconds = time / 1000L
        val milliseconds = time - seconds * 1000L
        seconds += OFFSET_1900_TO_1970
        // Inverse of readTimestamp: 500 ms becomes 0x80000000.
        val fraction = milliseconds * 0x100000000L / 1000L
        write32(buffer, offset, seconds)
        write32(buffer, offset + 4, fraction)
    }

    /** Reads an unsigned big-endian 32 bit value. */
    private fun read32(buffer: ByteArray, offset: Int): Long =
        ((buffer[offset].toLong() and 0xFF) shl 24) or
                ((buffer[offset + 1].toLong() and 0xFF) shl 16) or
                ((buffer[offset + 2].toLong() and 0xFF) shl 8) or
                (buffer[offset + 3].toLong() and 0xFF)

    /** Writes the low 32 bits of [value] in big-endian order. */
    private fun write32(buffer: ByteArray, offset: Int, value: Long) {
        // toByte keeps only the low 8 bits of each shifted value.
        buffer[offset] = (value shr 24).toByte()
        buffer[offset + 1] = (value shr 16).toByte()
        buffer[offset + 2] = (value shr 8).toByte()
        buffer[offset + 3] = value.toByte()
    }
}
