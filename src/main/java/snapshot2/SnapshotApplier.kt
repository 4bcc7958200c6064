/*
 * Moves network log data between a b_2 log and a NetworkLogSnapshot in both directions. toSnapshot
 * parses the log's header JSON strings into maps. applySnapshot builds a fresh snapshot of the log
 * with toSnapshot and compares it to the one it was given, so it writes nothing back when nothing
 * has changed.
 */
package snapshot2

import app.util2.toJsonObject
import app.util2.toMap
import com.instabug.library.model.b_2
import org.json.JSONObject

internal object SnapshotApplier {

    fun applySnapshot(networkLog: b_2, snapshot: NetworkLogSnapshot?) {
        // A null snapshot returns early, so k is not called on the log.
        if (snapshot == null) return
        // only rewrite the log's fields when the snapshot differs from its current data
        if (snapshot != toSnapshot(networkLog)) {
            val requestHeadersJson = snapshot.requestHeaders?.toJsonObject()?.toString()
            val responseHeadersJson = snapshot.responseHeaders?.toJsonObject()?.toString()

            networkLog.v(true)
            networkLog.u(snapshot.url)
            networkLog.p(requestHeadersJson)
            networkLog.o(snapshot.requestBody)
            networkLog.s(responseHeadersJson)
            networkLog.q(snapshot.response)
        }
        networkLog.k()
    }

    @Suppress("UNCHECKED_CAST")
    fun toSnapshot(networkLog: b_2): NetworkLogSnapshot {
        // A null header string gives a null map; text that is not a JSON object makes JSONObject
        // throw.
        val requestHeaders = networkLog.d()?.run { JSONObject(this).toMap() }
        val responseHeaders = networkLog.g()?.run { JSONObject(this).toMap() }
        return NetworkLogSnapshot(
            url = networkLog.j(),
            requestHeaders = requestHeaders,
            requestBody = networkLog.c(),
            responseHeaders = responseHeaders,
            response = networkLog.e(),
        )
    }
}
