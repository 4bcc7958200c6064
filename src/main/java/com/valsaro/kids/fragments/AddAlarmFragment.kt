/*
 * Runs the screen for adding or editing an alarm. Taps from the binding reach the ActionCallbacks
 * overrides, which call into AlarmViewModel. The view model answers through three observed streams
 * that lead into handleStateChange, handleCompletion and showErrorSnackbar. Edit mode is set from
 * the arguments, and that alarmSet flag decides which confirm control is toggled and whether
 * leaving asks about unsaved changes. Each exit path posts ToggleState(true), hides the keyboard
 * and navigates up. The time picker, cancel, delete and unsaved-changes dialogs open only in
 * response to codes from the view model.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.core.util.setBottomPrimaryActivated
import com.valsaro.kids.R
import com.valsaro.kids.util.TimePickerDialogWithClear
import com.valsaro.kids.viewModel.AlarmViewModel
import app.databinding.SettingsBaseBinding
import events.AlarmEvent
import events.RefreshAlarmListEvent
import events2.ToggleState
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class AddAlarmFragment : BaseFragment(), ActionCallbacks, TimePickerDialogWithClear.TimeSetCallback {

    /**
     * Both fields are assigned in onCreateView, and reading either one before that throws because
     * they are lateinit.
     */
    private lateinit var binding: SettingsBaseBinding
    private lateinit var viewModel: AlarmViewModel

    // Action codes emitted by the view model
    private fun handleStateChange(state: Int?) {
        // Codes 0 and 1 enable or disable the confirm control. When editing (alarmSet), that is
        // the toolbar action button; when adding, it is the primary button, which code 1 only
        // deactivates: its tap still reaches onSelect, which shows the errors.
        when (state) {
            0 -> {
                if (viewModel.alarmSet.get()) {
                    binding.toolbar.setActionButtonActivated(true)
                } else {
                    binding.buttonsLayout.setPrimaryButtonActivated(true)
                }
            }
            1 -> {
                if (viewModel.alarmSet.get()) {
                    binding.toolbar.setActionButtonActivated(false)
                } else {
                    binding.buttonsLayout.setBottomPrimaryActivated(false)
                }
            }
            // Code 5 goes straight to updateAlarm with no dialog, while 6 and 7 ask the user
            // first. Codes 8, 9 and 10 map to showDialog arguments 2, 1 and 0. Any code not
            // listed, including null, does nothing.
            5 -> viewModel.updateAlarm()
            6 -> showDeleteAlarmConfirmationDialog()
            7 -> showCancelConfirmationDialog()
            8 -> showDialog(2)
            9 -> showDialog(1)
            10 -> showDialog(0)
            2 -> showTimePickerDialog()
            // Code 3 only broadcasts AlarmEvent; the fragment takes no other action for it.
            3 -> EventBus.getDefault().post(AlarmEvent())
        }
    }

    // Page navigation codes emitted by the view model
    private fun handleCompletion(state: Int?) {
        when (state) {
            AlarmViewModel.BACK_NAV -> {
                // Leaving prompts only when all three hold: an existing alarm is being edited, the
                // view model reports changes, and the build is not a demo. Adding a new alarm
                // never prompts.
                if (viewModel.alarmSet.get() && viewModel.isDirty && !buildConfig.isDemo) {
                    showBackConfirmationDialog()
                } else {
                    // These three steps are the shared exit sequence, repeated for RESULT_START,
                    // RESULT_CHANGE and the dialog's don't-save choice, so a change to one usually
                    // belongs in all of them.
                    EventBus.getDefault().post(ToggleState(true))
                    ViewUtils.hideKeyboard(view)
                    navigateUp()
                }
            }
            AlarmViewModel.RESULT_START -> {
                EventBus.getDefault().post(ToggleState(true))
                ViewUtils.hideKeyboard(view)
                navigateUp()
            }
            // Code 1 asks the alarm list to reload before going up, so it shows the change. Code 0
            // leaves without a reload.
            AlarmViewModel.RESULT_CHANGE -> {
                EventBus.getDefault().post(ToggleState(true))
                ViewUtils.hideKeyboard(view)
                EventBus.getDefault().post(RefreshAlarmListEvent())
                navigateUp()
            }
        }
    }

    private fun showErrorSnackbar(error: String) {
        SnackbarHelper.showSnackBar(binding.root, error)
    }

    /**
     * This runs from onViewCreated, after unpackArgBundle has set alarmSet, so the add-or-edit
     * choice is already known. The primary button starts activated in both modes, and the toolbar
     * action starts activated only in add mode.
     */
    private fun initButtonStates() {
        binding.buttonsLayout.setPrimaryButtonActivated(true)
        if (!viewModel.alarmSet.get()) {
            binding.toolbar.setActionButtonActivated(true)
        }
    }

    private fun unpackArgBundle() {
        arguments?.let {
            // Only an ENTER_FROM value of EDIT_ALARM turns on edit mode and loads the parcelled
            // alarm. Missing arguments or any other value leave alarmSet untouched.
            if (it.getString("ENTER_FROM") == "EDIT_ALARM") {
                viewModel.alarmSet.set(true)
                viewModel.loadAlarm(it.getParcelable<Alarm>("SELECTED_ALARM"))
            }
        }
    }

    private fun observeErrorMessages() {
        viewModel.snackBarMessage.observe(viewLifecycleOwner, { this.showErrorSnackbar(it) })
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again by the next onCreateView.
     */
    private fun observeCompletionEvents() {
        viewModel.pageEvents.observe(viewLifecycleOwner, { handleCompletion(it) })
    }

    private fun observeStateEvents() {
        viewModel.errorEvents.observe(viewLifecycleOwner, { handleStateChange(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_alarm, container, false)

        // ViewModelProvider(this) scopes the view model to this fragment, so its state outlives
        // view recreation but not removal of the fragment.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(AlarmViewModel::class.java)

        registerBackPressedCallback()

        // The order matters here. The view model must exist before the back callback and argument
        // loading use it. Arguments are also read before binding.viewModel is set, so the first
        // bind sees the edit flag and the loaded alarm.
        unpackArgBundle()

        observeCompletionEvents()
        observeErrorMessages()
        observeStateEvents()

        binding.setCallbacks(this)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtonStates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns this class's fully qualified name as a fixed string, so renaming or moving the class
     * does not change the value.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.AddAlarmFragment"
    }

    override fun onSelect() {
        // The primary button's activated state works as the validity gate. An activated button
        // saves through onSaveConfirmed; otherwise the tap only switches on validation errors.
        if (binding.buttonsLayout.isPrimaryButtonActivated()) {
            viewModel.onSaveConfirmed()
        } else {
            viewModel.showValidationError.set(true)
        }
    }

    override fun onBack() {
        // Works like onSelect but for the toolbar action button, except that validation errors
        // appear only in edit mode. In add mode an inactive button does nothing.
        if (binding.toolbar.isActionButtonActivated) {
            viewModel.onSaveClicked()
        } else {
            if (viewModel.alarmSet.get()) {
                viewModel.showValidationError.set(true)
            }
        }
    }

    /**
     * Each of these overrides forwards to one view-model method and has no local logic.
     */
    override fun onPrimaryClick() {
        viewModel.onRepeatClicked()
    }

    override fun onRepeatClick() {
        viewModel.onRepeatSelected()
    }

    override fun onSnoozeClick() {
        viewModel.onSnoozeSelected()
    }

    override fun onClose() {
        viewModel.onCancel()
    }

    override fun onOpen() {
        viewModel.onRepeatToggled()
    }

    override fun onNavigateUp() {
        viewModel.navigateHome()
    }

    private fun registerBackPressedCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.navigateBack()
                }
            }
        )
    }

    private fun showBackConfirmationDialog() {
        // The dialog is not cancelable, so the user must pick save or don't save. Save only calls
        // onSaveAction and does not navigate here; don't save exits without saving and without the
        // list refresh event.
        DialogUtil.showAlertDialog(requireContext(),
            getString(R.string.save_changes_title),
            getString(R.string.save_changes_message),
            getString(R.string.save),
            DialogUtil.createClickListener {
                viewModel.onSaveAction()
            },
            getString(R.string.dont_save),
            DialogUtil.createClickListener {
                EventBus.getDefault().post(ToggleState(true))
                ViewUtils.hideKeyboard(view)
                navigateUp()
            },
            cancelable = false)
    }

    private fun showCancelConfirmationDialog() {
        // Only the confirming button is given a listener, and that listener calls navigateToPage.
        DialogUtil.showAlertDialog(requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                viewModel.navigateToPage()
            },
            getString(R.string.close),
            cancelable = false)
    }

    private fun showDeleteAlarmConfirmationDialog() {
        // The dialog has a title but no message. The tracking event is sent only on confirmation,
        // after deleteAlarm has been called.
        DialogUtil.showAlertDialog(requireContext(),
            getString(R.string.delete_alarm_message_confirmation_dialog_title),
            null,
            getString(R.string.delete),
            DialogUtil.createClickListener {
                viewModel.deleteAlarm()
                AnalyticsTracker.trackEvent("syncup-kids-alarm-delete-alarm-confirm")
            },
            getString(R.string.cancel),
            null,
            cancelable = false)
    }

    private fun showTimePickerDialog() {
        // The picker defaults to the current time and switches to the parsed startTime when one is
        // set. For example, a start time parsed as 14:30 opens the picker at hour 14, minute 30,
        // taken from HOUR_OF_DAY.
        var calendar = Calendar.getInstance()
        val currentCalendar = viewModel.startTime.get()
        currentCalendar?.let {
            calendar = ScheduleDateTimeUtils.parseFrontendCalendar(currentCalendar)
        }

        val dialog = TimePickerDialogWithClear(
                requireContext(),
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false
        )

        // Sizes the dialog window to its content before it is shown; if the dialog has no window
        // yet, the layout is left as it is.
        dialog.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    override fun onTimeSet(view: TimePicker, hour: Int, minute: Int) {
        // Only the hour and minute are passed on; the TimePicker view itself is not used.
        viewModel.onTimeSet(hour, minute)
    }

    override fun onClear() {
        // The dialog's clear action resets the start time to the current time.
        viewModel.resetStartTime()
    }

}
