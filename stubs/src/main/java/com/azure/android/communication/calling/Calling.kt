// Stand-in for the Azure Communication Services calling SDK (com.azure.android:azure-communication-calling,
// not served by the registry; its media engine is a native library): the members the app calls. Calls
// run through their states here without media: an outgoing call connects to the callees it names, an
// incoming call comes from a push, a renderer gives a blank view, and the device offers one camera.
package com.azure.android.communication.calling

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.azure.android.communication.common.CommunicationIdentifier
import com.azure.android.communication.common.CommunicationTokenCredential
import com.azure.android.communication.common.CommunicationUserIdentifier
import java.util.UUID
import java.util.concurrent.CompletableFuture

enum class CallState { NONE, EARLY_MEDIA, CONNECTING, RINGING, CONNECTED, LOCAL_HOLD, DISCONNECTING, DISCONNECTED, IN_LOBBY, REMOTE_HOLD }
enum class CallDirection { OUTGOING, INCOMING }
enum class ScalingMode { CROP, FIT }

class CallingCommunicationException(message: String, val errorCode: Int = 0) : RuntimeException(message)

class CallEndReason(val code: Int, val subcode: Int)
class CallerInfo(val displayName: String, val identifier: CommunicationIdentifier?)
class VideoDeviceInfo(val id: String, val name: String)
class PropertyChangedEvent
class ParticipantsUpdatedEvent(val addedParticipants: MutableList<RemoteParticipant>, val removedParticipants: MutableList<RemoteParticipant>)
class RemoteVideoStreamsEvent(val addedRemoteVideoStreams: List<RemoteVideoStream>, val removedRemoteVideoStreams: List<RemoteVideoStream>)

fun interface PropertyChangedListener { fun onPropertyChanged(event: PropertyChangedEvent) }
fun interface IncomingCallListener { fun onIncomingCall(call: IncomingCall) }
fun interface ParticipantsUpdatedListener { fun onParticipantsUpdated(event: ParticipantsUpdatedEvent) }
fun interface RemoteVideoStreamsUpdatedListener { fun onRemoteVideoStreamsUpdated(event: RemoteVideoStreamsEvent) }
fun interface CallEndedListener { fun onCallEnded(event: PropertyChangedEvent) }

interface RendererListener {
    fun onFirstFrameRendered()
    fun onRendererFailedToStart()
}

class AudioOptions
class OutgoingAudioOptions
class CallAgentOptions { var displayName: String? = null }
class OutgoingVideoConstraints { var maxWidth = 0; var maxHeight = 0; var maxFrameRate = 0 }
class IncomingVideoConstraints { var maxWidth = 0; var maxHeight = 0 }
class IncomingVideoOptions { var constraints: IncomingVideoConstraints? = null }
class OutgoingVideoOptions {
    var outgoingVideoStreams: List<LocalVideoStream?> = emptyList()
    var constraints: OutgoingVideoConstraints? = null
}
class StartCallOptions { var audioOptions: AudioOptions? = null; var outgoingVideoOptions: OutgoingVideoOptions? = null }
class AcceptCallOptions { var outgoingAudioOptions: OutgoingAudioOptions? = null; var outgoingVideoOptions: OutgoingVideoOptions? = null; var incomingVideoOptions: IncomingVideoOptions? = null }
class CreateViewOptions(val scalingMode: ScalingMode)

/** The push that announces an incoming call: its call id and the caller's name. */
class PushNotificationInfo(val callId: String, val fromDisplayName: String, val from: CommunicationIdentifier?) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<String, String>) = PushNotificationInfo(
            data["callId"] ?: UUID.randomUUID().toString(),
            data["displayName"].orEmpty(),
            data["callerId"]?.let { CommunicationUserIdentifier(it) })
    }
}

class LocalVideoStream(var source: VideoDeviceInfo?, val context: Context) {
    fun switchSource(device: VideoDeviceInfo?): CompletableFuture<Void> {
        source = device
        return CompletableFuture.completedFuture(null)
    }
}

class RemoteVideoStream(val id: Int)

class RemoteParticipant(val identifier: CommunicationIdentifier) {
    val videoStreams: MutableList<RemoteVideoStream> = mutableListOf()
    private val streamListeners = mutableListOf<RemoteVideoStreamsUpdatedListener>()
    fun addOnVideoStreamsUpdatedListener(listener: RemoteVideoStreamsUpdatedListener) { streamListeners += listener }
}

class VideoStreamRendererView(context: Context) : FrameLayout(context) {
    fun dispose() {}
}

class StreamSize(val width: Float, val height: Float)

/** Renders no frames: its view stays blank, and it reports its first frame when a view is made. */
class VideoStreamRenderer private constructor(private val context: Context) {
    constructor(stream: RemoteVideoStream?, context: Context) : this(context)
    constructor(stream: LocalVideoStream?, context: Context) : this(context)

    private val listeners = mutableListOf<RendererListener>()
    val size = StreamSize(0f, 0f)

    fun addRendererListener(listener: RendererListener) { listeners += listener }
    fun removeRendererListener(listener: RendererListener) { listeners -= listener }
    fun createView(): VideoStreamRendererView = createView(CreateViewOptions(ScalingMode.CROP))
    fun createView(options: CreateViewOptions): VideoStreamRendererView =
        VideoStreamRendererView(context).also { listeners.toList().forEach { it.onFirstFrameRendered() } }
    fun dispose() { listeners.clear() }
}

open class Call internal constructor(val id: String, val direction: CallDirection, participants: List<CommunicationIdentifier>) {
    var state: CallState = CallState.CONNECTING
        private set
    var callEndReason: CallEndReason? = null
        private set
    var isMuted = false
        private set
    val remoteParticipants: MutableList<RemoteParticipant> = participants.map { RemoteParticipant(it) }.toMutableList()
    private val stateListeners = mutableListOf<PropertyChangedListener>()
    private val participantListeners = mutableListOf<ParticipantsUpdatedListener>()

    fun addOnStateChangedListener(listener: PropertyChangedListener) { stateListeners += listener }
    fun removeOnStateChangedListener(listener: PropertyChangedListener?) { stateListeners.remove(listener) }
    fun addOnRemoteParticipantsUpdatedListener(listener: ParticipantsUpdatedListener) { participantListeners += listener }
    fun removeOnRemoteParticipantsUpdatedListener(listener: ParticipantsUpdatedListener) { participantListeners -= listener }

    internal fun moveTo(newState: CallState) {
        if (state == newState) return
        state = newState
        stateListeners.toList().forEach { it.onPropertyChanged(PropertyChangedEvent()) }
    }

    fun mute(context: Context): CompletableFuture<Void> { isMuted = true; return done() }
    fun unmute(context: Context): CompletableFuture<Void> { isMuted = false; return done() }
    fun startVideo(context: Context, stream: LocalVideoStream?): CompletableFuture<Void> = done()
    fun stopVideo(context: Context, stream: LocalVideoStream?): CompletableFuture<Void> = done()

    /** Hangs up; like the connect, the state changes are reported on the main looper's next turn, after the caller goes on. */
    fun hangUp(): CompletableFuture<Void> {
        Handler(Looper.getMainLooper()).post {
            if (state != CallState.DISCONNECTED) {
                moveTo(CallState.DISCONNECTING)
                callEndReason = CallEndReason(0, 0)
                moveTo(CallState.DISCONNECTED)
            }
        }
        return done()
    }

    private fun done(): CompletableFuture<Void> = CompletableFuture.completedFuture(null)
}

class IncomingCall internal constructor(private val info: PushNotificationInfo) {
    val id: String get() = info.callId
    val callerInfo = CallerInfo(info.fromDisplayName, info.from)
    var callEndReason: CallEndReason? = null
        private set
    private val endedListeners = mutableListOf<CallEndedListener>()

    fun addOnCallEndedListener(listener: CallEndedListener) { endedListeners += listener }

    fun accept(context: Context, options: AcceptCallOptions?): CompletableFuture<Call> {
        val call = Call(id, CallDirection.INCOMING, listOfNotNull(info.from))
        Handler(Looper.getMainLooper()).post { if (call.state == CallState.CONNECTING) call.moveTo(CallState.CONNECTED) }
        return CompletableFuture.completedFuture(call)
    }

    fun reject(): CompletableFuture<Void> {
        callEndReason = CallEndReason(0, 0)
        endedListeners.toList().forEach { it.onCallEnded(PropertyChangedEvent()) }
        return CompletableFuture.completedFuture(null)
    }
}

class CallAgent internal constructor(val credential: CommunicationTokenCredential, val options: CallAgentOptions?) {
    private val incomingListeners = mutableListOf<IncomingCallListener>()
    val calls = mutableListOf<Call>()

    fun addOnIncomingCallListener(listener: IncomingCallListener) { incomingListeners += listener }
    fun removeOnIncomingCallListener(listener: IncomingCallListener) { incomingListeners -= listener }

    /** Places the call; it connects on the main looper's next turn (no network stands behind it), after the caller subscribes. */
    fun startCall(context: Context, participants: List<CommunicationIdentifier>, options: StartCallOptions?): Call {
        val call = Call(UUID.randomUUID().toString(), CallDirection.OUTGOING, participants)
        calls += call
        Handler(Looper.getMainLooper()).post { if (call.state == CallState.CONNECTING) call.moveTo(CallState.CONNECTED) }
        return call
    }

    /** The call the push announces rings on this agent's incoming-call listeners; without a push nothing rings. */
    fun handlePushNotification(info: PushNotificationInfo?): CompletableFuture<Void> {
        if (info != null) IncomingCall(info).let { incoming -> incomingListeners.toList().forEach { it.onIncomingCall(incoming) } }
        return CompletableFuture.completedFuture(null)
    }

    fun dispose() {
        incomingListeners.clear()
        calls.forEach { it.hangUp() }
    }
}

class DeviceManager internal constructor() {
    val cameras: List<VideoDeviceInfo> = listOf(VideoDeviceInfo("front", "Front camera"))
}

class CallClient {
    private val deviceManager = DeviceManager()

    fun getDeviceManager(context: Context): CompletableFuture<DeviceManager> = CompletableFuture.completedFuture(deviceManager)

    fun createCallAgent(context: Context, credential: CommunicationTokenCredential, options: CallAgentOptions?): CompletableFuture<CallAgent> =
        CompletableFuture.completedFuture(CallAgent(credential, options))
}
