package app.ras.session

import android.os.Build
import com.valsaro.commonssdk.utils.AndroidDevice
import com.valsaro.commonssdk.utils.BasUtils
import com.valsaro.commonssdk.utils.DeviceInfo

/**
 * Request sent to request an access token.
 */
data class AccessTokenRequest(
    val access_type: String? = null,
    val approval_prompt: String? = null,
    val client_id: String,
    val device: AndroidDevice,
    val display: String? = null,
    val isDeviceBioCapable: String = BasUtils.canUseBiometrics().toString(),
    val isDeviceBioEnrolled: String = BasUtils.isFingerPrintEnabled().toString(),
    val isDeviceBioRegistered: String = BasRegistrationChecker.instance.isBasRegistered.toString(),
    val isPushNotificationsEnabled: String = DeviceInfo.isNotificationsEnabled().toString(),
    val lang: String? = null,
    val login_hint: String? = null,
    val platform: String = "android ${Build.VERSION.RELEASE}",
    val re_auth: String? = null,
    val redirect_uri: String? = null,
    val response_selection: String? = null,
    val response_type: String? = null,
    val scope: String? = null,
    val sso_session_id: String? = null,
    val state: String? = null,
    val trans_id: String,
    val password: String? = null,
    val user_id: String? = null,
    val keep_me_logged_in: Boolean? = null,
    val web_session: Boolean = false,
)
