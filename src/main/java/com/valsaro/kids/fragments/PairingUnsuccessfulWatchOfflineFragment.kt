/*
 * Shows the screen for a pairing failure with an offline watch and sends its single action through
 * a ScreenStateViewModel shared across the host activity. onViewCreated observes stateEvents
 * first, then copies the IS_NEW_FIRMWARE_FLOW argument into the view model's isVisible flag. A tap
 * reaches onAction, which only notifies the view model. Event code 1 then leaves through the
 * cancel action and passes the flag on.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.BottomActionBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.ScreenStateViewModel

class PairingUnsuccessfulWatchOfflineFragment : BaseFragment(), ActionListener {
    private lateinit var viewModel: ScreenStateViewModel
    private lateinit var binding: BottomActionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pairing_unsuccessful_watch_offline, container, false)
        viewModel = ViewModelProvider(requireActivity(), mViewModelFactory)[ScreenStateViewModel::class.java]
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        handleArguments()
    }

    fun handleArguments(){
        arguments?.apply {
            // getBoolean falls back to false when the key is missing. If arguments is null,
            // isVisible is not touched and keeps whatever value the activity-scoped view model
            // already held.
            viewModel.isVisible.set(getBoolean("IS_NEW_FIRMWARE_FLOW",false))
        }
    }

    private fun observeEvents() {
        viewModel.stateEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                // The value read back from isVisible goes out as IS_NEW_FIRMWARE_FLOW, so the flag
                // carries through this screen unchanged.
                1 ->
                    navigate(R.id.action_PairingUnsuccessfulWatchOfflineFragment_Cancel, bundleOf("IS_NEW_FIRMWARE_FLOW" to viewModel.isVisible.get()))
            }
        }
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.PairingUnsuccessfulWatchOfflineFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No navigation happens here; the screen changes only when the stateEvents observer receives
     * code 1.
     */
    override fun onAction() {
        viewModel.notifyReady()
    }

}
