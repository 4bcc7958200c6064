/*
 * Runs the screen where a task is given a name and a reward message before moving on to
 * scheduling, backed by TaskDetailViewModel. The view model drives the screen through two LiveData
 * streams of integer codes. One stream switches the primary button, shows the name warning, or
 * opens the custom message sheet or the cancel dialog. The other goes back, posts refresh events,
 * or opens the schedule screen with the name and message. The radio group and the custom message
 * sheet both write viewModel.description, and every setup helper needs onCreateView to assign the
 * view model and binding first.
 */
package com.valsaro.kids.fragments

import analytics2.AnalyticsTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.FormSettingsBinding
import app.viewext.setGone
import app.viewext.setVisible
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.ViewUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.TaskDetailViewModel
import events2.ToggleState
import events.RefreshTaskList
import org.greenrobot.eventbus.EventBus

class AddTaskDetailsFragment : BaseFragment(), CallMinutesActions,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Both lateinit fields are assigned at the start of onCreateView, so no helper may run before
     * that point.
     */
    private lateinit var viewModel: TaskDetailViewModel
    private lateinit var binding: FormSettingsBinding

    // Drops the custom reward message if it is the selected one, then hides its option
    private fun clearClickEventListener() {
        // An empty or null description skips the comparison, so the selection is only moved when
        // the custom option is the one chosen.
        if (viewModel.description?.isNotEmpty() == true) {
            if (viewModel.description == binding.radioButton3.text.toString()) {
                viewModel.description = ""
                // Checking this button fires onCheckedChanged, which sets description to its text
                // and marks the task text as edited.
                binding.radioButton4.isChecked = true
            }
        }
        // Runs whether or not the custom option was selected, so the option is always emptied and
        // hidden here.
        resetCustomMessageViews()
    }

    /**
     * Called back by the bottom sheet when the user confirms a new custom message.
     */
    private fun doneClickEventListener(newMessage: String) {
        viewModel.description = newMessage


        binding.radioButton3.apply {
            text = newMessage
            // Checking the button also fires onCheckedChanged, so description is written again
            // from the button text and the task text is marked as edited.
            isChecked = true
            visibility = View.VISIBLE
        }

        // Swaps the save button for the own message label; resetCustomMessageViews reverses this
        // swap.
        binding.saveButton.visibility = View.GONE
        binding.textViewMyOwnMessage.visibility = View.VISIBLE
    }

    private fun initRadioGroup() {
        // The default description is set before the listener is attached, so this first value is
        // not counted as an edit.
        viewModel.description = binding.radioButton4.text
        binding.optionGroup.setOnCheckedChangeListener(this)
    }

    private fun setupCustomMessageWatcher() {
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing any character hides the warning shown by alert code 3, and clearing the
                // field leaves the warning as it is.
                if (!s.isNullOrEmpty() || !s.isNullOrBlank()) {

                    binding.nameInput.isActivated = false
                    binding.card.root.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun navigateToSetSchedule() {
        val bundle = Bundle()
        // The reward message is only passed when task details are enabled; otherwise the schedule
        // screen receives an empty string.
        bundle.putString(
            "REWARD_MESSAGE",
            if (viewModel.taskDetailEnabled.get()) {
                viewModel.description.toString()
            } else {
                ""
            }
        )
        bundle.putString("TASK_NAME", viewModel.title.toString())
        navigate(R.id.action_AddTaskDetails_to_SetTaskScheduleFragment, bundle);
    }

    private fun registerBackHandler() {
        // The callback is tied to the view lifecycle and enabled from the start, so Back opens the
        // task picker instead of popping this screen.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.openTaskPicker()

                }
            })
    }

    private fun resetCustomMessageViews() {
        binding.radioButton3.apply {
            text = ""
            isChecked = false
            visibility = View.GONE
        }
        binding.textViewMyOwnMessage.setGone()
        binding.saveButton.setVisible()
    }

    private fun showCancelConfirmationDialog() {

        // Confirming calls goBack and logs the cancel event; with cancelable false, the dialog
        // closes only through its buttons.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                viewModel.goBack()
                AnalyticsTracker.trackEvent("syncup-kids-task-add-new-task-cancel-tapped")
            },
            secondaryButtonText = getString(R.string.close),
            cancelable = false,
        )

    }

    private fun showEditRewardsBottomSheet() {
        val customMessageBottomSheet =
            EditTaskRewardMessageBottomSheetDialogFragment(::doneClickEventListener,
                ::clearClickEventListener)

        customMessageBottomSheet.show(
            childFragmentManager,
            "EditTaskRewardsBottomSheetDialogFragment"
        )
    }


    // 1/2: primary button on/off, 3: empty name warning, 4: custom message sheet, 5: cancel dialog
    private fun observeRewardState() {
        // Any code other than 1 to 5 is ignored.
        viewModel.getAlertAction().observe(viewLifecycleOwner) { action ->
            when (action) {
                1 -> binding.bottomButtons.setPrimaryButtonActivated(true)

                2 -> binding.bottomButtons.setPrimaryButtonActivated(false)

                4 -> this.showEditRewardsBottomSheet()

                5 -> showCancelConfirmationDialog()

                3 -> {
                    binding.nameInput.isActivated = true
                    binding.card.root.visibility = View.VISIBLE
                }
            }
        }
    }

    // 1: go back, 2: task created, 3: continue to the schedule screen
    private fun observeTaskState() {
        // Any code other than 1 to 3 is ignored.
        viewModel.getNavigateAction().observe(viewLifecycleOwner) { action ->
            when (action) {
                1 -> navigateUp()

                3 -> {
                    ViewUtils.hideKeyboard(binding.bottomButtons)
                    this.navigateToSetSchedule()
                }

                2 -> {
                    // The toggle and refresh events are posted before navigateUp, so the previous
                    // screen can reload with the new task.
                    EventBus.getDefault().post(ToggleState(true))
                    EventBus.getDefault().post(RefreshTaskList())
                    navigateUp()

                }

            }

        }
    }

    private fun handleArguments() {
        viewModel.restoreFromBundle(arguments)
    }

    override fun onShowHistory() {
        val customMessageBottomSheet =
            EditTaskRewardMessageBottomSheetDialogFragment(
                ::doneClickEventListener,
                ::clearClickEventListener
            )

        val args = Bundle()
        // Passes the current custom text so the sheet can start from it; this is empty when no
        // custom message is set.
        args.putString("CUSTOM_REWARD_MESSAGE", binding.radioButton3.text.toString())
        customMessageBottomSheet.arguments = args

        customMessageBottomSheet.show(
            childFragmentManager,
            "EditTaskRewardsBottomSheetDialogFragment"
        )
    }

    override fun onToolbarActionClick() {

        viewModel.submitTask()
    }

    override fun onShowSummary() {

        viewModel.confirmTitle()
    }

    override fun onShowDetails() {
        viewModel.showDiscardDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The view model comes from BaseFragment's factory and is scoped to this fragment.
        viewModel =
            ViewModelProvider(this, mViewModelFactory).get(TaskDetailViewModel::class.java)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_add_task_details, container, false)

        setupCustomMessageWatcher()
        initRadioGroup()
        // Restoring from the arguments runs after the default description is set, so anything
        // restoreFromBundle writes takes precedence.
        handleArguments()
        observeRewardState()
        observeTaskState()
        registerBackHandler()
        // Exposes the view model and this fragment as the layout's callback target for its click
        // bindings.
        binding.viewModel = viewModel
        binding.callback = this

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Validates the title once the view exists; the observers registered in onCreateView are
        // already listening.
        viewModel.validateTitle()
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // This runs for user taps and also for the programmatic checks made by the custom message
        // callbacks.
        val radio: RadioButton = radioGroup?.findViewById<View>(checkedId) as RadioButton

        viewModel.description = radio.text
        viewModel.setTaskTextEdited(true)

        // Takes focus and the keyboard away from the name field after a message is chosen.
        binding.nameInput.clearFocus()
        ViewUtils.hideKeyboard(binding.nameInput)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName() = "com.valsaro.kids.fragments.AddTaskDetailsFragment"
}
