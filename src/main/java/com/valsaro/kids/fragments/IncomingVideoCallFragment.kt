/*
 * Drives the incoming video call screen: it inflates the layout, loads the call's arguments into
 * IncomingVideoCallViewModel, shows the caller's avatar or initials, announces the caller to
 * accessibility services and asks for camera and microphone access. The view model's callState
 * LiveData carries call outcomes, and navigateFromCallState turns each value into navigation to
 * the connected or permission error screen, or into closing the activity. Accept and end actions
 * arrive through the DetailsCallbacks methods, with the fragment set as the binding's actions, and
 * the back button declines the call. Permission results decide whether the call is missed or the
 * user is offered app settings.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.databinding.ProfileCardBinding as FragmentIncomingVideoCallBinding
import app.viewext.setGone
import app.viewext.setVisible
import com.instabug.library.logging.InstabugLog
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.AppSettingsIntents
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.viewModel.IncomingVideoCallViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IncomingVideoCallFragment : BaseFragment(), DetailsCallbacks {

    /**
     * Both lateinit fields are set in onCreateView, and every helper here reads them, so calling
     * any helper before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentIncomingVideoCallBinding
    private lateinit var viewModel: IncomingVideoCallViewModel

    private fun announceCallerName() {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The announcement is sent only while accessibility is enabled, carrying the view model's
        // title in the incoming-call string so a screen reader speaks who is calling.
        if (manager.isEnabled) {
            val event = AccessibilityEvent.obtain().apply {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                text.add(getString(R.string.label_incoming_video_call_from_kid, viewModel.title.get()))
            }
            manager.sendAccessibilityEvent(event)
        }
    }

    private fun requestCallPermissions() {
        // 16 is the request code for the camera and microphone permission request
        PermissionsUtil.requestPermissions(
            this@IncomingVideoCallFragment,
            listOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            ),
            16
        ) {}
    }


    private fun checkPendingCallActions() {
        // The call is accepted automatically only when the screen was opened from the top bar
        // notification but not from the lock screen, and only if camera and microphone are both
        // already granted. Otherwise the user must accept from the screen.
        if (viewModel.fromTopBarNotification.get() && !viewModel.fromLockScreenNotification.get()) {
            InstabugLog.e("Navigate from notification got executed")
            if (PermissionsUtil.fragmentHasPermission(this, android.Manifest.permission.CAMERA) &&
                PermissionsUtil.fragmentHasPermission(this, android.Manifest.permission.RECORD_AUDIO)) {
                onHideDetails()
            }
        }
    }

    private fun updateKidAvatar() {
        InstabugLog.e("setKidInitials() function got executed")
        binding.circleImageViewKidAvatar.setVisible()

        // A null, empty or whitespace-only URL falls back to the initials text and clears any
        // drawable left on the avatar view. Otherwise the image is loaded and the initials are
        // hidden.
        if (viewModel.avatarUrl.isNullOrEmpty() || viewModel.avatarUrl.isNullOrBlank()) {
            binding.textViewKidInitials.text = getKidName(viewModel.selectedWatch)
            binding.textViewKidInitials.setVisible()
            binding.circleImageViewKidAvatar.setImageDrawable(null)
        } else {
            loadIconUrlIntoImageView(binding.circleImageViewKidAvatar, viewModel.avatarUrl)
            binding.textViewKidInitials.setGone()
        }
    }

    private fun registerBackPressCallback() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is
        // registered, back declines the call instead of leaving the screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onDeclineCall()
            }
        })
    }

    private fun showCameraAndAudioPermissionDialog() {
        DialogUtil.showAlertDialog(requireContext(),
            getString(R.string.camera_and_audio_permissions_denied),
            getString(R.string.enable_camera_and_audio_permissions_description),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                // The settings button dismisses the incoming call in the view model, opens the
                // app's settings page, closes the dialog and finishes the activity. The cancel
                // button below only closes the dialog, leaving the call screen up.
                viewModel.onDismissIncoming()
                context?.let { it ->
                    it.startActivity(AppSettingsIntents.getAppSettingsIntent(it))
                }
                DialogUtil.dismiss()
                activity?.finish()
            },
            getString(R.string.cancel),
            DialogUtil.createClickListener {
                DialogUtil.dismiss()
            },
            cancelable = false)
    }

    private fun subscribeToNavigationCommands() {
        // Observed with the view lifecycle owner, so commands stop being delivered once the view
        // is gone.
        viewModel.callState.observe(this.viewLifecycleOwner, Observer { navigateFromCallState(it) })
    }

    private fun navigateFromCallState(type: Int?) {
        // Values without a branch, including null, are ignored. For example, 4 shows the declined
        // label and finishes after one second, while 2 finishes at once.
        when (type) {
            1 -> launchCallConnectedScreen()
            2 -> declineCallSessionAndFinish()
            4 -> declineCallSessionWithDelay()
            3 -> launchCallPermissionErrorScreen()
        }
    }

    private fun declineCallSessionAndFinish() {
        viewModel.onDismissIncoming()
        closeScreen()
        activity?.finish()
    }

    private fun declineCallSessionWithDelay() {
        binding.nameText.setText(getString(R.string.declined))
        // The delay runs in the view model's scope, so it is cancelled if the view model is
        // cleared before the second passes. Until then the declined label stays visible.
        viewModel.viewModelScope.launch {
            delay(1000L)
            closeScreen()
            activity?.finish()
        }
    }

    private fun launchCallConnectedScreen() {
        InstabugLog.e("Launching video calling connected screen")
        val bundle = Bundle()
        // These keys forward the call's unique id, both notification origin flags, the thing name
        // and the two avatar URLs for the connected screen to read.
        bundle.putBoolean("IS_FROM_INCOMING_CALL", true)
        bundle.putString(
            "VIDEO_CALLING_UNIQUE_ID",
            viewModel.uniqueId
        )
        bundle.putBoolean(
            "IS_FROM_TOP_BAR_NOTIFICATION",
            viewModel.fromTopBarNotification.get()
        )
        bundle.putBoolean(
            "IS_FROM_LOCK_SCREEN_NOTIFICATION",
            viewModel.fromLockScreenNotification.get()
        )
        bundle.putString("THING_NAME", viewModel.thingName)
        bundle.putString("THING_AVATAR_URL", viewModel.thingAvatarUrl)
        bundle.putString("USER_AVATAR_URL", viewModel.userAvatarUrl)

        navigate(
            R.id.action_IncomingVideoCallingFragment_to_VideoCallingFragment,
            bundle
        )
    }

    private fun launchCallPermissionErrorScreen() {
        val bundle = Bundle()
        // The error type tells the error screen which case to show, and the origin flags travel
        // with it.
        bundle.putString("VIDEO_CALL_ERROR_TYPE", "VIDEO_CALL_PERMISSION_ERROR")
        bundle.putBoolean("IS_FROM_TOP_BAR_NOTIFICATION", viewModel.fromTopBarNotification.get())
        bundle.putBoolean("IS_FROM_LOCK_SCREEN_NOTIFICATION", viewModel.fromLockScreenNotification.get())
        navigate(R.id.action_IncomingVideoCallingFragment_to_VideoCallPermissionErrorFragment, bundle)
    }


    private fun handleArguments() {
        InstabugLog.e("Handle arguments in Incoming call screen got executed")
        arguments?.let { viewModel.loadArguments(it) }
    }

    override fun onShowDetails() {
        // onShowDetails ends the call through the view model, while onHideDetails below accepts
        // it.
        viewModel.onEndCall()
    }

    fun getKidName(kidsWatchDetail: KidsWatchDetail?): String? {
        // Returns initials from KidsWatchHelper, or null when no watch is selected, which leaves
        // the initials text empty.
        return kidsWatchDetail?.let { KidsWatchHelper.getKidInitials(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_incoming_video_call, container, false)

        viewModel = ViewModelProvider(this, mViewModelFactory).get(IncomingVideoCallViewModel::class.java)

        // The order matters here. handleArguments runs before the avatar and the announcement, so
        // any values it loads are in place when they are read. Permissions are requested before
        // checkPendingCallActions, which auto-accepts only if both are already granted.
        registerBackPressCallback()

        handleArguments()
        updateKidAvatar()
        announceCallerName()
        subscribeToNavigationCommands()
        requestCallPermissions()
        checkPendingCallActions()

        // The binding receives the view model and this fragment as its actions after the setup
        // above, so layout expressions see the loaded state.
        binding.viewModel = viewModel

        binding.actions = this

        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Computed before the result is handled. A null activity gives null, which fails the ==
        // false test and so falls through to the missed-call branch.
        val showRational = activity?.let { activity ->
            ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.RECORD_AUDIO)
        }

        if (requestCode == 16) {
            PermissionsUtil.handleGenericResult(this, grantResults, {
                // Reports the accepted permissions together with the call parameters and the page
                // name.
                PermissionsUtil.reportAcceptedPermissions(permissions, viewModel.callParams, this, getPageName().toString())
            }, {
                // When neither permission is held and the system will no longer show a rationale,
                // as after a permanent denial, the settings dialog is shown. Any other denial,
                // such as one permission granted and one refused, marks the call as missed. Both
                // paths report the permission status.
                if (showRational == false &&
                    !PermissionsUtil.fragmentHasPermission(this, android.Manifest.permission.CAMERA) &&
                    !PermissionsUtil.fragmentHasPermission(this, android.Manifest.permission.RECORD_AUDIO)) {
                    showCameraAndAudioPermissionDialog()
                    PermissionsUtil.reportPermissionStatus(permissions, viewModel.callParams, this, getPageName().toString())
                } else {
                    viewModel.onMissedCall()
                    PermissionsUtil.reportPermissionStatus(permissions, viewModel.callParams, this, getPageName().toString())
                }
            })
        }
    }

    override fun onHideDetails() {
        InstabugLog.e("Accepted Incoming call")
        viewModel.onAcceptCall()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String {
        // This is a literal string, so moving or renaming the class does not change the value.
        return "com.valsaro.kids.fragments.IncomingVideoCallFragment"
    }
}
