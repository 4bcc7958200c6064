/*
 * Runs a screen where contacts are chosen for a kid's watch and shared. Adapter callbacks and
 * StepListener steps are forwarded to ShareContactWithKidViewModel, and the fragment reacts to the
 * view model's integer-coded LiveData events by showing dialogs, toggling the primary button,
 * sharing or leaving. Sharing is sequential: each contact at the head of the processed queue goes
 * out through an intent that opens another activity. When an EventBus foreground event arrives,
 * checkPendingShare sends the next contact or ends the save. The view model's saving flag is the
 * shared state that decides whether returning to the foreground continues the sequence.
 */
package com.valsaro.core.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import app.adapters.ContactShareAdapter
import app.viewext.setGone
import logging.Logger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.ShareContactWithKidViewModel
import com.valsaro.kids.R
import app.databinding.ShareContactBinding
import events2.AppForegroundEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShareContactsWithKidFragment : BaseFragment(), ContactShareAdapter.ContactShareListener,
    StepListener {

    private lateinit var viewModel: ShareContactWithKidViewModel
    private lateinit var adapter: ContactShareAdapter
    private lateinit var binding: ShareContactBinding

    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering here and unregistering in onDetach means foreground events are delivered for
        // as long as the fragment is attached, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
        // Clearing the saving flag ends any share sequence in progress, so a later foreground
        // event makes checkPendingShare do nothing.
        viewModel.getSaving().set(false)
    }

    override fun onDestroyView() {
        // The sheet is dismissed before the view goes away, and the field is nulled so the next
        // state 1 builds a new sheet.
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_share_contacts_with_kid, group, false
        )

        viewModel = ViewModelProvider(
            this,
            mViewModelFactory
        )[ShareContactWithKidViewModel::class.java]

        // Arguments are applied before any other view model call, so the rest of setup runs with
        // the sync flag already restored.
        handleArguments()
        viewModel.setHeaderText()
        registerBackHandler()
        observeContacts()
        observeDialogState()
        observeSharingState()
        observeMessages()

        // Both lookups are null-safe, so a host without this view is simply left alone.
        activity?.findViewById<View>(R.id.nav_shadowView)?.setGone()

        // Layout expressions can call both the view model and this fragment through these
        // variables.
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    private fun checkPendingShare() {
        // With three contacts queued, state 8 sends the first, and the next two foreground returns
        // send the other two. The return after that finds the queue empty, clears saving and asks
        // the view model to check completion.
        if (viewModel.getSaving().get()) {
            if (viewModel.getProcessedContacts().isNotEmpty()) {
                shareContact()
            } else {
                viewModel.getSaving().set(false)
                viewModel.checkCompletion()
            }
        }
    }

    private fun navigateToMain() {
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, and finish() also
        // ends the current activity.
        val extras = ActivityNavigator.Extras.Builder()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .build()
        findNavController().navigate(
            R.id.action_ShareContactsWithKidFragment_to_MainActivity, null, null, extras
        )
        activity?.finish()
    }

    private fun shareContact() {
        // first() throws on an empty list; checkPendingShare checks that the queue is not empty
        // before calling this.
        val contact = viewModel.getProcessedContacts().first()
        startActivity(
            context?.let {
                ContactUtil.createInviteIntent(
                    it, contact, viewModel.getWatchList()
                )
            }
        )
        // The contact leaves the queue only after its intent has been started, so the head of the
        // queue is always the next one to send.
        viewModel.getProcessedContacts().remove(contact)
    }

    override fun onContactChanged(
        kidsContactDetail: KidsContactDetail,
        kidId: String,
        watchDisplayName: String,
        isChecked: Boolean,
        kidName: String,
    ) {
        viewModel.assignChildToContact(kidsContactDetail, kidId, watchDisplayName, isChecked, kidName)
    }

    override fun onKidNameChanged(kidId: String, kidWatchDisplayName: String) {
        viewModel.updateChildName(kidId, kidWatchDisplayName)
    }

    override fun onWatchNameChanged(id: String, watchDisplayName: String) {
        viewModel.updateWatchName(id, watchDisplayName)
    }

    /**
     * Each StepListener step is passed to the view model with no local logic.
     */
    override fun onNext() {
        viewModel.onBackClicked()

    }

    override fun onSkip() {
        viewModel.onNextClicked()
    }

    override fun onInfoClicked() {
        viewModel.navigateToHome()
    }

    override fun onUndo() {
        // The primary button's activated state, set by codes 2 and 3, decides between saving and
        // re-enabling selection. The adapter exists only after the contacts observer has run with
        // a current watch.
        if (binding.bottomButtons.isPrimaryButtonActivated()) {
            viewModel.onSaveButtonClicked()
        } else if (::adapter.isInitialized) {
            adapter.enableSelection()
        }
    }

    private fun observeContacts() {
        viewModel.getContacts().observe(
            viewLifecycleOwner
        ) { contacts ->
            viewModel.getCurrentWatch()?.let { watch ->
                // Leave out the watch's own entry
                val filtered = contacts.filterNot { it.phoneNumber == watch.address ?: "" }
                // A new adapter is built for each emission and set on the RecyclerView, so the
                // list follows the latest contacts.
                adapter = ContactShareAdapter(
                    contactList = filtered, kid = watch, listener = this
                )
                binding.recyclerView.adapter = adapter
            }
        }
    }

    private fun registerBackHandler() {
        // Because the callback is tied to viewLifecycleOwner, it is removed with the view. Since
        // it is enabled, every back press shows the permission dialog instead of leaving the
        // screen.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.showPermissionDialog()
                }
            })
    }

    private fun observeDialogState() {
        viewModel.getNavigationEvent()
            .observe(viewLifecycleOwner) { dialogState ->
                // 1: sharing info, 2/3: enable/disable save, 5: error, 6: skip, 7: cancel, 8: share next
                when (dialogState) {
                    // Codes not listed here are ignored.
                    6 -> showSkipConfirmationDialog()
                    7 -> showCancelConfirmationDialog()
                    5 -> applyViewState()
                    3 -> binding.bottomButtons.setPrimaryButtonActivated(
                        false
                    )

                    2 -> binding.bottomButtons.setPrimaryButtonActivated(
                        true
                    )

                    8 -> shareContact()
                    1 -> {
                        // A new sheet is created on every state 1; the one shown before is
                        // dismissed first.
                        bottomSheetDialog?.dismiss()
                        bottomSheetDialog = DialogUtil.createBottomSheet(
                            requireContext(),
                            R.layout.item_watch_to_watch_contact_sharing_info_bottom_sheet,
                            R.id.button_gotIt
                        )
                        bottomSheetDialog?.show()
                    }
                }
            }
    }

    private fun observeSharingState() {
        // This second stream decides how the screen is left once the view model reports an
        // outcome.
        viewModel.getDialogEvent()
            .observe(
                viewLifecycleOwner
            ) { sharingState ->
                when (sharingState) {
                    1 -> {
                        // In the sync-contacts flow only this fragment is closed; otherwise the
                        // whole activity finishes.
                        if (viewModel.getSyncContactsFlow()
                                .get()
                        ) {
                            closeFragment()
                        } else {
                            activity?.finish()
                        }
                    }

                    2 -> navigateToMain()

                    3 -> {
                        // Two consecutive closeFragment calls, the same step the cancel dialog's
                        // confirm action takes.
                        closeFragment()
                        closeFragment()
                    }
                }
            }
    }

    private fun applyViewState() {
        // The error text is read from the view model at the moment state 5 arrives.
        SnackbarHelper.showSnackBar(
            view = binding.root,
            snackBarText = viewModel.getSharingErrorMessage(),
            isErrorSnackBar = true
        )
    }

    private fun showSkipConfirmationDialog() {
        // Because the dialog is not cancelable, only its buttons close it; confirming skips
        // straight to the main activity.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.title_skip_confirmation),
            getString(R.string.msg_changes_wont_be_saved),
            getString(R.string.skip_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                navigateToMain()
            },
            getString(com.instabug.all.R.string.close),
            cancelable = false
        )
    }

    private fun showCancelConfirmationDialog() {
        // Confirming runs the same double closeFragment as sharing state 3.
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.are_you_sure_to_cancel_confirmation_title),
            getString(R.string.msg_changes_wont_be_saved),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                closeFragment()
                closeFragment()
            },
            getString(com.instabug.all.R.string.close),
            cancelable = false
        )

    }

    private fun observeMessages() {
        // Each emitted message is shown as a normal, non-error snackbar.
        viewModel.getSnackBarMessage().observe(viewLifecycleOwner) { message ->
            SnackbarHelper.showSnackBar(
                view = binding.root,
                snackBarText = message
            )
        }
    }

    private fun handleArguments() {
        arguments?.let {
            // Without arguments the view model's sync flag is left as it was.
            viewModel.restoreSyncFlag(it)
        }
    }

    /**
     * EventBus calls this on the thread that posted the event, because no thread mode is given.
     */
    @Subscribe
    fun onAppMovedToForegroundEvent(event: AppForegroundEvent) {
        Logger.instance.log("ShareContactsWithKidFragment: app moved to foreground")
        checkPendingShare()
    }

    /**
     * Returns this class's qualified name as a fixed string.
     */
    override fun getInstabugName(): String = "com.valsaro.core.fragments.ShareContactsWithKidFragment"
}
