/*
 * Shows the manual pairing instructions and turns the view model's integer events into navigation:
 * back to the previous screen with a result, or on to the IMEI scan screen with two flags.
 * onCreateView must create the view model before it restores arguments into it and observes its
 * events. System back and the toolbar home button each record an analytics click and call
 * onStartPairing. The primary bottom button records its click and calls onNextStep. Navigation
 * happens only when the events observer hands a code to handleNavigationEvent.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.ManualPairingInstructionsViewModel
import app.databinding.LottieBottomButtonsBinding as FragmentManualPairingInstructionsBinding

/**
 * The binding is given this fragment as its navigation callback, so onHome and onSkip are the
 * entry points for the toolbar back and the primary bottom button.
 */
class ManualPairingInstructionsFragment : BaseFragment(),
    NavigationCallback {
    private lateinit var binding: FragmentManualPairingInstructionsBinding
    private lateinit var viewModel: ManualPairingInstructionsViewModel

    private fun observeNavigationEvents() {
        viewModel.events.observe(viewLifecycleOwner, { event: Int? ->
            this.handleNavigationEvent(event)
        })
    }

    private fun setupBackPressHandler() {
        // A null activity skips registration. A host that is not a ComponentActivity makes this
        // cast throw.
        val activity = activity as ComponentActivity?
        if (activity == null || activity.onBackPressedDispatcher == null) return
        // The callback is enabled and bound to the view lifecycle. While the view exists it
        // consumes every system back, so back never pops the screen directly and goes through the
        // view model instead.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackClick(
                        pageName.toString(),
                        R.string.label_back_button_id_for_analytics
                    )
                    viewModel.onStartPairing()
                }
            })
    }

    // 1 = go back, 2 = continue to the IMEI scan
    private fun handleNavigationEvent(event: Int?) {
        // Null values are ignored. Codes other than the two constants fall through the when with
        // no action.
        if (event == null) return

        when (event) {
            ManualPairingInstructionsViewModel.EVENT_START_PAIRING -> {
                // The result is set before navigating back, so it waits for whichever fragment
                // listens on this request key. The same string serves as the key and as the bundle
                // entry.
                setFragmentResult(
                    "IS_FROM_BACK_BUTTON_TAPPED",
                    bundleOf("IS_FROM_BACK_BUTTON_TAPPED" to true)
                )
                navigateBack()
            }

            ManualPairingInstructionsViewModel.EVENT_NEXT_STEP -> navigate(
                R.id.action_ManualPairingInstructionsFragment_to_ManualIMEIScanFragment,
                createSuccessBundle()
            )
        }
    }

    /**
     * Both flags are read when the bundle is built, so they reflect the view model's state at the
     * moment the next-step event arrives.
     */
    private fun createSuccessBundle(): Bundle = Bundle().apply {
        putBoolean(
            "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
            viewModel.getPairWatchModeAfterWatchRemoved()
        )
        putBoolean(
            "IS_NEW_FIRMWARE_FLOW",
            viewModel.isNewFirmwareFlow.get()
        )
    }

    private fun handleArguments() {
        // Without arguments the view model keeps its existing state.
        arguments?.let { viewModel.restoreState(it) }
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_manual_pairing_instructions,
            container,
            false
        )
        // This must be set before the setup calls below, which read viewModel either at once or
        // from their callbacks.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ManualPairingInstructionsViewModel::class.java)
        setupBackPressHandler()
        handleArguments()
        observeNavigationEvents()
        binding.setNavigationCallback(this)
        binding.setViewModel(viewModel)
        return binding.root
    }

    public override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.ManualPairingInstructionsFragment"

    /**
     * The toolbar back takes the same path as system back, so both end in onStartPairing.
     */
    override fun onHome() {
        // Reports the id of the toolbar back container, not a label resource like
        // system back does.
        trackClick(
            pageName.toString(),
            binding.toolbar.getBackButtonContainer()!!.id
        )
        viewModel.onStartPairing()
    }

    /**
     * Records the primary bottom button's id and asks the view model for the next step, the path
     * towards the IMEI scan.
     */
    override fun onSkip() {
        trackClick(
            pageName.toString(), (binding.bottomButtons.mPrimaryButton as CustomButtonForCustomLayout).id
        )
        viewModel.onNextStep()
    }
}
