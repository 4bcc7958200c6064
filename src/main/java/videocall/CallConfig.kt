/*
 * Holds video call settings: scaling mode, token and user ID, defaulting to three retries, an
 * inbound call, proactive refresh and no token refresher. Only token is mutable.
 */
package videocall

import com.pelvimex.sync_up_mobile.video_calling_engine.VideoScalingMode
import com.pelvimex.sync_up_mobile.video_calling_engine.model.CallType

import java.util.concurrent.Callable

data class CallConfig(
    val videoScalingMode: VideoScalingMode,
    var token: String?,
    val userID: String?,
    val maxRetries: Int = 3,
    val callType: CallType = CallType.INBOUND,
    val recreateCallAgent: Boolean = false,
    val refreshProactively: Boolean = true,
    val tokenRefresher: Callable<String>? = null
)
