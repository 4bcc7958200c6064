/*
 * Builds a curl command string from an HttpURLConnection's method, request headers, optional body
 * and URL, one option per backslash-continued line.
 */
package com.valsaro.pr.connectionsdk.sdk.util

import java.net.HttpURLConnection

object Curl {

    private fun buildCurlCommand(connection: HttpURLConnection, payload: ByteArray?):
            String {
        val command = StringBuilder()
        command.append("curl -v ")
        command.append("-X ").append(connection.requestMethod).append(" \\\n  ")
        // requestProperties can only be read before the connection is connected; afterwards
        // HttpURLConnection throws IllegalStateException.
        val headers = connection.requestProperties
        for (entry in headers.entries) {
            val key = entry.key
            val headerValues = entry.value
            // All values of one header share a single -H option, joined by spaces. For example,
            // Accept with values a and b becomes -H "Accept: a b".
            command.append("-H \"").append(key).append(":")
            for (value in headerValues) {
                command.append(" ").append(value)
            }
            command.append("\" \\\n  ")
        }
        if (payload != null) {
            command.append("-d '").append(payload.toString(Charsets.UTF_8)).append("' \\\n  ")
        }
        command.append("\"").append(connection.url).append("\"")
        return command.toString()
    }

    fun toCurlRequest(httpURLConnection: HttpURLConnection, body: String?): String {
        // A null body yields null bytes, so the -d option is left out.
        val payloadBytes = body?.toByteArray(Charsets.UTF_8)
        return buildCurlCommand(httpURLConnection, payloadBytes)
    }
}
