/*
 * Wraps the Azure Communication Services calling SDK for one session in the app. init builds a
 * CallAgent from a token credential and, for inbound configurations, registers an incoming-call
 * listener and hands the agent a push payload. placeCall and acceptCall then create the single
 * current Call and subscribe to its state and participant events. State changes run through
 * handleCallOnStateChanged to the VideoCallListener, while remote video streams are tracked in
 * streamDataMap, each with its own renderer and view. Outgoing calls that end with code 480 or 408
 * are redialled after a delay up to maxRetries times, and hangUp stops further redials and
 * disposes every renderer.
 */
package com.pelvimex.sync_up_mobile.video_calling_engine.azure

import android.app.Application
import logging.Logger
import com.azure.android.communication.calling.AcceptCallOptions
import com.azure.android.communication.calling.AudioOptions
import com.azure.android.communication.calling.Call
import com.azure.android.communication.calling.CallAgent
import com.azure.android.communication.calling.CallAgentOptions
import com.azure.android.communication.calling.CallClient
import com.azure.android.communication.calling.CallDirection
import com.azure.android.communication.calling.CallState
import com.azure.android.communication.calling.CallingCommunicationException
import com.azure.android.communication.calling.CreateViewOptions
import com.azure.android.communication.calling.DeviceManager
import com.azure.android.communication.calling.IncomingCall
import com.azure.android.communication.calling.IncomingCallListener
import com.azure.android.communication.calling.IncomingVideoConstraints
import com.azure.android.communication.calling.IncomingVideoOptions
import com.azure.android.communication.calling.LocalVideoStream
import com.azure.android.communication.calling.OutgoingAudioOptions
import com.azure.android.communication.calling.OutgoingVideoConstraints
import com.azure.android.communication.calling.OutgoingVideoOptions
import com.azure.android.communication.calling.ParticipantsUpdatedEvent
import com.azure.android.communication.calling.PropertyChangedEvent
import com.azure.android.communication.calling.PropertyChangedListener
import com.azure.android.communication.calling.PushNotificationInfo
import com.azure.android.communication.calling.RemoteParticipant
import com.azure.android.communication.calling.RemoteVideoStream
import com.azure.android.communication.calling.RemoteVideoStreamsEvent
import com.azure.android.communication.calling.RendererListener
import com.azure.android.communication.calling.StartCallOptions
import com.azure.android.communication.calling.VideoDeviceInfo
import com.azure.android.communication.calling.VideoStreamRenderer
import com.azure.android.communication.calling.VideoStreamRendererView
import com.azure.android.communication.common.CommunicationIdentifier
import com.azure.android.communication.common.CommunicationTokenCredential
import com.azure.android.communication.common.CommunicationTokenRefreshOptions
import com.azure.android.communication.common.CommunicationUserIdentifier
import com.pelvimex.sync_up_mobile.video_calling_engine.VideoScalingMode
import com.pelvimex.sync_up_mobile.video_calling_engine.model.CallType
import app.callbacks.VideoCallListener
import app.callbacks.ViewCallbacks
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import videocall.CallConfig
import videocall.CallError
import videocall.VideoConfiguration
import network.NetworkHelper
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * One instance holds at most one agent, one current call and one local camera stream at a time.
 * Each new outgoing, redialled or accepted call overwrites call, and the event handlers always
 * read that field.
 */
class AzureVideoCallingHelper @Inject constructor(
    networkHelper: NetworkHelper,
    private val coroutineScope: CoroutineScope,
    private val callClient: CallClient,
    private val deviceManager: DeviceManager,
    private val application: Application,
) {
    /**
     * Created in createAgent. An existing agent is disposed and replaced only when the
     * configuration asks for recreateCallAgent.
     */
    private var callAgent: CallAgent? = null
    /**
     * Set by the incoming-call listener each time a call arrives, so acceptCall and
     * rejectIncomingCall always act on the latest one.
     */
    private var incomingCall: IncomingCall? = null
    /**
     * The state listener of the most recently subscribed call. It is kept so the DISCONNECTED
     * branch can remove it from the call.
     */
    private var stateListener: PropertyChangedListener? = null
    /**
     * Replaced by startVideoCall (including each redial) and by acceptCall. It stays null when
     * there is no agent or no pending incoming call.
     */
    private var call: Call? = null

    /**
     * The camera currently feeding the local stream. switchCamera advances from it.
     */
    private var cameraInfo: VideoDeviceInfo? = null
    /**
     * Shared by the preview, outgoing calls and accepted calls. startVideoCall and acceptCall
     * create it only when it is null, while startLocalVideo always replaces it.
     */
    private var localVideoStream: LocalVideoStream? = null
    /**
     * The local preview renderer only. Remote stream renderers live in their StreamData entries.
     */
    private var renderer: VideoStreamRenderer? = null
    private var rendererView: VideoStreamRendererView? = null

    /**
     * Counts startVideoCall attempts since placeCall reset it to 0. hangUp pushes it past
     * maxRetries so a disconnect no longer schedules a redial.
     */
    private var retryCount = 0
    private var retryCallJob: Job? = null
    /**
     * Maps each app listener to the SDK listener wrapping it, so the SDK listener can later be
     * removed from the agent.
     */
    private val incomingCallListeners: HashMap<VideoCallListener, IncomingCallListener> = HashMap()
    /**
     * Remembered from placeCall so redials use the same camera choice.
     */
    private var isCameraPermissionEnabled = true
    /**
     * Keyed by remote stream id. An entry means rendering has been started for that id, so
     * repeated add events for the same stream are ignored.
     */
    private val streamDataMap: HashMap<Int, StreamData> = HashMap()

    /**
     * The default of 3 is overwritten by init from CallConfig.
     */
    private var maxRetries =3
    private val retryDelayMillis = 10_000L
    /**
     * Used for remote stream views. init sets it from CallConfig.
     */
    private var scalingMode: VideoScalingMode = VideoScalingMode.FIT

    /**
     * Launches in the injected scope and joins the job, so the caller suspends until createAgent,
     * which blocks on SDK futures, has finished. createAgent reports its failures to the listener
     * rather than throwing.
     */
    private suspend fun launchInit(dataBundle: CallConfig, info: PushNotificationInfo?, listener: VideoCallListener) {
        coroutineScope.launch {
            scalingMode = dataBundle.videoScalingMode
            maxRetries = dataBundle.maxRetries
            // Only whether a token is present is logged, never its value.
            logInfo("token: ${if (dataBundle.token == null) "null" else "***"}")
            createAgent(dataBundle, info, listener)
        }.join()
    }

    /**
     * Entry point that must run before placeCall or acceptCall, since both depend on callAgent.
     * Without an agent no call is produced.
     */
    suspend fun init(dataBundle: CallConfig, info: PushNotificationInfo?, listener: VideoCallListener) {
        launchInit(dataBundle, info, listener)
    }

    private fun logInfo(msg: String) {
        Logger.tag("Video_Calling_Engine").info(msg)
    }

    private fun logDebug(msg: String) {
        Logger.tag("Video_Calling_Engine").debug(msg)
    }

    /**
     * A per-remote-stream renderer listener. It logs the rendered size on the first frame and
     * reports 1005 to the app when the renderer cannot start.
     */
    private class RendererCallbacks(
        private val streamData: StreamData,
        private val helper: AzureVideoCallingHelper,
        private val listener: VideoCallListener
    ) : RendererListener {
        override fun onFirstFrameRendered() {
            val localVideo = streamData.renderer
            val renderSize = localVideo?.size
            helper.logInfo("onFirstFrameRendered , Video rendering at: $renderSize")
        }

        override fun onRendererFailedToStart() {
            listener.onError(CallError("1005", "Unable to render video"))
            helper.logInfo("onRendererFailedToStart, Failed")
        }
    }

    /**
     * Decides what a disconnect means by call direction. Outgoing calls may be redialled, incoming
     * calls report onIncomingCallEnded, and any other direction reports DISCONNECTED. Example with
     * maxRetries 3: the first attempt leaves retryCount at 1, and redials raise it to 2, 3 and 4.
     * Once it reaches 4, 4 <= 3 fails and the end is reported, so at most three redials happen.
     */
    private fun handleCallDisconnected(videoConfiguration: VideoConfiguration, listener: VideoCallListener) {
        logInfo("onCallDisconnected() enter")
        // Returns quietly when there is no current call.
        val it = call?: return

        if(it.direction == CallDirection.OUTGOING) {
            // hangUp sets retryCount to maxRetries + 1, so a disconnect caused by hangUp skips
            // this branch.
            if(retryCount <= maxRetries)  {
                // A missing end reason becomes 0, which matches neither retry code.
                val resulCode = it.callEndReason?.code ?: 0
                val errorCode = it.callEndReason?.code ?: 0
                val remoteParticipant = it.remoteParticipants.firstOrNull()
                // A remote participant is required because the redial takes its callee id from
                // that participant.
                if ((resulCode == 480 || errorCode == 408) && remoteParticipant != null) {
                    logInfo("onCallDisconnected, RETRYING: $retryCount")
                    // The retry runs on the main thread in a fresh scope, not the injected one.
                    // The job is kept so hangUp can cancel it during its delay.
                    retryCallJob = CoroutineScope(Dispatchers.Main).launch {
                        // The redial goes to the first remote participant's id.
                        val callee = remoteParticipant.identifier as CommunicationUserIdentifier
                        retryVideoCall(videoConfiguration,callee.id, isCameraPermissionEnabled, listener, it.callEndReason?.code)
                    }
                    // Only a cancellation, such as hangUp during the delay, reports the end code
                    // here. A retry that runs to completion reports through the new call's own
                    // listeners instead.
                    retryCallJob?.invokeOnCompletion { throwable ->
                        logInfo("onCallDisconnected, retryCallJob.invokeOnCompletion : $retryCount")
                        if (throwable is CancellationException) {
                            logInfo("onCallDisconnected, retryCallJob.invokeOnCompletion, CancellationException : $retryCount, errorCode: ${it.callEndReason?.code}")
                            listener.onOutgoingCallEnded(it.id, it.callEndReason?.code?:0)
                        }
                    }
                } else {
                    logInfo("onCallDisconnected, onOutgoingCallEnded(): $retryCount, errorCode: ${it.callEndReason?.code}")
                    // Disposes the local preview renderer before the end is reported.
                    renderer?.dispose()
                    listener.onOutgoingCallEnded(it.id, it.callEndReason?.code?:0)
                }
            } else {
                logInfo("onCallDisconnected, onOutgoingCallEnded(): $retryCount, errorCode: ${it.callEndReason?.code}")
                renderer?.dispose()
                listener.onOutgoingCallEnded(it.id, it.callEndReason?.code?:0)
            }
        }else if (it.direction == CallDirection.INCOMING ) {
            // The caller name comes from the last incomingCall, or an empty string when there is
            // none.
            listener.onIncomingCallEnded(it.id ?: "", incomingCall?.callerInfo?.displayName ?: "", it.callEndReason?.code?:0)
        } else {
            logInfo("onCallDisconnected() onCallStateListener(it.id, DISCONNECTED)")
            listener.onCallStateListener(it.id, "DISCONNECTED")
        }
    }

    private fun reportErrorToVideoListener(errorMessage: String, errorDescription: String, listener: ViewCallbacks) {
        listener.onError(CallError(errorMessage, errorDescription))
    }

    private fun reportErrorToListener(errorMessage: String, errorDescription: String, listener: VideoCallListener) {
        listener.onError(CallError(errorMessage, errorDescription))
    }

    /**
     * Earlier IncomingCallListeners are taken off the agent before this one is added, so incoming
     * calls reach the newest VideoCallListener. Without an agent, it reports 1006 and registers
     * nothing.
     */
    private fun registerIncomingCallListener(listener: VideoCallListener) {
        logInfo("registerForIncomingCall start")
        if (callAgent == null) {
            logDebug("callAgent can't be NULL")
            reportErrorToListener("1006", "callAgent can't be NULL", listener)
            return
        }

        // The SDK listener records the call in incomingCall so acceptCall and rejectIncomingCall
        // can act on it. It forwards the id and caller name, then attaches an ended listener that
        // reports the end code, or 0 when there is none.
        val incomingCallListener = IncomingCallListener { ic: IncomingCall ->
            incomingCall = ic
            logInfo("listener.onIncomingCall:, incomingCall.id: ${ic.id}, displayName: ${ic.callerInfo.displayName}")
            listener.onIncomingCall(ic.id, ic.callerInfo.displayName)
            ic.addOnCallEndedListener { event ->
            val code = ic.callEndReason?.code
            ic.callEndReason?.subcode
            listener.onIncomingCallEnded(ic.id, ic.callerInfo.displayName, code?:0)
            }
        }
        logInfo("registerForIncomingCall, incomingCallListener: $incomingCallListener")
        // Removes earlier SDK listeners from the agent and empties the map before the new pair is
        // stored.
        for ((videoCallEventListener, value) in incomingCallListeners) {
            logInfo("registerForIncomingCall(), videoCallEventListener: $videoCallEventListener, IncomingCallListener: $value")
            if (value != null) {
                logInfo("registerForIncomingCall(), callAgent?.removeOnIncomingCallListener(): $value")
                callAgent?.removeOnIncomingCallListener(value)
            }
            incomingCallListeners.clear()
        }
        callAgent?.addOnIncomingCallListener(incomingCallListener)
        // Stored so unregisterIncomingCallListener can find the SDK listener for this app
        // listener.
        incomingCallListeners[listener] = incomingCallListener
        logInfo("registerForIncomingCall end")
    }

     /**
      * Runs inside the retry job. It waits retryDelayMillis (10 s) and then redials, passing the
      * previous end code as the retry reason.
      */
     private suspend fun retryVideoCall(videoConfiguration: VideoConfiguration, calleeId: String, isCameraPermissionEnabled: Boolean, listener: VideoCallListener, errorCode: Int?) {
         logInfo("retryVideoCall start, retryCount: $retryCount")
        // This delay is where hangUp's cancel takes effect, so a cancelled job never redials.
        delay(retryDelayMillis)
        startVideoCall(videoConfiguration, calleeId, isCameraPermissionEnabled, listener, errorCode)
         logInfo("retryVideoCall end, retryCount: $retryCount")
    }

    /**
     * Builds start options with video and the configured width, height and frame-rate limits when
     * a local stream exists. Otherwise it uses plain audio options. Each attempt replaces call and
     * subscribes new participant and state listeners on it.
     */
    private fun startVideoCall(videoConfiguration: VideoConfiguration, calleeId: String, isCameraPermissionEnabled: Boolean, listener: VideoCallListener, errorCode:Int?)
    {
        if (localVideoStream == null) {
            localVideoStream = createLocalVideoStream(isCameraPermissionEnabled)
            if (localVideoStream == null) {
                // The error is reported, but the call still goes ahead as audio-only.
                reportErrorToListener("1003", "Unable to get Video to transmit camera is empty", listener)
            }
        }
        val participants: MutableList<CommunicationIdentifier> = ArrayList()
        val startCallOptions = StartCallOptions()
        if (localVideoStream == null) {
            startCallOptions.audioOptions = AudioOptions()
        } else {
            val videoOptions = OutgoingVideoOptions()
            videoOptions.outgoingVideoStreams = listOf(localVideoStream)

            val videoConstraints = OutgoingVideoConstraints()
            videoConstraints.maxWidth = videoConfiguration.videoMaxConstraintWidth
            videoConstraints.maxHeight = videoConfiguration.videoMaxConstraintHeight
            videoConstraints.maxFrameRate = videoConfiguration.videoMaxFPS
            videoOptions.constraints = videoConstraints
            startCallOptions.outgoingVideoOptions = videoOptions
        }
        // Leading and trailing characters at or below a space are trimmed from the callee id.
        participants.add(CommunicationUserIdentifier(""+calleeId.trim { it <= ' ' }))
        // Stays null when no agent exists, and the listeners below are then not attached.
        call = callAgent?.startCall(application.applicationContext, participants, startCallOptions)

        // retryCount is still 0 on the first attempt, so only redials trigger onCallRetry.
        if(retryCount > 0)
        {
             logInfo("startAzureVideoCall, retryReason: $errorCode")
             listener.onCallRetry(call?.id?:"", errorCode?:0, retryCount, maxRetries)
        }
        // Incremented after every attempt, including the first. After placeCall the value is 1,
        // and the first redial then reports retry number 1.
        retryCount++
       logInfo("startAzureVideoCall, call: $call, calleeId: $calleeId, callId: ${call?.id}, isCameraPermissionEnabled: $isCameraPermissionEnabled, listener: $listener")


        // Participants who join later have their video streams rendered as they arrive.
        call?.addOnRemoteParticipantsUpdatedListener { args: ParticipantsUpdatedEvent ->
            logInfo("startAzureVideoCall, addOnRemoteParticipantsUpdatedListener")
            handleParticipantsUpdated(args, listener)
        }


        subscribeStateChangedListener(videoConfiguration, call, listener)

    }

    /**
     * Works in two stages, renderer first and then view, each skipped when already present.
     * CallingCommunicationException is only logged, while any other exception is reported to the
     * app as 1005 and ends the method.
     */
    private fun startRenderingVideo(streamData: StreamData, listener: VideoCallListener) {
        if(streamData.renderer != null)
            return

        try {
            // The renderer is stored on the StreamData so stopRenderingVideo and hangUp can
            // dispose it.
            streamData.renderer = VideoStreamRenderer(streamData.stream, application)

            streamData.renderer?.addRendererListener(RendererCallbacks(streamData, this, listener))
        }
        catch (error: CallingCommunicationException)
        {
            logDebug("startRenderingVideo, Renderer - CallingCommunicationException: ${error.errorCode}")
            return
        }
        catch (error: Exception)
        {
            logDebug("startRenderingVideo, Renderer - Exception: ${error.message}")
            listener.onError(CallError("1005", "Unable to render video"))
            return
        }

        // A view is created at most once per stream.
        if (streamData.rendererView != null)
            return


        try {
            // Uses the scaling mode set by init, not the one passed to startLocalVideo.
            streamData.rendererView = streamData.renderer?.createView(CreateViewOptions(scalingMode.toScalingMode()))
            // showRemoteView is called only when createView returned a view.
            streamData.rendererView?.let { listener.showRemoteView(it) }
        }
        catch (error: CallingCommunicationException)
        {
            logDebug("startRenderingVideo, RendererView - CallingCommunicationException: ${error.errorCode}")
        }
        catch (error: Exception)
        {
            logDebug("startRenderingVideo, RendererView - Exception: ${error.message}")
            listener.onError(CallError("1005", "Unable to render video"))
        }

        logInfo("startRenderingVideo, Ended")
    }

    /**
     * Only streams that got a renderer are torn down. listener.removeRemoteView() runs before the renderer is
     * disposed, and then the map entry is dropped.
     */
    private fun stopRenderingVideo(stream: RemoteVideoStream, listener: VideoCallListener) {

       // Returns when the stream has no entry or no renderer, so streams whose renderer failed are
       // left untouched.
       val streamData = streamDataMap.get(stream.id)
        if(streamData?.renderer == null) {
           return
       }
        // The app removes the view before its renderer is disposed.
        listener.removeRemoteView()
            streamData.rendererView = null
            streamData.renderer?.dispose()
            streamData.renderer = null

        streamDataMap.remove(stream.id)
       logInfo("stopRenderingVideo, Ended")
    }

     /**
      * The listener ignores which call raised the event. handleCallOnStateChanged always reads the
      * current call field.
      */
     private fun subscribeStateChangedListener(videoConfiguration: VideoConfiguration, call: Call?, listener: VideoCallListener) {

        stateListener = PropertyChangedListener {
            logInfo("subscribeStateChangedListener, addOnStateChangedListener")

            handleCallOnStateChanged(videoConfiguration, it, listener)

        }
        call?.addOnStateChangedListener(stateListener as PropertyChangedListener)
    }

    /**
     * Removes the SDK listener from the agent but leaves the map entry in place. A later
     * registration removes it again and clears the map.
     */
    private fun unregisterIncomingCallListener(listener: VideoCallListener){
        val incomingCallListener = incomingCallListeners[listener]
        logInfo("unregisterForIncomingCall(), videoCallEventListener: $listener, IncomingCallListener: $incomingCallListener")
        if (incomingCallListener != null) {
            callAgent?.removeOnIncomingCallListener(incomingCallListener)
        }
    }

    /**
     * New stream ids get a map entry and start rendering, and repeated ids are skipped. Removed
     * streams go through stopRenderingVideo.
     */
    private fun onVideoStreamsUpdated(args: RemoteVideoStreamsEvent, listener: VideoCallListener) {

        args.addedRemoteVideoStreams.forEach {
            val streamData = StreamData(stream = it, renderer = null, rendererView = null)
            if(!streamDataMap.containsKey(it.id))
            {
                streamDataMap[it.id] = streamData
                logInfo("videoStreamsUpdated, Add Remote StreamData : ${it.id}")
                startRenderingVideo(streamData, listener)
            }
            else
            {
                logInfo("videoStreamsUpdated, Add Remote Ignore Because already in Map: ${it.id}")
            }
        }

        args.removedRemoteVideoStreams.forEach {
            logInfo("videoStreamsUpdated, Remove Remote StreamData : ${it.id}")
            stopRenderingVideo(it, listener)
        }
    }

    /**
     * Keeps an existing agent unless recreateCallAgent is set, in which case the incoming listener
     * is removed and the agent disposed first. Then it builds a credential, blocks on
     * createCallAgent and, for INBOUND configurations, registers for incoming calls and processes
     * the push payload. Any failure is reported as 1001.
     */
    private fun createAgent(dataBundle: CallConfig, info: PushNotificationInfo?, listener: VideoCallListener)  {
        try {
            logInfo("createAgent start")

            if (callAgent != null) {
                if (dataBundle?.recreateCallAgent == true) {
                    unregisterIncomingCallListener(listener)
                    callAgent?.dispose()
                    callAgent = null
                }
            }

            // With a refresher and a token, the token serves as the initial value for the
            // refresher. With a refresher alone, the refresher supplies the first token. Without a
            // refresher, the static token is used.
            val credential : CommunicationTokenCredential? = when {
                dataBundle.tokenRefresher != null -> {
                    dataBundle.token?.let {
                        logInfo("createAgent, tokenRefresher, token NOT NULL")
                        CommunicationTokenCredential(
                            CommunicationTokenRefreshOptions(
                                dataBundle.tokenRefresher,
                                dataBundle.refreshProactively,
                                it
                            )
                        )
                    } ?: run {
                        logInfo("createAgent, tokenRefresher NOT NULL, token NULL")

                        CommunicationTokenCredential(
                            CommunicationTokenRefreshOptions(
                                dataBundle.tokenRefresher,
                                dataBundle.refreshProactively
                            )
                        )
                    }
                }
                dataBundle.tokenRefresher == null -> {
                    logInfo("createAgent, tokenRefresher NULL")
                    CommunicationTokenCredential(dataBundle.token)
                }
                else -> null
            }

            val options = CallAgentOptions()
            // The agent's display name is the user id from the configuration.
            options.displayName = dataBundle.userID

            logInfo("callAgent value before createCallAgent: $callAgent")
            try {
                // Blocks until the agent is created. On a failure callAgent keeps its prior value;
                // when there is none (or it was just disposed), the failure is reported as 1001.
                callAgent = callClient.createCallAgent(application.applicationContext, credential!!, options).get()
            } catch (ex: Exception) {
                logDebug("Exception during createCallAgent: ${ex.message}")
                if (callAgent == null) {
                    reportErrorToListener("1001", "Unable to create agent", listener)
                    return
                }
            }

            // Only INBOUND configurations listen for incoming calls and process push data.
            if(dataBundle.callType == CallType.INBOUND)
            {
                registerIncomingCallListener(listener)

                // The listener is registered before the push is handled, so a call announced by
                // the push reaches it. get blocks until the SDK has processed the payload.
                val future = callAgent?.handlePushNotification(info)
                future?.get()
            }

            logInfo("createAgent end")
        } catch (ex: Exception) {
            logDebug("Exception: ${ex.message}")
            reportErrorToListener("1001", "Unable to create agent", listener)
        }

    }

    /**
     * Returns null when permission is off or the device lists no cameras. Otherwise it always
     * starts from the first camera, discarding any earlier switch.
     */
    private fun createLocalVideoStream(isCameraPermissionEnabled: Boolean): LocalVideoStream? {

        if (!isCameraPermissionEnabled) {
            return null
        }

         val camera = deviceManager?.cameras ?: return null
        if (camera.isNotEmpty()) {
            cameraInfo = selectCamera(cameraInfo = null)
            return LocalVideoStream(cameraInfo, application.applicationContext)
        }
        return null
    }

        /**
         * With no current camera it picks index 0. Otherwise it picks the next index, wrapping at
         * the end. Example: with 3 cameras and the current one at index 2, (2 + 1) % 3 selects
         * index 0. An id not found leaves cameraIndex at 0 and selects index 1.
         */
        private fun selectCamera(cameraInfo: VideoDeviceInfo?): VideoDeviceInfo? {
        val cameras = deviceManager.cameras
        if (cameraInfo == null) { // 1st call: select the first camera in the array, if any
            return if (cameras.isEmpty()) null else cameras[0]
        } // subsequent calls: select the next camera, wrapping around if at end
        var cameraIndex = 0
        for (i in cameras.indices) {
            if (cameraInfo.id == cameras[i].id) {
                cameraIndex = i
                break
            }
        }
        return cameras[(cameraIndex + 1) % cameras.size]
    }
    /**
     * Starts rendering each stream not yet in streamDataMap, then subscribes to each participant's
     * stream changes so later streams are added or removed.
     */
    private fun handleAddedParticipants(participants: MutableList<RemoteParticipant>, listener: VideoCallListener) {
        for (remoteParticipant in participants) {
            for (stream in remoteParticipant.videoStreams) {
                if (!streamDataMap.containsKey(stream.id)) {
                    logInfo("HandleAddedParticipants => Started Rendering of Remote Video for video Id: ${stream.id}")
                    val streamData = StreamData(stream, null, null)
                    streamDataMap.put(stream.id, streamData)
                    startRenderingVideo(streamData, listener)
                } else {
                    logInfo("HandleAddedParticipants => Rendering of Remote Video already started for video Id: ${stream.id}")
                }
            }

            // A listener is added every time a participant passes through here.
            remoteParticipant.addOnVideoStreamsUpdatedListener { args: RemoteVideoStreamsEvent ->
                onVideoStreamsUpdated(
                    args,
                    listener
                )
            }
        }
    }

    /**
     * Maps SDK states to the strings CONNECTED, CONNECTING and DISCONNECTING for the app. Other
     * states are ignored.
     */
    private fun handleCallOnStateChanged(videoConfiguration: VideoConfiguration, args: PropertyChangedEvent, listener: VideoCallListener) {

        val it = call?:return
        logInfo("handleCallOnStateChanged, Call STATE: ${call?.state}")
        when (it.state) {
            CallState.CONNECTED -> {
                listener.onCallStateListener(it.id, "CONNECTED")
                // Participants already in the call at connect time have their streams rendered
                // here.
                handleRemoteParticipants(listener)
            }
            CallState.DISCONNECTED -> {
                // The end is handled before the listener is removed, so the retry decision still
                // sees this call.
                handleCallDisconnected(videoConfiguration, listener)
                it.removeOnStateChangedListener(stateListener)
            }
            CallState.CONNECTING -> {
                listener.onCallStateListener(it.id, "CONNECTING")
            }
            CallState.DISCONNECTING -> {
                listener.onCallStateListener(it.id, "DISCONNECTING")
            }
            else -> {}
        }


    }

     /**
      * Renders the streams of everyone already in the current call, if there is one.
      */
     private fun handleRemoteParticipants(listener: VideoCallListener) {
         val it = call?:return
         handleAddedParticipants(it.remoteParticipants, listener)
    }

    // Event handlers
    private fun handleParticipantsUpdated(args: ParticipantsUpdatedEvent, listener: VideoCallListener) {
        handleAddedParticipants(args.addedParticipants, listener)
    }


    /**
     * Does nothing when there is no current call.
     */
    fun mute(){
        call?.mute(application.applicationContext)

    }

    fun rejectIncomingCall() {
        // Rejects the most recent incoming call, if any.
        incomingCall?.reject()
    }

    /**
     * An empty id is rejected with 1007 before anything else. Resetting retryCount gives each new
     * call the full retry budget, and the first attempt passes 0 as its retry reason.
     */
    fun placeCall(videoConfiguration: VideoConfiguration, acsId: String, isCameraPermissionEnabled: Boolean, listener: VideoCallListener) {

        if (acsId.isEmpty()) {
            listener.onError(CallError("1007", "Callee ID can't be NULL or Empty"))
            return
        }
        retryCount = 0
        this.isCameraPermissionEnabled = isCameraPermissionEnabled
        startVideoCall(videoConfiguration, acsId, isCameraPermissionEnabled, listener, 0)

    }

    fun startVideo() {
        try {
            // Sends the current local stream on the call and blocks until the SDK finishes.
            // Failures are only printed.
            call?.startVideo(application.applicationContext, localVideoStream)?.get()
        } catch (error: CallingCommunicationException) {
            error.printStackTrace()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Disposes only the local preview renderer. The camera stream is withdrawn from the call only
     * when stopCamera is true.
     */
    fun stopVideo(stopCamera: Boolean) {
        try {
            renderer?.dispose()
            renderer = null
            if (stopCamera) {
                // Blocks until the stream is withdrawn from the call.
                call?.stopVideo(application.applicationContext, localVideoStream)?.get()
            }
        } catch (error: CallingCommunicationException) {
            error.printStackTrace()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }


    /**
     * Does nothing without a local stream. Otherwise it advances to the next camera and switches
     * the existing stream's source, so a running call keeps sending video.
     */
    fun switchCamera() {
        if (localVideoStream != null) {
            try {
                cameraInfo = selectCamera(cameraInfo = cameraInfo)
                (localVideoStream as LocalVideoStream).switchSource(cameraInfo)
            } catch (error: InterruptedException) {
                error.printStackTrace()
            } catch (error: ExecutionException) {
                error.printStackTrace()
            }
        }
    }

    fun unmute(){
        call?.unmute(application.applicationContext)
    }

    /**
     * Mirrors startVideoCall for an incoming call. The width and height limits apply to incoming
     * video, and no frame rate is set. It blocks on accept, and exceptions from that wait
     * propagate to the caller.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun acceptCall(videoConfiguration:VideoConfiguration, isCameraPermissionEnabled: Boolean, listener: VideoCallListener){

        if (localVideoStream == null) {
            localVideoStream = createLocalVideoStream(isCameraPermissionEnabled)
            if (localVideoStream == null) {
                // The error is reported, but the call is still accepted with audio only.
                reportErrorToListener("1003", "Unable to get Video to transmit camera is empty", listener)
            }
        }

        val acceptCallOptions = AcceptCallOptions()
        if (localVideoStream == null) {
            acceptCallOptions.outgoingAudioOptions = OutgoingAudioOptions()
        } else { // Set up video options
            val videoOptions = OutgoingVideoOptions()
            videoOptions.outgoingVideoStreams = listOf(localVideoStream)

            val videoConstraints = IncomingVideoConstraints()
            videoConstraints.maxWidth = videoConfiguration.videoMaxConstraintWidth
            videoConstraints.maxHeight = videoConfiguration.videoMaxConstraintHeight
            val incomingVideoOptions = IncomingVideoOptions()
            incomingVideoOptions.constraints = videoConstraints
            acceptCallOptions.incomingVideoOptions = incomingVideoOptions

            acceptCallOptions.outgoingVideoOptions = videoOptions
        }
        // Stays null when no incoming call is pending, and the listeners below are then skipped.
        call = incomingCall?.accept(application.applicationContext, acceptCallOptions)?.get()

        call?.addOnRemoteParticipantsUpdatedListener { args: ParticipantsUpdatedEvent ->
            logInfo("acceptIncomingCall, addOnRemoteParticipantsUpdatedListener")
            handleParticipantsUpdated(
                args,
                listener
            )
        }


        subscribeStateChangedListener(videoConfiguration, call, listener)

    }

    /**
     * Returns the local preview renderer, which is null after stopVideo or hangUp.
     */
    fun getRenderer(): VideoStreamRenderer? {
        return renderer
    }

    /**
     * Replaces localVideoStream on every call. The preview renderer goes into renderer, which
     * stopVideo and hangUp dispose. Failure is reported to ViewCallbacks as 1002.
     */
    fun startLocalVideo(listener: ViewCallbacks, isCameraPermissionEnabled: Boolean, videoScalingMode: VideoScalingMode) {
        localVideoStream = createLocalVideoStream(isCameraPermissionEnabled)
        if (localVideoStream == null) {
            reportErrorToVideoListener("1002", "Unable to get Local Video camera is empty", listener)
            return
        }

        // The earlier preview renderer is disposed before a new one is made.
        renderer?.dispose()
        localVideoStream.let {
            renderer = VideoStreamRenderer(it, application)
        }
        // The view uses the mode passed in here, not the one set by init.
        rendererView = renderer?.createView(CreateViewOptions(videoScalingMode.toScalingMode()))
        rendererView.let {
            if (it != null) {
                listener.showView(it)
            }
        }
    }

    /**
     * Ends the call and tears down all rendering, both local and remote. It cancels a pending
     * redial job, whose completion handler then reports onOutgoingCallEnded. Exceptions are only
     * printed.
     */
    fun hangUp() {
        try {
            logInfo("hangUp start, retryCount: $retryCount")
            // Raising retryCount first, for example to 4 when maxRetries is 3, means the
            // disconnect caused by hangUp fails the retryCount <= maxRetries check and schedules
            // no redial.
            retryCount = maxRetries + 1

            call?.hangUp()
            renderer?.dispose()
            renderer = null
            // Remote renderers are disposed without calling removeRemoteView, and the map is
            // emptied so the next call starts fresh.
            streamDataMap.values.forEach { it.renderer?.dispose() }
            streamDataMap.clear()

            retryCallJob?.let {
                logInfo("hangUp(), retryCallJob.cancel()")
                // Cancels the 10 s delay of a pending redial, so it never calls startVideoCall.
                it.cancel()
            }
            logInfo("hangUp end, retryCount: $retryCount")
        } catch (error: java.lang.Exception) {
            error.printStackTrace()
        }
    }


}
