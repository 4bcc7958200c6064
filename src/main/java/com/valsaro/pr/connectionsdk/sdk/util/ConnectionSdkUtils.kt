/*
 * Static helpers for connection code. They find the device's first non-loopback IPv4 or IPv6
 * address, read the usn claim from the middle segment of a dot-separated token, and parse raw
 * bytes into a Gson JsonElement. The first two catch every Exception and return null on failure.
 */
package com.valsaro.pr.connectionsdk.sdk.util

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.valsaro.pr.eventcollector.utils.CsdkLog
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object ConnectionSdkUtils {
    const val IPV4 = "Ipv4"
    const val IPV6 = "Ipv6"
    const val X_AUTHORIZATION = "X-Authorization"
    /**
     * Format pattern: String.format(BEARER_PRE, token) gives "Bearer " followed by the token.
     */
    const val BEARER_PRE = "Bearer %s"

    @JvmStatic
    fun getIpv4AndIpv6(ipAddress: String): String? {
        // ipAddress must equal IPV4 or IPV6 exactly. Any other value scans every address and
        // returns null. The result is the first match in the order the interfaces are enumerated.
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val it: Enumeration<*> = networkInterface.getInetAddresses()
                while (it.hasMoreElements()) {
                    val inetAddress = it.nextElement() as InetAddress
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address && ipAddress ==
                            IPV4
                    ) {
                        return inetAddress.getHostAddress()
                    } else if (!inetAddress.isLoopbackAddress && inetAddress is Inet6Address && ipAddress ==
                            IPV6) {
                        return inetAddress.getHostAddress()
                    }
                }
            }
        } catch (ex: Exception) {
            CsdkLog.e("IP Address $ex")
        }
        return null
    }


    @JvmStatic
    fun getUsnFromToken(token: String): String? {
        var usn: String? = null
        try {
            // Index 1 is the payload segment, mapped from the URL-safe alphabet to the standard
            // one before decoding. A token with no dot throws here and the method returns null.
            val decodedBytes: ByteArray = Base64.decode(token.split(".")[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT)
            val jsonString = decodedBytes.toString(Charsets.UTF_8)
            // Unknown keys are ignored, so extra claims do not fail parsing. A payload without usn
            // throws, leaving usn null.
            Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString<USNHolder>(jsonString).also {
                usn = it.usn
            }
        } catch(part2Exception: Exception) {
            //SKIP
        }
        return usn
    }
    @JvmStatic
    fun parseJsonFromByteArray(buf: ByteArray): JsonElement {
        val gson = Gson()
        // InputStreamReader is built without a charset, so the bytes are read in the platform
        // default charset.
        val reader= gson.newJsonReader(BufferedReader(InputStreamReader(ByteArrayInputStream(buf))))
        return gson.fromJson(reader, JsonElement::class.java)
    }
}
