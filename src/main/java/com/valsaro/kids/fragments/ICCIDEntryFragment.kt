/*
 * Lets the user type an ICCID during pairing and sends them on based on the outcome. onCreateView
 * binds the layout, gets a PairingViewModel, passes it the fragment arguments and observes two
 * LiveData streams. validationEvent drives the primary button and the required-field error through
 * updateButtonState. stepEvent drives navigation through handleErrorState. Text typed into the
 * ICCIDView is pushed into the view model on each fill event, and the StateCallbacks methods log a
 * click before telling the view model to submit, cancel or mark the step ready.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.PairingViewModel
import com.valsaro.kids.views.ICCIDView
import app.databinding.IccidBinding
import app.viewext.setGone
import app.viewext.setVisible

class ICCIDEntryFragment : BaseFragment(), StateCallbacks {
    private lateinit var binding: IccidBinding
    private lateinit var viewModel: PairingViewModel

    companion object {
        // 1 and 2 toggle the primary button, 4 shows the required-field error, 3 clears it
        private fun updateButtonState(fragment: ICCIDEntryFragment, it: Int?) {
            // Values outside 1 to 4, including null, match no branch and leave the screen
            // unchanged.
            when (it) {
                1 -> {
                    fragment.binding.bottomButtons.setPrimaryButtonActivated(true)
                }
                2 -> {
                    fragment.binding.bottomButtons.setPrimaryButtonActivated(false)
                }
                4 -> {
                    fragment.binding.iccidView.markEmptyPinsError()
                    fragment.binding.layoutRequiredTextFieldParent.setVisible()
                }
                3 -> {
                    fragment.binding.iccidView.applyDefaultBackground()
                    fragment.binding.layoutRequiredTextFieldParent.setGone()
                }
            }
        }

        // 1 loading, 2 success, 3 error, 4 ICCID and IMEI did not match
        private fun handleErrorState(fragment: ICCIDEntryFragment, it: Int?) {
            when (it) {
                1 -> {
                    ViewUtils.hideKeyboard(fragment.binding.bottomButtons)
                    fragment.popBackStack()
                }
                2 -> {
                    // Carries the typed ICCID, the IMEI and the flow flags to the pairing screen.
                    // imei and pinInput go through toString(), so a null value arrives as the text
                    // "null" rather than as a missing key, unlike case 4.
                    val bundle = Bundle()
                    bundle.putBoolean("KEY_IS_MANUAL_ENTRY_COMPLETED", true)
                    bundle.putString("KEY_IS_DEVICE_IMEI", fragment.viewModel.imei.toString())
                    bundle.putString("ENTER_FROM", "MANUAL_PAIRING")
                    bundle.putBoolean(
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                        fragment.viewModel.isPairModeAfterRemoval
                    )
                    bundle.putBoolean(
                        "IS_NEW_FIRMWARE_FLOW",
                        fragment.viewModel.newFirmwareFlow.get()
                    )
                    bundle.putString(
                        "KEY_ICCID",
                        fragment.viewModel.pinInput.toString()
                    )
                    bundle.putString("FROM_SCAN_OR_MANUAL", fragment.viewModel.fromScreen)
                    fragment.findNavController().navigate(
                        R.id.action_ICCIDEntryFragment_to_PairingWatchFragment,
                        bundle
                    )
                }
                3 -> {
                    // Published under the key IS_FROM_SCAN_BUTTON_TAPPED, so a screen listening on
                    // that key receives true after this pop.
                    fragment.setFragmentResult(
                        "IS_FROM_SCAN_BUTTON_TAPPED",
                        bundleOf("IS_FROM_SCAN_BUTTON_TAPPED" to true)
                    )
                    fragment.popBackStack()
                    // A second pop also leaves the screen below when entry began on the IMEI
                    // manual path. For example, a fromScreen of "MANUAL_PAIRING_IMEI" pops two
                    // entries, while null or any value without that text pops one.
                    if (fragment.viewModel.fromScreen?.contains("MANUAL_PAIRING_IMEI") == true) {
                        fragment.popBackStack()
                    }
                    ViewUtils.hideKeyboard(fragment.binding.bottomButtons)
                }
                4 -> {
                    var bundle = Bundle()
                    bundle.putString(
                        "PAIRING_UNSUCCESSFUL_ERROR_TYPE",
                        "ICCID_IMEI_DONT_MATCH"
                    )
                    bundle.putString("ENTER_FROM", "MANUAL_PAIRING")
                    bundle.putBoolean(
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                        fragment.viewModel.isPairModeAfterRemoval
                    )
                    bundle.putBoolean(
                        "IS_NEW_FIRMWARE_FLOW",
                        fragment.viewModel.newFirmwareFlow.get()
                    )
                    bundle.putString("FROM_SCAN_OR_MANUAL", fragment.viewModel.fromScreen)
                    // The key is only added when imei is non-null.
                    fragment.viewModel.imei?.let {
                        bundle.putString("imei", it.toString())
                    }
                    // Goes through the fragment's own navigate method, whereas the success case
                    // calls the NavController directly.
                    fragment.navigate(
                        R.id.action_ICCIDEntryFragment_to_PairingUnsuccessfulFragment,
                        bundle
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var dataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_iccid_entry,
            container,
            false
        )
        // The cast throws ClassCastException if the binding generated for fragment_iccid_entry is
        // not IccidBinding.
        this.binding = dataBinding as IccidBinding
        viewModel = ViewModelProvider(this, mViewModelFactory).get(PairingViewModel::class.java)
        // The view model must exist before arguments are loaded. binding must be set before the
        // observers, because their callbacks read fragment.binding.
        handleArguments()
        bindPinViewListener()
        registerBackPressedCallback()
        observeButtonState()
        observeErrorState()
        // Handing the layout this fragment lets its bound actions reach onExit, onEnter and
        // onReset.
        binding.stateCallbacks = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refills the field from the view model, so a recreated view shows the earlier input; null
        // becomes an empty field.
        this.binding.iccidView.iccidText = this.viewModel.pinInput?.toString() ?: ""
    }

    private fun bindPinViewListener() {
        this.binding.iccidView.setPinViewEventListener(
            object : ICCIDView.PinViewEventListener {
                override fun onPinFilled(pinView: ICCIDView, isFilled: Boolean) {
                    // isFilled is ignored, so every fill event stores the current text, whether or
                    // not the field is complete.
                    this@ICCIDEntryFragment.viewModel.pinInput = pinView?.iccidText
                    if (pinView?.iccidText?.isNotEmpty() == true) {
                        this@ICCIDEntryFragment.binding.layoutRequiredTextFieldParent.setGone()
                    }
                    // A null text reaches onPinChanged as the string "null".
                    this@ICCIDEntryFragment.viewModel.onPinChanged(pinView?.iccidText.toString())
                }

                override fun onImeDone() {
                    when {
                        // The invalid branch shows the same error as validation state 4.
                        this@ICCIDEntryFragment.viewModel.isPinValid -> {
                            ViewUtils.hideKeyboard(this@ICCIDEntryFragment.binding.bottomButtons)
                        }
                        else -> {
                            this@ICCIDEntryFragment.binding.iccidView.markEmptyPinsError()
                            this@ICCIDEntryFragment.binding.layoutRequiredTextFieldParent.setVisible()
                        }
                    }
                }
            })
    }

    private fun registerBackPressedCallback() {
        activity?.let {
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            // With no activity attached, no callback is registered and back presses are not
            // intercepted.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        val pageName = pageName.toString()
                        logButtonClick(pageName, R.string.label_back_button_id_for_analytics)
                        viewModel.emitStepReady()
                    }
                }
            )
        }
    }

    private fun observeButtonState() {
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, so
        // updateButtonState only touches binding while the view exists.
        viewModel.validationEvent.observe(viewLifecycleOwner, { updateButtonState(this, it) })
    }

    private fun observeErrorState() {
        viewModel.stepEvent.observe(viewLifecycleOwner, { handleErrorState(this, it) })
    }

    /**
     * Returns the fully qualified class name as a fixed string, so renaming the class does not
     * change it.
     */
    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.ICCIDEntryFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Logs the primary button's id together with the typed text, then asks the view model to
     * submit the pin.
     */
    override fun onExit() {
        val pageName = pageName.toString()
        logButtonClick(
            pageName,
            (binding.bottomButtons.mPrimaryButton as CustomButtonForCustomLayout).id,
            viewModel.pinInput.toString()
        )
        viewModel.submitPin()
    }

    override fun onReset() {
        val pageName = pageName.toString()
        // The !! throws NullPointerException if the toolbar has no back button container.
        logButtonClick(
            pageName,
            binding.toolbar.getBackButtonContainer()!!.id
        )
        // Uses the same view-model call as a system back press, so both paths end the same way.
        viewModel.emitStepReady()
    }

    /**
     * Logs the secondary button's id, then signals cancellation to the view model.
     */
    override fun onEnter() {
        val pageName = pageName.toString()
        logButtonClick(
            pageName,
            (binding.bottomButtons.mSecondaryButton as CustomButtonForCustomLayout).id
        )
        viewModel.emitStepCancelled()
    }

    private fun handleArguments() {
        // With no arguments, loadArguments is skipped and the view model keeps its existing
        // values.
        arguments?.let {
            viewModel.loadArguments(it)
        }
    }
}
