package com.valsaro.pr.connectionsdk.sdk

import android.content.Context
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import org.json.JSONObject

/**
 * Connection SDK state: the id of the current launch, which the connection events carry, the
 * application context, and the device auth token (DAT) the event collector sends with.
 */
object ConnectionSdk {
    private var launchId: String? = null

    @JvmStatic
    var context: Context? = null

    /** The DAT, a JWT whose "exp" (seconds) bounds its use. */
    @JvmStatic
    var dat: String? = null

    @JvmStatic
    fun getLaunchId(): String? = launchId

    @JvmStatic
    fun setLaunchId(launchId: String?) {
        this.launchId = launchId
    }

    /** True while a DAT is held whose expiry lies ahead; an unreadable token counts as none. */
    @JvmStatic
    fun hasValidDat(): Boolean {
        val token = dat ?: return false
        return try {
            val payload = String(Base64.decode(token.split(".")[1], Base64.URL_SAFE), Charsets.UTF_8)
            JSONObject(payload).getLong("exp") * 1000 > System.currentTimeMillis()
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun appInForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
