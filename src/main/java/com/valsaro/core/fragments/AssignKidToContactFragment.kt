/*
 * Shows the kid watches linked to a contact, lets the user change which watches are assigned and
 * what names they show, and reacts to integer codes the view model emits. onCreateView creates the
 * view model and sets it and this fragment on the binding, and onViewCreated then starts observing
 * the view model's watch list, status, navigation and message streams. Each non-null watch list
 * rebuilds the RecyclerView adapter. Status codes switch the primary button on or off, open
 * dialogs or the invite activity, or show a network error bar. Navigation codes pop one or two
 * back-stack entries or open the contacts screen, and EventBus events reach the fragment only
 * between onStart and onStop.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AssignKidAdapter
import events.KidWatchNameInfoEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.AssignKidToContactViewModel
import com.valsaro.kids.R
import app.databinding.ToolbarBaseBinding
import events2.KidAssignedToContactEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Shows the kid watches for viewModel.getContactDetail() and passes selection and display-name changes
 * to the view model. The view model drives the screen through integer status and navigation codes.
 */
class AssignKidToContactFragment : BaseFragment(), AssignKidActionListener, WatchDisplayNameListener {

    private lateinit var viewModel: AssignKidToContactViewModel
    private lateinit var adapter: AssignKidAdapter
    /**
     * Created once in onViewCreated but kept hidden until status code 1 arrives; stays null before
     * that.
     */
    private var watchNameDialog: BottomSheetDialog? = null
    /**
     * Assigned in onCreateView; handleStatus and showMessage read it afterwards.
     */
    private lateinit var binding: ToolbarBaseBinding

    /**
     * Callbacks reached through the binding's listener variable, each forwarding to one view model
     * action; results come back through viewEvent or navigationEvent, not return values.
     */
    override fun onPrimaryClick() {
        viewModel.onSaveClicked()
    }

    override fun onDismiss() {
        viewModel.onAddKidClicked()
    }

    override fun onCancel() {
        viewModel.onTemplateClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_assign_kid_to_contact, container,
            false
        )
        // Scoped to this fragment through ViewModelProvider(this, ...), so the same instance is
        // returned while the fragment lives; mViewModelFactory comes from BaseFragment.
        viewModel = ViewModelProvider(this, mViewModelFactory)[AssignKidToContactViewModel::class.java]
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the @Subscribe methods below receive events only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // If an upload is still flagged when the screen stops, the flag is cleared and the
        // DialogUtil dialog is dismissed so it does not remain after the screen leaves.
        if (viewModel.uploading.get()) {
            viewModel.uploading.set(false)
            DialogUtil.dismiss()
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView_kidList).layoutManager =
            LinearLayoutManager(context)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView() in updateContactList is only called while a view exists.
        viewModel.watchList.observe(viewLifecycleOwner) {
            updateContactList(it)
        }

        // Only builds the bottom sheet here; status code 1 shows it later.
        showWatchDisplayNameDialog()

        observeStatus()

        observeNavigation()

        observeMessages()
    }

    private fun updateContactList(kidsWatchDetailList: List<KidsWatchDetail>?) {
        // A null list keeps the previous adapter, so the first emission must be non-null because
        // adapter is lateinit and is read on the next line.
        kidsWatchDetailList?.let {
            // A fresh adapter is built from the whole list on every non-null emission instead of
            // updating the existing one.
            adapter = AssignKidAdapter(it, viewModel.getContactDetail(), this)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView_kidList).adapter = adapter
    }

    /**
     * Runs on the posting thread under EventBus's default mode and passes one kid's selection,
     * display name and kid name to the view model.
     */
    @Subscribe
    fun onKidAssignedToContactEvent(eventData: KidAssignedToContactEvent) {
        eventData.let {
            viewModel.updateAssignedChild(it.kidId, it.watchDisplayName, it.isSelected, it.kidName)
        }
    }

    /**
     * Any KidWatchNameInfoEvent is handled as a back action; none of the event's fields are read.
     */
    @Subscribe
    fun onAssignedKidWatchDisplayNameInfoClickedEvent(eventData: KidWatchNameInfoEvent) {
        viewModel.onBackPressed()
    }

    override fun onPhoneSelected(kidId: String, watchDisplayName: String) {
        viewModel.updateWatchDisplayName(kidId, watchDisplayName)
    }

    /**
     * Passes the contact and the current watch list, which may still be null, to the invite
     * intent, then reports the step through onAddTemplateClicked.
     */
    private fun startContactActivity() {
        startActivity(
            ContactUtil.createInviteIntent(
                requireContext(),
                viewModel.getContactDetail(),
                viewModel.watchList.value
            )
        )
        viewModel.onAddTemplateClicked()
    }

    private fun showWatchDisplayNameDialog() {
        watchNameDialog = DialogUtil.createTransparentBottomSheet(
            requireContext(),
            R.layout.item_contact_watch_display_name_bottom_sheet,
            R.id.button_got_it,
        )
    }

    /**
     * Non-cancelable, so the user must press a button; only the positive button has a listener,
     * and it calls onRetryClicked.
     */
    private fun showCancelConfirmationDialog() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.cancel_confirmation_title),
            getString(R.string.cancel_confirmation_message),
            getString(R.string.cancel_button_on_confirmation_dialog_text),
            DialogUtil.createClickListener {
                viewModel.onRetryClicked()
            },
            getString(com.instabug.all.R.string.close),
            cancelable = false,
        )
    }

    private fun observeStatus() {
        viewModel.viewEvent.observe(viewLifecycleOwner) { status ->
            handleStatus(status)
        }
    }

    private fun handleStatus(status: Int?) {
        when (status) {
            3 -> binding.bottomButtons.setPrimaryButtonActivated(true)
            4 -> binding.bottomButtons.setPrimaryButtonActivated(false)
            1 -> watchNameDialog?.show()
            // Requires a watch-list emission to have happened first, since adapter is lateinit.
            2 -> adapter.expand()
            0 -> startContactActivity()
            5 -> showCancelConfirmationDialog()
            // Casts the host to BaseActivity, so codes 6 and 8 expect to run inside a
            // BaseActivity; code 8 also passes the no-internet text.
            6 -> (activity as BaseActivity).showNetworkErrorStatusBar()

            7 -> showDialog(2)
            8 -> (activity as BaseActivity).showNetworkErrorStatusBar(
                context?.getString(R.string.no_internet_connection)
            )
        }
    }

    private fun observeNavigation() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            handleNavigation(event)
        }
    }

    /**
     * Null and unknown codes are ignored; 10 leaves this screen only.
     */
    private fun handleNavigation(event: Int?) {
        when (event) {
            10 -> findNavController().popBackStack()
            11 -> {
                // A second pop also removes the screen below, so code 11 returns two levels.
                findNavController().popBackStack()
                findNavController().popBackStack()
            }

            12 -> {
                navigate(R.id.action_assignKidToContactFragment_to_contactsFragment)
            }
        }
    }

    private fun observeMessages() {
        viewModel.snackBarMessage.observe(viewLifecycleOwner) { message ->
            showMessage(message)
        }
    }

    private fun showMessage(message: String) {
        // Every message is shown as a snackbar anchored to the binding's root view.
        SnackbarHelper.showSnackBar(binding.root, message)
    }

    override fun getInstabugName() = AssignKidToContactFragment::class.java.name
}
