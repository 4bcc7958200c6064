/*
 * Fragment where the user types a watch IMEI into a PinView and is sent on to ICCID entry or back
 * to scanning. Each fill of the field stores the text in the PairWatchViewModel and validates it.
 * Two integer LiveData streams from that view model drive the screen: imeiState switches the
 * primary button and the error visuals, and flowState chooses between popping, navigating onward,
 * showing the error or returning to scanning. onCreateView must obtain the view model before any
 * setup step, because every step reads the lateinit viewModel.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.PinEntryBinding
import app.res.ResourceIds
import app.viewext.setGone
import app.viewext.setVisible
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.core.views.CustomTextViewForCustomLayout
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.PairWatchViewModel
import com.valsaro.kids.views.PinView

class ManualIMEIEntryFragment : BaseFragment(), HighlightsDaysListener {
    private lateinit var binding: PinEntryBinding
    private lateinit var viewModel: PairWatchViewModel

    private fun setupPinViewListener() {
        binding.pinView.setPinViewEventListener(object : PinView.PinViewEventListener {
            override fun onPinFilled(pinView: PinView, fromUser: Boolean) {
                // The raw text is stored before validation, so the navigation bundle and the
                // onDismiss log read what was typed.
                viewModel.imei = pinView?.imeiText
                // Any non-empty text hides the error content, so the message disappears as soon as
                // the user types again.
                if (!pinView?.imeiText.isNullOrEmpty()) {
                    binding.navBar.contentLayout.setGone()
                }
                // Validation runs on every fill, not only when Done is pressed.
                viewModel.validateImei(pinView?.imeiText.toString())
            }

            // On Done, a valid IMEI only closes the keyboard, while an invalid one shows the same
            // visuals as imeiState 4.
            override fun onPinDone() {
                if (viewModel.isImeiValid()) {
                    ViewUtils.hideKeyboard(binding.bottomButtons)
                } else {
                    binding.pinView.showErrorBackgrounds()
                    binding.navBar.contentLayout.setVisible()
                }
            }
        })
    }

    /**
     * The callback is bound to viewLifecycleOwner, so it is removed with the view. While it is
     * enabled, back asks the view model for the start screen instead of popping this fragment.
     */
    private fun registerBackPressHandler() {
        activity?.let {
            it.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        logButtonClick(
                            pageName.toString(),
                            R.string.label_back_button_id_for_analytics
                        )
                        viewModel.showStartScreen()
                    }
                }
            )
        }
    }

    private fun observePinState() {
        viewModel.imeiState.observe(viewLifecycleOwner) {
            handlePinState(it)
        }
    }

    /**
     * Codes 1 to 4 are handled here, and null or any other value changes nothing because the when
     * has no else branch.
     */
    private fun handlePinState(stateValue: Int?) {
        when (stateValue) {
            // IMEI valid
            1 -> binding.bottomButtons.setPrimaryButtonActivated(
                true
            )

            // IMEI not ready
            2 -> binding.bottomButtons.setPrimaryButtonActivated(
                false
            )

            // IMEI invalid
            4 -> {
                binding.pinView.showErrorBackgrounds()
                binding.navBar.contentLayout.setVisible()
            }

            // error cleared
            3 -> {
                binding.pinView.resetBackgrounds()
                binding.navBar.contentLayout.setGone()
            }
        }
    }

    private fun observeNavigationState() {
        viewModel.flowState.observe(viewLifecycleOwner) {
            handleNavigationState(it)
        }
    }

    /**
     * Code 4 reuses handlePinState(4), so a wrong check digit looks the same as an invalid IMEI.
     * Null or unknown codes do nothing.
     */
    private fun handleNavigationState(stateValue: Int?) {
        when (stateValue) {
            1 -> {
                // The keyboard is hidden while the view still exists, before the pop.
                ViewUtils.hideKeyboard(binding.bottomButtons)
                popBackStack()
            }

            // IMEI entered, continue to the ICCID entry
            2 -> {
                // Passes the typed IMEI, the pairing-mode flags and fixed source markers as
                // arguments to the ICCID destination.
                findNavController().navigate(
                    R.id.action_ManualIMEIEntryFragment_to_ICCIDEntryFragment,
                    bundleOf(
                        "KEY_IS_MANUAL_ENTRY_COMPLETED" to true,
                        "KEY_IS_DEVICE_IMEI" to viewModel.imei.toString(),
                        "ENTER_FROM" to "MANUAL_PAIRING_IMEI",
                        "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to viewModel.isPairWatchMode(),
                        "IS_NEW_FIRMWARE_FLOW" to viewModel.newFirmwareFlow.get(),
                        "FROM_SCREEN" to "MANUAL_PAIRING_IMEI"
                    )
                )
            }

            // 15 digits with a wrong check digit: the same message as an incomplete IMEI
            4 -> handlePinState(4)

            // back to scanning
            3 -> {
                // The result is set before popping so that the screen underneath can tell a scan
                // request from a plain back.
                setFragmentResult(
                    "IS_FROM_SCAN_BUTTON_TAPPED",
                    bundleOf("IS_FROM_SCAN_BUTTON_TAPPED" to true)
                )
                popBackStack()
                ViewUtils.hideKeyboard(binding.bottomButtons)
            }
        }
    }

    private fun handleArguments() {
        // With no arguments, the view model keeps its current values.
        arguments?.let { viewModel.loadArguments(it) }
    }

    override fun getInstabugName(): String = ManualIMEIEntryFragment::class.java.name

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_manual_imei_entry,
            container,
            false
        )
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with other destinations.
        viewModel = ViewModelProvider(this, mViewModelFactory)[PairWatchViewModel::class.java]
        handleArguments()
        setupPinViewListener()
        registerBackPressHandler()
        observePinState()
        observeNavigationState()
        // The layout gets this fragment as its listener and the view model for its expressions.
        binding.listener = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field is refilled from the view model after the view exists, and it is set to empty
        // when no IMEI is stored.
        binding.pinView.imeiText = viewModel.imei?.toString() ?: ""

    }

    override fun onDismiss() {
        // The log records the primary button id together with the entered IMEI before the view
        // model handles Next.
        logButtonClick(
            pageName.toString(),
            (binding.bottomButtons.mPrimaryButton as CustomButtonForCustomLayout).id,
            viewModel.imei.toString()
        )
        viewModel.onNextClicked()
    }

    /**
     * The toolbar close button has the same effect as system back, logged under the toolbar's back
     * container id.
     */
    override fun onClose() {
        logButtonClick(
            pageName.toString(),
            binding.toolbar.getBackButtonContainer()!!.id
        )
        viewModel.showStartScreen()
    }

    /**
     * The clickable text at the bottom asks the view model for manual entry again.
     */
    override fun onRetry() {
        logButtonClick(
            pageName.toString(),
            (binding.bottomButtons.mClickableTextView as CustomTextViewForCustomLayout).id
        )
        viewModel.showManualEntry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
