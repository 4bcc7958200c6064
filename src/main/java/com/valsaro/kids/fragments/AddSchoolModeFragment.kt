/*
 * Runs the screen for creating or editing a scheduled mode entry. It inflates a data-bound layout
 * and builds a SchoolModeViewModel. It then reacts to the view model's integer state and
 * navigation codes by opening dialogs, switching buttons on or off, or leaving the screen. Input
 * flows the other way: the name field, the repeat tabs, the back button and the StatusCallback
 * overrides call into the view model, while date and duration choices arrive as EventBus events.
 * The fragment stays registered on the default bus from onAttach to onDetach, and onCreateView
 * must create the view model before anything else uses it.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.TabsScreenBinding
import com.google.android.material.tabs.TabLayout
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.SchoolModeViewModel
import events.ChildDashboardEvent
import events.DateTimeSelectedEvent
import events.DeleteScheduleEvent
import events.DurationSelectedEvent
import events2.ToggleState
import analytics2.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The class is its own StatusCallback and tab listener, so these overrides are entry points called
 * from outside the class rather than from its own code.
 */
class AddSchoolModeFragment : BaseFragment(),StatusCallback,TabLayout.OnTabSelectedListener {
    /**
     * Both lateinit fields are assigned only in onCreateView; touching either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TabsScreenBinding
    private lateinit var viewModel: SchoolModeViewModel

    /**
     * Each StatusCallback override forwards straight to one view model method, except onNext,
     * which goes through submitSchedule.
     */
    override fun onDone() {
        viewModel.refreshState()
    }

    override fun onError() {
        viewModel.onSaveClicked()
    }

    override fun onStatusChanged() {
        viewModel.showInvalidState()
    }

    override fun onOpened() {
        viewModel.showSuccessMessage()
    }

    override fun onHidden() {
        viewModel.onBackPressed()
    }

    override fun onNext() {
        submitSchedule()
    }

    /**
     * A null tab is ignored. Otherwise the tab position becomes the repeat mode, and both labels
     * are rebuilt with isResourceId true.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val position = it.position
            viewModel.onRepeatModeChanged(position)
            updateTimeText(isResourceId = true)
            updateDateText()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}


    /**
     * This pairs with the register call in onAttach; without it the bus would keep delivering
     * events to a detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The edit-mode flag picks which button to turn off: the toolbar action in edit mode, the
     * bottom primary button otherwise. Code 4 in handleDialogEvent uses the same choice to turn
     * them on.
     */
    private fun resetPrimaryButtons() {
        if (viewModel.getEditMode().get()) {
            binding.toolbar.setActionButtonActivated(false)
        } else {
            binding.bottomButtons.setPrimaryButtonActivated(false)
        }
    }

    private fun showInvalidNameError() {
        binding.inputEditText.isActivated = true
        binding.secondGuideline.root.visibility = View.VISIBLE
    }

    private fun addNameTextWatcher() {
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The title is pushed on every change, blank text included. The error is cleared only
            // for non-blank text; blank text does not bring it back, which happens only when state
            // code 11 arrives.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setTitle(sequence)
                if (!sequence.isNullOrBlank()) {
                    binding.inputEditText.isActivated = false
                    binding.secondGuideline.root.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }


    /**
     * getBoolean returns false when the key is absent, and a missing bundle gives null, so
     * ChildDashboardEvent is posted only when the flag was explicitly set to true.
     */
    private fun postChildDashboardEvent() {
        val bundle = arguments
        val isFromChildDashboard = bundle?.getBoolean("IS_FROM_CHILD_DASHBOARD")
        if (isFromChildDashboard == true) {
            EventBus.getDefault().post(ChildDashboardEvent())
        }

    }

    /**
     * The toolbar button's activated state is the gate. When it is on, onSaveAction runs;
     * otherwise only validateEndTime runs. Both onNext and the save choice in the back dialog come
     * here.
     */
    private fun submitSchedule() {
        if (binding.toolbar.isActionButtonActivated) {
            viewModel.onSaveAction()
        } else {
            viewModel.validateEndTime()
        }
    }

    /**
     * Tab 0 stands for repeating and tab 1 for not repeating. getTabAt returns null for a missing
     * index, and the select call is then skipped.
     */
    private fun selectRepeatTab() {
        if (viewModel.getRepeating().get()) {
            binding.tabLayout.getTabAt(0)?.select()
        } else {
            binding.tabLayout.getTabAt(1)?.select()
        }
    }

    private fun addTabListener() {
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view. Because it is
     * created enabled, every back press goes to the view model instead of popping the stack
     * directly.
     */
    private fun registerBackPressedCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            })
    }

    /**
     * Setting cancelable to false forces a button choice. Only the primary button acts: it calls
     * openEditor and records an analytics event.
     */
    private fun showCancelConfirmationDialog() {
         DialogUtil.showAlertDialog(
             requireContext(),
             title = getString(R.string.cancel_confirmation_title),
             message = getString(R.string.cancel_confirmation_message),
             primaryBtnText = getString(R.string.cancel_button_on_confirmation_dialog_text),
             primaryButtonListener = DialogUtil.createClickListener {
                 viewModel.openEditor()
                 AnalyticsTracker.trackEvent("syncup-kids-schoolmode-add-cancel-button-selected")
             },
             secondaryButtonText = getString(R.string.close),
             cancelable = false)

    }

    /**
     * The picker receives the repeat flag, the start date and the start time as strings. It is
     * shown on childFragmentManager, so it lives under this fragment.
     */
    private fun showDatePickerDialog() {
        val fragment = SchoolModeDateTimePickerDialogFragment()
        val bundle = Bundle()
        bundle.putBoolean("IS_REPEAT_OPTION_SELECTED", viewModel.getRepeating().get())
        bundle.putString("DATE_VALUE", viewModel.getStartDate())
        bundle.putString("TIME_VALUE", viewModel.getStartTime().toString())
        fragment.arguments = bundle
        fragment.show(childFragmentManager, "DATE_TIME_PICKER_DIALOG")
    }


    /**
     * When no schedule response is loaded, the title falls back to an empty string.
     */
    private fun showDeleteConfirmationDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            title = getString(
                R.string.delete_schedule_school_mode_title,
                viewModel.getScheduleResponse()?.title ?: ""
            ),
            message = getString(R.string.delete_schedule_mode_confirmation_message),
            primaryBtnText = getString(R.string.delete),
            secondaryButtonText = getString(R.string.cancel),
            primaryButtonListener = DialogUtil.createClickListener {
                viewModel.deleteSchedule()
                AnalyticsTracker.trackEvent("syncup-kids-schoolmode-delete-button-selected")
            },
            secondaryButtonListener = null,
            cancelable = false
        )
    }

    /**
     * This differs from the delete confirmation only in its title; the primary button triggers the
     * same delete and the same analytics event.
     */
    private fun showDeleteInProgressDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            title = getString(
                R.string.delete_in_progress_school_mode_title
            ),
            message = getString(R.string.delete_schedule_mode_confirmation_message),
            primaryBtnText = getString(R.string.delete),
            secondaryButtonText = getString(R.string.cancel),
            primaryButtonListener = DialogUtil.createClickListener {
                viewModel.deleteSchedule()
                AnalyticsTracker.trackEvent("syncup-kids-schoolmode-delete-button-selected")
            },
            secondaryButtonListener = null,
            cancelable = false
        )
    }

    /**
     * The picker is seeded with the start time and the current duration split into whole hours and
     * minutes.
     */
    private fun showDurationPickerDialog() {
        val fragment = SchoolModeTimePickerDialogFragment()
        val bundle = Bundle()
        bundle.putString("TIME_VALUE", viewModel.getStartTime().toString())
        bundle.putInt("DURATION_HOUR", viewModel.getDurationHours())
        bundle.putInt("DURATION_MINUTE", viewModel.getDurationMinutes())
        fragment.arguments = bundle
        fragment.show(childFragmentManager, "DURATION_PICKER_DIALOG")
    }

    /**
     * Save runs the same submitSchedule path as onNext. Don't save re-enables ToggleState and pops
     * the stack without saving.
     */
    private fun showNavBackConfirmationDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            title = getString(R.string.save_your_changes_title),
            message = getString(R.string.save_changes_message),
            primaryBtnText = getString(R.string.save),
            secondaryButtonText = getString(R.string.dont_save),
            primaryButtonListener = DialogUtil.createClickListener {
                submitSchedule()
            }, secondaryButtonListener = DialogUtil.createClickListener {
                EventBus.getDefault().post(ToggleState(enabled = true))
                popBackStack()
            },
            cancelable = false
        )
    }

    /**
     * The primary button calls saveSchedule, not onSaveAction.
     */
    private fun showSaveInPastDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            title = getString(R.string.save_and_turn_off_school_mode),
            message = resources.getString(
                R.string.edit_date_time_duration_of_in_progress_school_mode_dialog_text,
                viewModel.getScheduleResponse()?.title ?: ""
            ),
            primaryBtnText = getString(R.string.save),
            secondaryButtonText = getString(R.string.cancel),
            primaryButtonListener = DialogUtil.createClickListener {
                viewModel.saveSchedule()
            },
            secondaryButtonListener = null,
            cancelable = false
        )
    }

    /**
     * The observer is bound to the view lifecycle, so it stops when the view is destroyed; each
     * emitted code goes to handleDialogEvent.
     */
    private fun observeDialogEvents() {
        viewModel.getStateEvent().observe(viewLifecycleOwner) { handleDialogEvent(it) }
    }

    /**
     * A null or unlisted code falls through the when and does nothing.
     */
    private fun handleDialogEvent(event: Int?) {
        when (event) {
            11 -> showInvalidNameError()
            14 -> showNavBackConfirmationDialog()
            1 -> showCancelConfirmationDialog()
            2 -> showDatePickerDialog()
            3 -> showDurationPickerDialog()
            10 -> showDeleteConfirmationDialog()
            18 -> showDeleteInProgressDialog()
            4 -> {
                if (viewModel.getEditMode().get()) {
                    binding.toolbar.setActionButtonActivated(true)
                } else {
                    binding.bottomButtons.setPrimaryButtonActivated(true)
                }
            }
            5 -> {
                resetPrimaryButtons()
            }
            9 -> {
                EventBus.getDefault().post(DeleteScheduleEvent())
            }
            6 -> {
                showDialog(2)
            }
            8 -> {
                showDialog(0)
            }
            // Saving happens only when the bottom primary button is active. For example, if code 5
            // has just reset the buttons, a following 12 is ignored.
            12 -> {
                if (binding.bottomButtons.isPrimaryButtonActivated()) {
                    AnalyticsTracker.trackEvent("syncup-kids-schoolmode-save-button-selected")
                    viewModel.saveNewSchedule()
                }
            }
            13 -> {
                selectRepeatTab()
            }
            // This shows a fixed error text in thirdLabel and then switches the save buttons off.
            15 -> {
                binding.thirdLabel.text =
                    resources.getString(R.string.cant_edit_time_when_school_mode_in_progress_error_string)
                binding.thirdLabel.visibility = View.VISIBLE
                resetPrimaryButtons()
            }
            17 ->{
                showSaveInPastDialog()
            }
            // Codes 16 and 19 both show the host activity's network status bar; only 19 passes the
            // no-internet text.
            16 ->{
                val activity = activity as BaseActivity
                activity.showNetworkErrorStatusBar()
            }
            19 ->{
                val activity = activity as BaseActivity
                activity.showNetworkErrorStatusBar(context?.getString(R.string.no_internet_connection))
            }
        }
    }

    private fun observeNavigationEvents() {
        viewModel.getNavigationEvent().observe(viewLifecycleOwner) { handleNavigationEvent(it) }
    }

    /**
     * Codes 0, 1 and 2 all leave the screen in the same order: re-enable ToggleState, hide the
     * keyboard, pop the stack, then post the dashboard event if the argument flag was set. Any
     * other code is ignored.
     */
    private fun handleNavigationEvent(event: Int?) {
        when (event) {
            0, 1, 2 -> {
                EventBus.getDefault().post(ToggleState(enabled = true))
                ViewUtils.hideKeyboard(view)
                popBackStack()
                postChildDashboardEvent()

            }

        }
    }

    private fun observeSnackbarMessages() {
        viewModel.getSnackBarMessage().observe(viewLifecycleOwner) { message ->
            showSnackbar(message)
        }
    }

    /**
     * The snackbar is anchored to the root of the inflated layout.
     */
    private fun showSnackbar(message: String) {
        val view = binding.root
        SnackbarHelper.showSnackBar(view, message)
    }

    /**
     * The toolbar action starts activated only outside edit mode. In create mode this sends the
     * first submitSchedule call to onSaveAction.
     */
    private fun enableActionButton() {
        if (viewModel.getEditMode().get().not()) {
            binding.toolbar.setActionButtonActivated(true)
        }
    }

    /**
     * onCreateView passes false to the three label updaters; tab changes and bus events pass true.
     */
    private fun updateDurationText(isResourceId: Boolean) {
        binding.firstHeading.text = viewModel.formatDuration(isResourceId)
    }

    private fun updateDateText() {
        binding.firstLabel.text = viewModel.showEndTime()
    }

    private fun updateTimeText(isResourceId: Boolean) {
        binding.secondHeading.text = viewModel.formatStartTimeLabel(isResourceId)
    }

    /**
     * Edit mode is switched on before loadSchedule runs. getParcelable returns null when the key
     * is absent, and that null is passed on unchanged.
     */
    private fun unpackArgBundle() {
        arguments?.let { bundle ->
            if (bundle.getString("ENTER_FROM") == "EDIT_SCHOOL_MODE") {
                viewModel.getEditMode().set(true)
                viewModel.loadSchedule(bundle.getParcelable<SilentScheduleResponse>("SELECTED_SILENT_SCHEDULE"))
            }
        }

    }

    override fun getInstabugName(): String =
        AddSchoolModeFragment::class.java.name

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_school_mode,
            container,
            false
        )

        // The view model comes from the inherited factory and is scoped to this fragment. It must
        // exist before unpackArgBundle and the observers below use it.
        viewModel = ViewModelProvider(
            this,
            mViewModelFactory
        ).get(SchoolModeViewModel::class.java)
        // The arguments are read first, so edit mode and any loaded schedule are already in place
        // when buttons and labels are set below.
        unpackArgBundle()
        registerBackPressedCallback()
        observeNavigationEvents()
        observeDialogEvents()
        observeSnackbarMessages()
        addTabListener()
        enableActionButton()
        updateTimeText(isResourceId = false)
        updateDurationText(isResourceId = false)
        updateDateText()
        addNameTextWatcher()

        // The layout variables are assigned last, after the view model is set up.
        binding.fragment = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * End time is marked as edited before the save and title states are recomputed, since those
     * updates run after the flag is set.
     */
    override fun onUpdated() {
        viewModel.getEndTimeEdited().set(true)
        viewModel.updateSaveButtonState()
        viewModel.updateTitleState()
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. The start date and
     * time are stored first, then both labels are rebuilt and the save state is refreshed.
     */
    @Subscribe
    fun updateSelectedDateTime(event: DateTimeSelectedEvent) {
        viewModel.setStartDateTime(event.date, event.time)
        updateTimeText(true)
        updateDateText()
        viewModel.updateSaveState()

    }

    /**
     * The new duration is stored before the labels are rebuilt. The formatted range, computed
     * after that, is then passed to onEndTimeSelected ahead of the save-state refresh.
     */
    @Subscribe
    fun updateSelectedDuration(event: DurationSelectedEvent) {
        viewModel.setDuration(event.hours, event.minutes)
        updateDurationText(true)
        updateDateText()
        viewModel.onEndTimeSelected(viewModel.getFormattedTimeRange())
        viewModel.updateSaveState()
    }
}
