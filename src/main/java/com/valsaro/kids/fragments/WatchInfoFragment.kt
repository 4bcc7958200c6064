package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.UnpairWatchViewModel
import app.databinding.HomeDashboardBinding as FragmentWatchInfoBinding
import analytics2.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import events.AkaResponse
import java.util.Locale

/**
 * Shows the details of a paired watch from UnpairWatchViewModel and carries out the unpair flow.
 * The view model drives the screen through several LiveData streams. Text values fill the labels
 * and the action button, dialogEvents chooses which dialog or snackbar to show, snackBarEvents
 * chooses how to leave the screen, and snackBarTitle carries error text. User input flows the
 * other way: back presses and the ErrorListener callbacks are forwarded to view model methods. All
 * observers are registered in onViewCreated before loadWatchIcon is called, so values posted
 * during loading reach the screen.
 */
class WatchInfoFragment : BaseFragment(), ErrorListener {

    /**
     * Reached through the binding's listener. Both ErrorListener callbacks only forward to view
     * model click handlers.
     */
    override fun onShowError() {
        viewModel.onDoneClick()
    }

    override fun onHideError() {
        viewModel.onBackClick()
    }

    private lateinit var binding: FragmentWatchInfoBinding
    private lateinit var viewModel: UnpairWatchViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_watch_info,
            container,
            false
        )
        // Created with the fragment as owner, so the same instance survives view recreation while
        // the fragment lives.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(UnpairWatchViewModel::class.java)
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        observeUnpairText()
        observeWatchName()
        subscribeToEventCommands()
        observeNavigationEvents()
        observeErrorMessages()
        updateContentDescriptions()
        viewModel.loadWatchIcon()
        AnalyticsTracker.trackScreen("KIDS Watch-Open Watch Information")
    }

    private fun showDialogFragment() {
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
            // Nothing is shown when the fragment has no activity. The bottom sheet reuses this
            // fragment's tag.
            fragmentManager?.let {
            FirmwareInfoBottomSheetDialogFragment().show(it, tag)
        }
    }

    private fun updateContentDescriptions() {
        // Runs once per view creation and only when accessibility is on. Each label is joined with
        // a kid field so screen readers announce both together.
        if (isAccessibilityEnabled()) {
            viewModel.kid?.let { kid ->
                binding.label7.setContentDescription(
                    requireContext().getString(R.string.phone_number) + kid.address
                )
                binding.cardLayout3.contentDescription = "${binding.label6.text}${kid.version}"
                binding.cardLayout2.contentDescription = "${binding.label4.text}${kid.nickname}"
                // Uses whatever onboardingStatus holds at this moment; later changes do not update
                // this description.
                binding.cardLayout1.contentDescription =
                    "${binding.label2.text}${viewModel.onboardingStatus.value}"
            }
        }
    }

    private fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onDismissClick()
                }
            }
        )
    }

    private fun subscribeToEventCommands() {
        viewModel.dialogEvents.observe(this.viewLifecycleOwner) { commandType ->
            handleEventCommand(commandType)
        }
    }

    private fun handleEventCommand(commandType: Int?) {
        // Codes other than 1 to 4, and null, are ignored.
        when (commandType) {
            1 -> showDialogFragment()
            2 -> {
                val fragmentActivity = requireContext()
                val title = fragmentActivity.getString(
                    R.string.unpair_confirmation_dialog_title,
                    viewModel.firstName.value
                )
                val message = requireContext().getString(R.string.unpair_confirmation_dialog_text)
                val positiveText = requireContext().getString(R.string.unpair)
                // Only the positive button starts the unpair. The dialog title includes the
                // firstName value at the time the dialog is shown.
                val positiveClick = DialogUtil.createClickListener {
                    viewModel.startUnpair()
                }
                DialogUtil.showAlertDialog(
                    fragmentActivity,
                    title,
                    message,
                    positiveText,
                    positiveClick,
                    requireContext().getString(R.string.cancel),
                    null,
                    null,
                    null,
                    null,
                    false
                )
            }
            3 -> {
                val coordinatorLayout =
                    binding.root
                // Shows a fixed message. Error text from the view model arrives through
                // snackBarTitle instead.
                SnackbarHelper.showSnackBar(
                    coordinatorLayout,
                    "An error occurred while processing the request"
                )
            }
            4 -> showDialog(3)
        }
    }

    private fun observeWatchName() {
        // Shows the onboardingStatus text in label1, and a null value becomes an empty label.
        viewModel.onboardingStatus.observe(this.viewLifecycleOwner) { name ->
            setWatchNameText(name.orEmpty())
        }
    }

    private fun setWatchNameText(name: String) {
        // Lowercases the text, then uppercases its first letter in the default locale, so "MY
        // WATCH" becomes "My watch".
        binding.label1.text = name.lowercase(Locale.getDefault())
            .capitalize(Locale.getDefault())
    }

    private fun observeUnpairText() {
        viewModel.firstName.observe(this.viewLifecycleOwner) { text ->
            setUnpairText(text.orEmpty())
        }
    }

    private fun setUnpairText(text: String) {
        // Formats the first name into the button label; a null name shows as empty.
        binding.actionButton.text = requireContext().getString(R.string.unpair_watch_from_child, text)
    }

    private fun observeNavigationEvents() {
        viewModel.snackBarEvents.observe(this.viewLifecycleOwner) { commandType ->
            handleNavigationEvent(commandType)
        }
    }

    private fun handleNavigationEvent(commandType: Int?) {
        when (commandType) {
            // Code 0 goes back once. Code 1 goes back twice and then posts an AkaResponse to the
            // default EventBus for any registered subscriber. Code 2 opens onboarding.
            0 -> navigateBack()
            1 -> {
                navigateBack()
                navigateBack()
                EventBus.getDefault().post(AkaResponse())
            }
            2 -> {
                navigateTo(
                    R.id.action_WatchInfoFragment_to_OnboardingActivity
                )
                // Finishing the host activity after starting onboarding removes it from the back
                // stack.
                activity?.finish()
            }
        }
    }

    private fun observeErrorMessages() {
        viewModel.snackBarTitle.observe(this.viewLifecycleOwner) { error ->
            showErrorSnackbar(error)
        }
    }

    private fun showErrorSnackbar(error: String) {
        SnackbarHelper.showSnackBar(
            binding.root,
            error
        )
    }

    override fun getInstabugName(): String {
        // Returns a fixed class-name string, so moving or renaming the class leaves it unchanged.
        return "com.valsaro.kids.fragments.WatchInfoFragment"
    }
}
