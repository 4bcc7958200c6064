/*
 * Turns the error type passed in a Bundle into the description and button labels shown on a video
 * call error screen. The retry action is forwarded to VideoCallRepository.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.valsaro.kids.R
import com.valsaro.kids.repository.VideoCallRepository
import javax.inject.Inject

class VideoCallErrorViewModel @Inject constructor(
    private val app: Application, private val videoCallingRepository: VideoCallRepository
) : AndroidViewModel(app) {
   /**
    * Has a private setter and is assigned only in onArgumentsReceived; it stays null until a known
    * error type arrives.
    */
   var errorDescription: String? = null
        private set
    val primaryButtonText = ObservableField<String>()
    val secondaryButtonText = ObservableField<String>()
    private val isFromTopBar = ObservableField<Boolean>(false)
    private val isFromLockScreen = ObservableField<Boolean>(false)

    /**
     * A null Bundle makes both source flags null, and a missing key reads as false. Only the
     * permission error type fills in text; any other type, or none, leaves the current values.
     */
    fun onArgumentsReceived(args: Bundle?) {
        val errorType = args?.getString("VIDEO_CALL_ERROR_TYPE")
        isFromTopBar.set(args?.getBoolean("IS_FROM_TOP_BAR_NOTIFICATION"))
        isFromLockScreen.set(args?.getBoolean("IS_FROM_LOCK_SCREEN_NOTIFICATION"))

        when (errorType) {

            "VIDEO_CALL_PERMISSION_ERROR" -> {
                errorDescription = app.getString(R.string.video_call_permisison_error_description)
                primaryButtonText.set(app.getString(R.string.settings))
                secondaryButtonText.set(app.getString(R.string.close))
            }

        }
    }

    /**
     * Only delegates to the repository's rejectIncomingCall; no view state changes here.
     */
    fun retryVideoCall() {
        videoCallingRepository.rejectIncomingCall()
    }

}
