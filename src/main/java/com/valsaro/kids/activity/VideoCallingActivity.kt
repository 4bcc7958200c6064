/*
 * Shows a video-call screen that can appear over the lock screen and turn the display on. onCreate
 * binds the launching intent into VideoCallingViewModel and cancels the notification that opened
 * the screen. It then prepares the window, signals the call request and observes commands. When
 * command 1 arrives, the call details are handed to the video-calling navigation graph as its
 * start arguments.
 */
package com.valsaro.kids.activity

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.databinding.PlaceholderBinding
import com.instabug.library.logging.InstabugLog
import com.valsaro.core.base.BaseActivity
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.VideoCallingViewModel

class VideoCallingActivity : BaseActivity() {

    private lateinit var viewModel: VideoCallingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<PlaceholderBinding>(
            this,
            R.layout.activity_video_calling
        )
        // viewModelFactory comes from BaseActivity. The view model must exist before handleIntent,
        // because every later step reads it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(VideoCallingViewModel::class.java)
        InstabugLog.e("Video Calling Activity got launched")
        // Must run before cancelNotifications, whose flags come from the bound intent arguments.
        handleIntent()
        cancelNotifications()
        configureLockScreenWindow()
        viewModel.notifyCallRequested()
        observeViewModel()
    }

    override fun getConstraintLayout(): ConstraintLayout? {
        return null
    }

    /**
     * From the top-bar notification, any active call is ended before notification 2 is cancelled.
     * From the lock screen, only notification 1 is cancelled. If both flags are set, both steps
     * run.
     */
    private fun cancelNotifications() {
        if (viewModel.fromTopBarNotification.get()) {
            viewModel.endCallIfActive()
            NotificationManagerCompat.from(applicationContext).cancel(2)
        }
        if (viewModel.fromLockScreenNotification.get()) {
            NotificationManagerCompat.from(applicationContext).cancel(1)
        }
    }

    private fun handleIntent() {
        viewModel.bindArguments(intent)
    }

    /**
     * The window flags used here are deprecated on newer API levels, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun configureLockScreenWindow() {
        // setShowWhenLocked and setTurnScreenOn need API 27
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )

            val keyGuardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyGuardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    /**
     * Only command 1 is handled, and other values are ignored. Each time command 1 arrives,
     * setGraph rebuilds the graph from its start destination, so the bundle keys must match what
     * that destination reads.
     */
    private fun observeViewModel() {
        viewModel.commands.observe(this) {
            when (it) {
                // Incoming call
                1 -> {
                    InstabugLog.e("Launched Incoming call Fragment")
                    val navController = findNavController(R.id.video_calling_nav_host_fragment)
                    val bundle = Bundle().apply {
                        putString("VIDEO_CALLING_UNIQUE_ID", viewModel.callId.get())
                        putBoolean("IS_FROM_TOP_BAR_NOTIFICATION", viewModel.fromTopBarNotification.get())
                        putBoolean("IS_FROM_LOCK_SCREEN_NOTIFICATION", viewModel.fromLockScreenNotification.get())
                        putString("THING_NAME", viewModel.thingName.get())
                        putString("THING_AVATAR_URL", viewModel.thingAvatarUrl.get())
                        putString("USER_AVATAR_URL", viewModel.userAvatarUrl.get())
                    }
                    navController.setGraph(
                        R.navigation.nav_graph_video_calling,
                        bundle
                    )
                }
            }
        }
    }
}
