/*
 * Holds the launch arguments of a video-call screen and lets the screen end or request a call.
 * bindArguments copies the Intent's extras into observable fields. endCallIfActive disposes the
 * repository's call only while its callActive flag is set, and requests go out as command 1 on
 * commands.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.content.Intent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.VideoCallRepository
import javax.inject.Inject

class VideoCallingViewModel @Inject constructor(
    application: Application,
    private val videoCallingRepository: VideoCallRepository
) : AndroidViewModel(application) {

    private val fromIncomingCall = ObservableBoolean(false)
    val fromTopBarNotification = ObservableBoolean(false)
    val fromLockScreenNotification = ObservableBoolean(false)
    val commands = SingleLiveEvent<Int>()


    val callId = ObservableField("")
    val thingName = ObservableField("")
    val thingAvatarUrl = ObservableField("")
    val userAvatarUrl = ObservableField("")
    private val deviceAcsId = ObservableField("")



    fun endCallIfActive() {
        if (videoCallingRepository.callActive.get()) {
            videoCallingRepository.disposeCall()
        }
    }

    /**
     * Missing boolean extras become false. A missing string extra comes back from getStringExtra
     * as null and is stored, replacing the field's empty-string default.
     */
    fun bindArguments(arguments: Intent) {
        fromIncomingCall.set(
            arguments.getBooleanExtra(
                "IS_FROM_INCOMING_CALL", false
            )
        )
        fromTopBarNotification.set(
            arguments.getBooleanExtra(
                "IS_FROM_TOP_BAR_NOTIFICATION", false
            )
        )
        fromLockScreenNotification.set(
            arguments.getBooleanExtra(
                "IS_FROM_LOCK_SCREEN_NOTIFICATION", false
            )
        )
        callId.set(
            arguments.getStringExtra("VIDEO_CALLING_UNIQUE_ID")
        )
        thingName.set(
            arguments.getStringExtra("THING_NAME")
        )
        thingAvatarUrl.set(
            arguments.getStringExtra("THING_AVATAR_URL")
        )
        userAvatarUrl.set(
            arguments.getStringExtra("USER_AVATAR_URL")
        )
        deviceAcsId.set(
            arguments.getStringExtra("DEVICE_ACS_ID")
        )
    }

    /**
     * postValue lets this be called from any thread, and the value reaches observers later on the
     * main thread.
     */
    fun notifyCallRequested() {
        commands.postValue(1)
    }

}
