/*
 * Backs the incoming video call screen. loadArguments reads caller details and notification flags
 * from the launch Bundle, looks up the matching watch among the stored watch details, and builds
 * the parameter map for the call. User actions become one-shot integer call states, and every
 * action except onDismissIncoming first stops the alert sound. loadArguments must run before
 * title, selectedWatch or callParams are read, because until then they keep their defaults.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.instabug.library.logging.InstabugLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.repository.VideoCallRepository
import com.valsaro.kids.util.AlertSoundPlayer
import javax.inject.Inject
import prefs.SharedPrefsStore

class IncomingVideoCallViewModel @Inject constructor(app: Application,
                                                 thingRepository: ThingRepository,
                                                 private val videoCallingRepository: VideoCallRepository,
                                                 private val sharedPreferenceManager: SharedPrefsStore) : AndroidViewModel(app) {

    val callState = SingleLiveEvent<Int>()
    val title = ObservableField<String>("")
    val callEnded = ObservableBoolean(false)
    val fromTopBarNotification = ObservableBoolean(false)
    val fromLockScreenNotification = ObservableBoolean(false)

    var uniqueId: String? = null
        private set
    var thingName: String? = null
        private set
    var thingAvatarUrl: String? = null
        private set
    var userAvatarUrl: String? = null
        private set
    var selectedWatch: KidsWatchDetail? = null
        private set
    var callParams: HashMap<String, String> = hashMapOf<String, String>()
        private set

    val avatarUrl: String?
        get() {
            return if (thingAvatarUrl != null) {
                thingAvatarUrl
            } else {
                selectedWatch?.name
            }
        }

    fun loadArguments(args: Bundle?) {
        args?.let { arg ->
            uniqueId = arg.getString("VIDEO_CALLING_UNIQUE_ID")
            thingName = arg.getString("THING_NAME")
            thingAvatarUrl = arg.getString("THING_AVATAR_URL")
            userAvatarUrl = arg.getString("USER_AVATAR_URL")
            fromTopBarNotification.set(arg.getBoolean("IS_FROM_TOP_BAR_NOTIFICATION", false))
            fromLockScreenNotification.set(arg.getBoolean("IS_FROM_LOCK_SCREEN_NOTIFICATION", false))
            InstabugLog.e("Incoming screen launched from topbar notification isFromNotification: " + fromTopBarNotification.get())
            InstabugLog.e("Incoming screen launched from Lock screen notification isFromLockScreenNotification: " + fromLockScreenNotification.get())
            // findWatchById runs only for a non-null id, and it sets selectedWatch and title as a
            // side effect. When a watch is found, the title becomes its msisdn; otherwise the next
            // line overwrites the title with thingName.
            val id = uniqueId
            if (id == null || findWatchById(id) == null) {
                // Unknown watch: fall back to the name passed in the arguments
                title.set(thingName)
            }
            if (avatarUrl == null) {

            }
        }
        // This runs even when args is null. String templates render null as "null", so the caller
        // and watch entries then hold that text.
        buildCallParams()
    }

    private fun buildCallParams() {
        // ADMIN needs sharingEnabled to be exactly true; false, null or no selected watch all give
        // GUARDIAN.
        val contactType: Contact.Type = if (selectedWatch?.sharingEnabled == true)
            Contact.Type.ADMIN
        else
            Contact.Type.GUARDIAN
        // The map is replaced rather than merged, so a second loadArguments call discards the
        // earlier parameters.
        callParams = hashMapOf(
                "contactType" to "$contactType",
                "callerUserID" to "$uniqueId",
                "watchFWVersion" to "${selectedWatch?.nickname}",
                "thingId" to "${selectedWatch?.id}",
                "contactID" to "${selectedWatch?.model}",
                "recepientThingID" to "${selectedWatch?.id}",
                "appVersion" to VersionUtil.getCurrentAppVersion().version
        )
    }

    private fun findWatchById(id: String): KidsWatchDetail? {
        // This overwrites selectedWatch on every call, with null when no stored entry has a
        // matching id; null entries never match because id is non-null.
        selectedWatch = sharedPreferenceManager.getKidsWatchDetails("KIDS_FOR_VIDEO_CALL").firstOrNull { id == it?.id }
        title.set(selectedWatch?.msisdn)
        return selectedWatch
    }

    fun onAcceptCall() {
        AlertSoundPlayer.stop()
        // The screen tells the actions apart by number alone: 1 accept, 2 decline, 3 missed, 4
        // end.
        callState.value = 1
    }

    fun onDeclineCall() {
        AlertSoundPlayer.stop()
        callState.value = 2
    }

    fun onMissedCall() {
        AlertSoundPlayer.stop()
        callState.value = 3
    }

    fun onEndCall() {
        AlertSoundPlayer.stop()
        // Of the state-posting actions, only this one also rejects the call through the repository
        // and marks callEnded.
        videoCallingRepository.rejectIncomingCall()
        callEnded.set(true)
        callState.value = 4
    }

    fun onDismissIncoming() {
        // This rejects the call without stopping the alert sound or posting a call state.
        videoCallingRepository.rejectIncomingCall()
    }
}
