/*
 * Bottom sheet with a "do not show again" checkbox that applies a user mode through
 * UserModeViewModel. onCreateView binds the view model and the fragment itself as the layout's
 * actions; onViewCreated closes the sheet when no dismiss listener was given, then wires the
 * checkbox, observes modeResult and sets the initial accessibility text. Confirm passes the
 * checkbox state to applyMode, and modeResult then either notifies the listener and closes the
 * sheet or shows an error dialog. Report opens an overlay navigation graph and closes the sheet.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import callbacks.ActionCallback
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.UserModeViewModel
import app.databinding.SchoolModeSettingsBinding
import javax.inject.Inject

/**
 * A null listener, the default, makes onViewCreated dismiss the sheet immediately.
 */
class SilentModeInfoFragment(private val dismissListener: ActionCallback<Unit>? = null) :
    BaseBottomSheetDialogFragment(), ReportActions {

    private lateinit var binding: SchoolModeSettingsBinding
    private lateinit var viewModel: UserModeViewModel

    /**
     * Passed to DialogUtil when the error dialog is built.
     */
    @Inject
    lateinit var buildConfig: IBuildConfigProvider

    private fun bindCheckedListener() {
        // Fires on every change, including the programmatic toggle in onCancelClicked.
        binding.checkBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            updateCheckboxDescription()
        }
    }

    /**
     * The layout's description is the label string followed by the checked or unchecked string.
     */
    private fun updateCheckboxDescription() {
        if (binding.checkBox.isChecked) {
            binding.layout.contentDescription = this.context?.getString(R.string.do_not_show_this_to_me_again) +
                    this.context?.getString(R.string.checkbox_checked)
        } else {
            binding.layout.contentDescription = this.context?.getString(R.string.do_not_show_this_to_me_again) +
                    this.context?.getString(R.string.checkbox_unchecked)
        }
    }

    private fun showInfoDialog(errorMessage: Int) {
        // The dialog's button handler closes both this sheet and the dialog DialogUtil is showing.
        DialogUtil.showErrorDialog(
            requireContext(),
            errorMessage,
            { view ->
                val dialog = dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                DialogUtil.dismiss()
            },
            buildConfig
        )
    }

    private fun observeDialogEvents() {
        // 0: close this sheet, 1: show the error dialog
        viewModel.modeResult.observe(viewLifecycleOwner) { integer ->
            when (integer) {
                0 -> {
                    // The listener runs before the sheet closes, so the caller hears of the result
                    // first.
                    dismissListener?.invoke()
                    val dialog = dialog
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }
                1 -> showInfoDialog(4)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_silent_mode_info,
            container, false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[UserModeViewModel::class.java]

        binding.viewModel = viewModel
        // Lets the layout call onReport, onCancelClicked and onConfirm on this fragment.
        binding.actions = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // listener, so the sheet closes.
        if (dismissListener == null) dismiss()

        bindCheckedListener()
        observeDialogEvents()
        // Needed once at start, since the checked listener only runs on later changes.
        updateCheckboxDescription()
    }

    override fun onReport() {
        // The overlay is added to add_fragment_container with four slide animations; its arguments
        // pick the school mode graph and mark the child dashboard as origin.
        replaceFragment(
            OverlayContainerFragment.newInstance(Bundle().apply {
                putInt(
                    "NAV_GRAPH_TO_INSERT",
                    com.valsaro.kids.R.navigation.nav_graph_add_school_mode
                )
                putBoolean("IS_FROM_CHILD_DASHBOARD", true)
            }),
            "OverlayContainerFragment",
            R.id.add_fragment_container,
            true,
            R.anim.slide_in_bottom,
            R.anim.slide_out_top,
            R.anim.slide_in_top,
            R.anim.slide_out_bottom
        )
        val dialog = dialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun onCancelClicked() {
        // Only flips the checkbox, which in turn refreshes the description; the sheet stays open.
        val checkBox = binding.checkBox
        checkBox.isChecked = !checkBox.isChecked
    }

    override fun onConfirm() {
        val pageName = getString(R.string.label_school_mode_info_screen)
        logButtonClick(pageName, binding.bottomButtons.getPrimaryButtonText())
        // The sheet is not closed here; closing waits for modeResult to emit 0.
        viewModel.applyMode(binding.checkBox.isChecked)
        if (binding.checkBox.isChecked) {
            // A toggle is logged only when the box is checked at confirm time.
            logPageToggle(getString(R.string.label_school_mode_info_screen), binding.checkBox.id)
        }
    }
}
