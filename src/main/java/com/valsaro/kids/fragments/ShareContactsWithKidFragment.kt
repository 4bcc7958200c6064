/*
 * Runs a screen that lists the contacts from the view model and sends the chosen ones out one at a
 * time through contact intents. The view model emits integer step codes, integer close codes and
 * snackbar strings as LiveData. This fragment turns them into bottom sheets, dialogs, primary
 * button state, navigation or a share. Adapter and action button callbacks go back to the view
 * model. Sharing continues each time an AppForegroundEvent arrives on EventBus. The fragment
 * registers on attach and unregisters on detach, and its observers are only set up once the view
 * model exists in onCreateView.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.NavHostFragment
import bindings.ShareContactsWithKidBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.kids.R
import com.valsaro.kids.adapter.ContactSelectionAdapter
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.util.ContactUtil
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.ShareContactWithKidViewModel
import events.AppForegroundEvent
import logging.AppLogger
import views.ViewVisibilityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShareContactsWithKidFragment : BaseFragment(), ContactSelectionAdapter.ContactSelectionListener,
    ContactSharingListener {

    private lateinit var binding: ShareContactsWithKidBinding
    private lateinit var viewModel: ShareContactWithKidViewModel
    private lateinit var adapter: ContactSelectionAdapter
    /**
     * Set only when step 1 arrives, and replaced by a new sheet each time that step repeats.
     */
    private var confirmationBottomSheet: BottomSheetDialog? = null


    private fun observeSheetState() {
        viewModel.getStepEvent().observe(viewLifecycleOwner) {
            handleSheetState(it)
        }
    }

    // Step codes emitted by the view model
    private fun handleSheetState(state: Int?) {
        // Codes 1, 2, 3, 5, 6, 7 and 8 are handled. Any other value, including 4 or null, is
        // ignored.
        when (state) {
            1 -> {
                confirmationBottomSheet =
                    DialogUtil.createBottomSheet(
                        requireContext(),
                        R.layout.item_watch_to_watch_contact_sharing_info_bottom_sheet,
                        R.id.button_gotIt
                    )
                confirmationBottomSheet?.show()
            }
            2 -> {
                // onSubmitClicked reads this activation state back to choose between checking that
                // sharing is complete and refreshing the list.
                binding.actionButtons.setPrimaryButtonActivated(true)
            }
            3 -> {
                binding.actionButtons.setPrimaryButtonActivated(false)
            }
            5 -> {
                showConfirmationBanner()
            }
            6 -> {
                showSkipConfirmationDialog()
            }
            7 -> {
                showCancelConfirmationDialog()
            }
            8 -> {
                // Shares only the first pending contact. Each later one is shared from
                // handleAppForeground.
                shareSelectedContact()
            }
        }
    }

    private fun observeCloseState() {
        viewModel.getDialogEvent().observe(viewLifecycleOwner) {
            handleCloseState(it)
        }
    }

    // Close codes emitted by the view model
    private fun handleCloseState(state: Int?) {
        when (state) {
            1 -> {
                // This flag chooses between navigateBack and finishing the whole hosting activity.
                if (viewModel.navigateBackOnClose.get()) {
                    navigateBack()
                } else {
                    activity?.finish()
                }
            }
            2 -> {
                navigateToMainActivity()
            }
            3 -> {
                // Calls navigateBack twice, the same sequence the cancel dialog's positive button
                // runs.
                navigateBack()
                navigateBack()
            }
        }
    }

    private fun observeMessages() {
        viewModel.getSnackBarMessage().observe(viewLifecycleOwner) {
            showMessage(it)
        }
    }

    private fun showMessage(message: String) {
        SnackbarUtil.showSnackbar(binding.root, message)

    }

    private fun showCancelConfirmationDialog() {
        DialogUtil.showAlertDialogWithDefaults(
            requireContext(),
            title = getString(R.string.are_you_sure_to_cancel_confirmation_title),
            message = getString(R.string.msg_changes_wont_be_saved),
            positiveButtonText = getString(R.string.cancel_button_on_confirmation_dialog_text),
            positiveClickListener = DialogUtil.createClickListener {
                // Same double navigateBack as close code 3.
                navigateBack()
                navigateBack()
            },
            negativeButtonText = getString(R.string.close),
            isCancelable = false
        )
    }

    private fun showConfirmationBanner() {
        SnackbarUtil.showBanner(binding.root, viewModel.shareTitle, true)
    }

    private fun showSkipConfirmationDialog() {
        DialogUtil.showAlertDialogWithDefaults(
            requireContext(),
            title = getString(R.string.title_skip_confirmation),
            message = getString(R.string.msg_changes_wont_be_saved),
            positiveButtonText = getString(R.string.skip_button_on_confirmation_dialog_text),
            positiveClickListener = DialogUtil.createClickListener {
                navigateToMainActivity()
            },
            negativeButtonText = getString(R.string.close),
            isCancelable = false
        )
    }

    private fun navigateToMainActivity() {
        // In Android, CLEAR_TASK takes effect only together with NEW_TASK. It clears the task
        // before MainActivity starts.
        val extras = ActivityNavigator.Extras.Builder()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .build()
        NavHostFragment.findNavController(this).navigate(
            R.id.action_ShareContactsWithKidFragment_to_MainActivity,
            null,
            null,
            extras
        )
        // Finishes the current activity once the navigation has been requested.
        activity?.finish()
    }

    private fun observeContacts() {
        viewModel.getKidWatches().observe(viewLifecycleOwner) {
            updateContactList(it)
        }
    }

    private fun updateContactList(contacts: List<KidsContactDetail>) {
        // Without watch detail the list is left as it was and no adapter is created.
        val watchDetail = viewModel.getWatchDetail() ?: return

        // Leave out the watch's own number
        val filteredContacts = contacts.filter {
            // A null watch number is compared as "". So when the watch has no number, contacts
            // whose phoneNumber is "" are dropped. A contact with number "123" is kept unless the
            // watch's number is also "123".
            it.phoneNumber != (watchDetail.phoneNumber ?: "")
        }
        // A new adapter is built on every emission. Before the first one is built, the adapter
        // field is uninitialized, which onSubmitClicked checks for.
        adapter = ContactSelectionAdapter(filteredContacts, watchDetail, this)
        binding.contactsRecyclerView.adapter = adapter
    }

    override fun onSkipClicked(){
        viewModel.onSaveButtonClicked()
    }

    override fun onNextClicked() {
        viewModel.emitPendingStep()
    }

    override fun onKidSelected(kidId: String, kidWatchDisplayName: String) {
        viewModel.updateKidWatchName(kidId, kidWatchDisplayName)
    }

    override fun onContactSelected(
        kidsContactDetail: KidsContactDetail,
        kidId: String,
        watchDisplayName: String,
        isDefaultNumber: Boolean,
        kidName: String
    ) {
        viewModel.assignContactToKid(
            kidsContactDetail,
            kidId,
            watchDisplayName,
            isDefaultNumber,
            kidName
        )
    }

    override fun onAddClicked() {
        viewModel.emitShareStatus()
    }

    override fun onWatchSelected(id: String, watchDisplayName: String) {
        viewModel.updateContactWatchName(id, watchDisplayName)
    }

    @Subscribe
    fun onAppMovedToForegroundEvent(event: AppForegroundEvent) {
        AppLogger.log("ShareContactsWithKidFragment: app moved to foreground")
        handleAppForeground()
    }

    private fun handleAppForeground() {
        // Acts only while saving is set. Example with two pending edits: step 8 shares the first
        // and leaves one. The next foreground event shares the second and leaves none. The
        // foreground event after that clears saving and calls finishSharing.
        if (viewModel.saving.get()) {
            if (viewModel.pendingEdits.size > 0) {
                shareSelectedContact()
            } else {
                viewModel.saving.set(false)
                viewModel.finishSharing()
            }
        }
    }

    private fun shareSelectedContact() {
        // first() needs pendingEdits to be non-empty, or it throws NoSuchElementException.
        val kidsContactDetail = viewModel.pendingEdits.first()
        // The intent is built from the pending contact and the view model's share label.
        val intent = if (context != null) ContactUtil.createContactIntent(
            requireContext(),
            kidsContactDetail, viewModel.getShareLabel()
        ) else null
        startActivity(intent)
        // The contact is removed after its activity is started, so the next call picks the
        // following entry.
        viewModel.pendingEdits.remove(kidsContactDetail)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The subscription lasts from onAttach until onDetach, so foreground events reach the
        // fragment for that whole span.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_share_contacts_with_kid,
            container,
            false
        )
        // The view model is created here, before anything below uses it.
        viewModel =
            ViewModelProvider(this, viewModelFactory)[ShareContactWithKidViewModel::class.java]
        // Arguments reach the view model before its initial step is emitted.
        readArguments()
        viewModel.emitInitialStep()
        registerBackHandler()
        observeContacts()
        observeSheetState()
        observeCloseState()
        observeMessages()
        val navShadowView = activity?.findViewById<View>(R.id.nav_shadowView)
        // The nav shadow view is looked up in the activity and may be absent, in which case
        // nothing is updated.
        navShadowView?.let { ViewVisibilityUtil.updateVisibility(it) }
        // Data binding receives the view model and this fragment as listener, which connects the
        // layout's buttons to the callbacks above.
        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
        // Clears saving so that later foreground events no longer resume sharing.
        viewModel.saving.set(false)
    }

    override fun onSubmitClicked() {
        // Activation is set by step codes 2 and 3. When it is off, only the list is redrawn.
        if (binding.actionButtons.isPrimaryButtonActivated()) {
            viewModel.checkSharingComplete()
        } else {
            if (::adapter.isInitialized) adapter.notifyDataSetChanged()
        }
    }


    private fun readArguments() {
        arguments?.let {
            viewModel.readSyncFlowArgument(it)
        }
    }

    private fun registerBackHandler() {
        val activity = activity as? ComponentActivity
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. Every back
        // press goes to the view model.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackButtonPressed()
            }
        })
    }
}
