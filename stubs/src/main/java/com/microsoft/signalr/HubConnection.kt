// Replaces the SignalR Java client (com.microsoft.signalr:signalr, not served by the registry): the
// members the app calls, speaking SignalR's JSON hub protocol over a WebSocket (OkHttp): negotiate,
// handshake, invocations of registered handlers, pings and close.
package com.microsoft.signalr

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

enum class HubConnectionState { CONNECTED, CONNECTING, DISCONNECTED }

enum class TransportEnum { ALL, WEBSOCKETS, LONG_POLLING }

fun interface Action1<T> {
    fun invoke(param1: T)
}

class Subscription internal constructor(private val remove: () -> Unit) {
    fun unsubscribe() = remove()
}

class HubConnectionBuilder private constructor(private val url: String) {
    private val headers = LinkedHashMap<String, String>()
    private var transport = TransportEnum.ALL

    fun withHeader(name: String, value: String?): HubConnectionBuilder = apply { if (value != null) headers[name] = value }
    fun withTransport(transport: TransportEnum): HubConnectionBuilder = apply { this.transport = transport }
    fun build() = HubConnection(url, headers.toMap(), transport)

    companion object {
        @JvmStatic
        fun create(url: String?): HubConnectionBuilder =
            HubConnectionBuilder(requireNotNull(url) { "A valid url is required." })
    }
}

class HubConnection internal constructor(
    private val url: String,
    private val headers: Map<String, String>,
    private val transport: TransportEnum
) {
    private class Handler(val type: Class<*>, val action: Action1<Any?>)

    private val client = OkHttpClient()
    private val gson = Gson()
    private val handlers = ConcurrentHashMap<String, CopyOnWriteArrayList<Handler>>()
    private var socket: WebSocket? = null
    private var handshake: CompletableSubject? = null

    @Volatile
    var connectionState = HubConnectionState.DISCONNECTED
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> on(target: String, callback: Action1<T>, param1: Class<T>): Subscription {
        val handler = Handler(param1, callback as Action1<Any?>)
        handlers.getOrPut(target.lowercase()) { CopyOnWriteArrayList() }.add(handler)
        return Subscription { handlers[target.lowercase()]?.remove(handler) }
    }

    fun remove(target: String) {
        handlers.remove(target.lowercase())
    }

    /** Negotiates, opens the WebSocket and completes once the hub has answered the handshake. */
    fun start(): Completable = Completable.defer {
        if (connectionState != HubConnectionState.DISCONNECTED) return@defer Completable.complete()
        connectionState = HubConnectionState.CONNECTING
        val done = CompletableSubject.create()
        handshake = done
        try {
            val token = negotiate()
            val wsUrl = url.replaceFirst(Regex("^http"), "ws") + (if ('?' in url) "&" else "?") + "id=" + token
            socket = client.newWebSocket(request(wsUrl).build(), Listener())
        } catch (e: Exception) {
            connectionState = HubConnectionState.DISCONNECTED
            done.onError(e)
        }
        done
    }

    fun stop(): Completable = Completable.fromAction {
        socket?.send(gson.toJson(mapOf("type" to 7)) + RS)
        socket?.close(1000, null)
        socket = null
        connectionState = HubConnectionState.DISCONNECTED
    }

    private fun request(target: String) = Request.Builder().url(target).apply { headers.forEach { (k, v) -> header(k, v) } }

    private fun negotiate(): String {
        val negotiateUrl = url.substringBefore('?').trimEnd('/') + "/negotiate?negotiateVersion=1" +
            (url.substringAfter('?', "").takeIf { it.isNotEmpty() }?.let { "&$it" } ?: "")
        client.newCall(request(negotiateUrl).post(ByteArray(0).toRequestBody()).build()).execute().use { response ->
            if (!response.isSuccessful) throw RuntimeException("Unexpected status code returned from negotiate: ${response.code}")
            val body = JsonParser.parseString(response.body!!.string()).asJsonObject
            body.get("error")?.let { throw RuntimeException(it.asString) }
            if (transport == TransportEnum.WEBSOCKETS && body.getAsJsonArray("availableTransports")?.none {
                    it.asJsonObject.get("transport")?.asString == "WebSockets" } == true) {
                throw RuntimeException("There were no compatible transports on the server.")
            }
            return (body.get("connectionToken") ?: body.get("connectionId")).asString
        }
    }

    private fun onMessage(text: String) {
        for (frame in text.split(RS)) {
            if (frame.isBlank()) continue
            val message = JsonParser.parseString(frame).asJsonObject
            val pending = handshake
            if (pending != null && !message.has("type")) {
                handshake = null
                val error = message.get("error")?.asString
                if (error == null) {
                    connectionState = HubConnectionState.CONNECTED
                    pending.onComplete()
                } else {
                    connectionState = HubConnectionState.DISCONNECTED
                    pending.onError(RuntimeException("Error in handshake $error"))
                }
                continue
            }
            when (message.get("type")?.asInt) {
                1 -> invoke(message)
                7 -> {
                    connectionState = HubConnectionState.DISCONNECTED
                    socket?.close(1000, null)
                }
            }
        }
    }

    private fun invoke(message: JsonObject) {
        val target = message.get("target")?.asString ?: return
        val args = message.getAsJsonArray("arguments")
        val first: JsonElement? = if (args != null && args.size() > 0) args[0] else null
        handlers[target.lowercase()]?.forEach { handler ->
            handler.action.invoke(first?.let { gson.fromJson(it, handler.type) })
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            webSocket.send("{\"protocol\":\"json\",\"version\":1}$RS")
        }

        override fun onMessage(webSocket: WebSocket, text: String) = this@HubConnection.onMessage(text)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connectionState = HubConnectionState.DISCONNECTED
            handshake?.onError(t)
            handshake = null
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connectionState = HubConnectionState.DISCONNECTED
        }
    }

    private companion object {
        const val RS = "\u001e"
    }
}
