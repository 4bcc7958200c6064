/*
 * Runs the screen shown once a guardian is connected, driven by the integer events that
 * KidsContactViewModel emits. A navigationEvent of 10 leads to a contacts-permission request and
 * then to adding the selected contact to the phonebook. The contact is added either by editing a
 * matching contact or by launching an insert intent, and each activity result is reported back to
 * the view model. errorEvent values pick the exit route, dialog callbacks are forwarded to the
 * view model, and EventBus IntentEvents open the edit flow while the fragment is attached.
 */
package com.valsaro.core.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.viewModel.KidsContactViewModel
import com.valsaro.kids.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartSettingsContract
import app.databinding.ProfileActionsBinding
import events2.IntentEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GuardianConnectedFragment() : BaseFragment(), DialogActionListener {
    private lateinit var binding: ProfileActionsBinding
    private lateinit var viewModel: KidsContactViewModel

    /**
     * Registered as a field initializer because AndroidX only accepts registerForActivityResult
     * before the fragment reaches CREATED. Only a RESULT_OK insert advances the view model, so a
     * cancelled insert leaves the screen as it was.
     */
    private val insertContactLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartSettingsContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Logger.instance.log("Contact Added")
                viewModel.onContinueClick()
            }
        }

    /**
     * Serves both edits started from EventBus IntentEvents and the edit path in
     * addContactToPhonebook. It reacts whenever the returned Intent is non-null, whatever the
     * result code.
     */
    private val updateContactLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartSettingsContract()) { result ->
            if (result.data != null) {
                Logger.instance.log("Contact Updated")
                viewModel.onSkipClick()
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach, so the bus only delivers IntentEvents while the
        // fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guardian_connected, group, false)
        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(KidsContactViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode, EventBus calls this on the thread that posted the IntentEvent.
     */
    @Subscribe
    fun onEditContactClicked(event: IntentEvent) {
        updateContactLauncher.launch(event.intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 6: contacts permission request
        if (requestCode == 6) {
            // On a grant, the contact is re-read from selectedContact at that moment. The denial
            // lambda is empty, so a refusal leaves the screen unchanged.
            PermissionsUtil.handleContactsResult(
                this,
                grantResults,
                { addContactToPhonebook(viewModel.selectedContact.get()) },
                {}
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        registerBackHandler()
        subscribeToEventCommands()
        observeNavigationEvents()
        // Called only after the back handler and both observers are attached.
        viewModel.loadArguments(arguments)
    }

    private fun registerBackHandler() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. Because it is
        // enabled, every back press goes to onBackClick instead of the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClick()
            }
        })
    }

    private fun subscribeToEventCommands() {
        viewModel.navigationEvent.observe(viewLifecycleOwner, { value: Int? ->
            // 10: add the selected contact to the phonebook
            if (value == 10) {
                val contact = viewModel.selectedContact.get()
                contact?.let { kid ->
                    PermissionsUtil.requestContactsPermissions(this) {
                        addContactToPhonebook(kid)
                    }
                }
            }
        })
    }

    private fun addContactToPhonebook(contact: PhoneContact?) {
        contact?.let {
            // A match found by ContactUtil routes to editing with onRetryClick as its callback;
            // otherwise the insert intent's result arrives in insertContactLauncher.
            if (ContactUtil.findExistingContact(context, it)) {
                ContactUtil.editContact(this, it) { viewModel.onRetryClick() }
            } else {
                insertContactLauncher.launch(ContactUtil.createInsertIntent(it))
            }
        }
    }

    private fun observeNavigationEvents() {
        viewModel.errorEvent
            .observe(viewLifecycleOwner, { errorEvent: Int? ->
                when (errorEvent) {
                    1 -> closeScreen()
                    2 -> navigateToMain()
                    3 -> navigateToQuickTour()
                }
            })
    }

    override fun onCancel() {
        viewModel.onNextClick()
    }

    override fun onConfirm() {
        viewModel.onDoneClick()
    }

    override fun onDismiss() {
        viewModel.onDismissClick()
    }

    private fun navigateToMain() {
        // CLEAR_TASK only takes effect together with NEW_TASK, so the main activity starts in a
        // cleared task. The finish() below also drops the current host activity.
        val options = ActivityNavigator.Extras.Builder()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .build()
        findNavController()
            .navigate(R.id.action_GuardianConnectedFragment_to_MainActivity,null,null,
                options)
        activity?.finish()
    }

    private fun navigateToQuickTour() =
        navigateTo(R.id.action_GuardianConnectedFragment_to_QuickTourFragment)
    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.GuardianConnectedFragment"
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
