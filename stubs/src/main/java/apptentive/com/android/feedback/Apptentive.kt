// Stand-in for the Apptentive feedback SDK (apptentive-kit-android, not served by the registry): it keeps
// the registration, the engaged events and the person data in memory so that the app's calls run; it has no
// message center and sends nothing.
package apptentive.com.android.feedback

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context

class ApptentiveConfiguration(val apptentiveKey: String, val apptentiveSignature: String)

interface ApptentiveActivityInfo {
    fun getApptentiveActivityInfo(): Activity?
}

object Apptentive {
    var configuration: ApptentiveConfiguration? = null
        private set
    val engagedEvents = mutableListOf<Pair<String, Map<String, Any?>?>>()
    val personData = mutableMapOf<String, Any?>()
    private var activityInfo: ApptentiveActivityInfo? = null

    fun register(application: Application, configuration: ApptentiveConfiguration) {
        this.configuration = configuration
    }

    fun engage(event: String, customData: Map<String, Any?>? = null) {
        if (configuration != null) engagedEvents.add(event to customData)
    }

    fun addCustomPersonData(key: String, value: String) { personData[key] = value }
    fun addCustomPersonData(key: String, value: Number) { personData[key] = value }

    fun registerApptentiveActivityInfoCallback(info: ApptentiveActivityInfo) { activityInfo = info }

    /** A push is Apptentive's when its data carries the "apptentive" key. */
    fun isApptentivePushNotification(data: Map<String, String>?): Boolean = data?.containsKey("apptentive") == true

    /** Without a message center there is nothing to open: the callback gets null. */
    fun buildPendingIntentFromPushNotification(context: Context, callback: (PendingIntent?) -> Unit, data: Map<String, String>) {
        callback(null)
    }

    fun getTitleFromApptentivePush(data: Map<String, String>?): String = data?.get("title").orEmpty()
    fun getBodyFromApptentivePush(data: Map<String, String>?): String = data?.get("body").orEmpty()
}
