/*
 * Shows a bottom sheet with a do-not-show-again checkbox, and hands that choice to
 * DemoModeViewModel when onDismiss runs. onCreateView inflates the layout and gives the binding
 * both the view model and this fragment as its listener. onViewCreated then wires the checkbox
 * listener, starts observing modeResult and sets the first content description, in that order. The
 * sheet stays open until modeResult emits, so the view model's answer, not the tap itself, decides
 * whether the sheet closes or an error dialog appears.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import callbacks.ActionCallback
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.base.BaseBottomSheetDialogFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.DemoModeViewModel
import app.databinding.ConsentCheckBinding
import javax.inject.Inject

class LiveTrackingInfoFragment(
    private val dismissCallback: ActionCallback<Unit>? = null,
) : BaseBottomSheetDialogFragment(),
    RetryListener {
    /**
     * Read only when the error dialog is built, but because it is lateinit, reading it before
     * injection throws.
     */
    @Inject
    lateinit var buildConfig: IBuildConfigProvider
    private lateinit var binding: ConsentCheckBinding
    private lateinit var viewModel: DemoModeViewModel

    private fun bindCheckBoxListener() {
        binding.checkBoxDoNotShow.setOnCheckedChangeListener { _, _ ->
            updateContentDescription()
        }
    }

    /**
     * Runs on every checked change and once when the view is created, so the description always
     * ends with the current state's label, for example the do-not-show text followed by the
     * checked text right after a tap.
     */
    private fun updateContentDescription() {
        binding.layoutDoNotShow.contentDescription =
            if (binding.checkBoxDoNotShow.isChecked) {
                context?.getString(R.string.do_not_show_this_to_me_again) + context?.getString(R.string.checkbox_checked)
            } else {
                context?.getString(R.string.do_not_show_this_to_me_again) + context?.getString(R.string.checkbox_unchecked)
            }
    }

    private fun showInfoDialog(messageId: Int) {
        val context = requireContext()
        // The dialog's action closes this sheet's own dialog and then the one DialogUtil holds, so
        // one tap removes both.
        DialogUtil.showErrorDialog(context, messageId, {
            dialog?.dismiss()
            DialogUtil.dismiss()
        }, buildConfig)
    }

    private fun observeViewModel() {
        viewModel.modeResult.observe(viewLifecycleOwner) {
            // 0 closes the sheet, 1 shows the error dialog
            when (it) {
                0 -> {
                    // The callback fires before the sheet closes, so the caller learns of the
                    // result while the sheet is still on screen.
                    dismissCallback?.invoke()
                    dialog?.dismiss()
                }

                1 -> {
                    showInfoDialog(messageId = 4)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun onRetry() {
        // Flips the box, and the change listener then refreshes the content description to match.
        binding.checkBoxDoNotShow.isChecked = !binding.checkBoxDoNotShow.isChecked
    }

    override fun onDismiss() {
        logButtonClick(getString(R.string.label_live_tracking_info_screen), binding.bottomButtons.getPrimaryButtonText())
        // The checkbox state is always sent, checked or not, but only a checked box is logged as a
        // toggle.
        viewModel.updateDemoMode(binding.checkBoxDoNotShow.isChecked)
        if (binding.checkBoxDoNotShow.isChecked) {
            logPageToggle(getString(R.string.label_live_tracking_info_screen), binding.checkBoxDoNotShow.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_tracking_info, container, false)
        // Scoped to this fragment through the base class's factory, so each sheet instance gets
        // its own view model.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(DemoModeViewModel::class.java)
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the framework after a rotation or process restore, it has lost the caller's
        // callback, so the sheet closes.
        if (dismissCallback == null) dismiss()
        bindCheckBoxListener()
        observeViewModel()
        updateContentDescription()
    }

    override fun getInstabugName(): String = this::class.java.name
}
