/*
 * Shows the video call error screen with two actions. Its view model is scoped to the activity, so
 * other fragments in that activity can share it. The fragment arguments are handed to the view
 * model once the view exists. Both actions retry the call, stop the alert sound and finish the
 * activity. Submit also opens the app settings screen.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.BottomButtonsBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.util.AlertSoundPlayer
import com.valsaro.kids.util.AppSettingsIntents
import com.valsaro.kids.viewModel.VideoCallErrorViewModel

class VideoCallErrorFragment : BaseFragment(), FormCallbacks {

    private lateinit var binding: BottomButtonsBinding
    private lateinit var viewModel: VideoCallErrorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_video_call_error, container, false)

        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory).get(
            VideoCallErrorViewModel::class.java
        )

        with(binding) {
            viewModel = this@VideoCallErrorFragment.viewModel
            fragment = this@VideoCallErrorFragment
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments Bundle may be null and is passed on unchanged.
        viewModel.onArgumentsReceived(arguments)
    }

    override fun onFormReset() {
        // Retry is requested before the sound stops and the activity finishes.
        viewModel.retryVideoCall()
        AlertSoundPlayer.stop()
        activity?.finish()
    }

    /**
     * Like onFormReset, the alert sound is stopped here. The context is still usable after
     * finish(), so the settings screen opens.
     */
    override fun onSubmit() {
        viewModel.retryVideoCall()
        AlertSoundPlayer.stop()
        activity?.finish()
        // If the fragment has no context, the settings screen is not opened.
        context?.let { it.startActivity(AppSettingsIntents.getAppSettingsIntent(it)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.VideoCallErrorFragment"
}
