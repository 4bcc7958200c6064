/*
 * Drives the screen shown after a guardian connects by binding a view model to the layout and
 * turning its integer permission and navigation commands into contact or navigation actions.
 * Adding the kid's contact runs from a permission command, through the contacts permission
 * request, to addPhoneContact, and the result of the contacts app goes back to the view model.
 * Editing starts from a ContactEditEvent on the event bus, which reaches the fragment only while
 * it is attached.
 */
package com.valsaro.kids.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import com.valsaro.kids.R
import com.valsaro.kids.model.PhoneContact
import com.valsaro.kids.util.ContactUtil
import com.valsaro.kids.util.PermissionsUtil
import com.valsaro.kids.viewModel.GuardianConnectedViewModel
import databinding.GuardianConnectedBinding
import events.ContactEditEvent
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GuardianConnectedFragment : BaseFragment(), GuardianConnectedListener {
    private lateinit var viewModel: GuardianConnectedViewModel
    private lateinit var binding: GuardianConnectedBinding

    /**
     * Created as a field so the launcher exists before the fragment starts, as the Activity Result
     * API requires. Only a RESULT_OK return, not a cancel, tells the view model that a contact was
     * added.
     */
    private val addContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            AppLogger.log("Contact Added")
            viewModel.onContactAdded()
        }
    }

    /**
     * Unlike the add launcher, this one checks only that an Intent came back, so any returned data
     * counts as an update whatever the result code.
     */
    private val updateContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.data != null) {
            AppLogger.log("Contact Updated")
            viewModel.onContactUpdated()
        }
    }

    /**
     * Registering here and unregistering in onDetach means edit events arrive for the whole
     * attachment, even while no view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_guardian_connected, container, false)
        viewModel = ViewModelProvider(this, viewModelFactory).get(GuardianConnectedViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event bus calls this for each posted ContactEditEvent. The event supplies the edit
     * Intent, and its outcome returns through updateContactLauncher.
     */
    @Subscribe
    fun onEditContactClicked(contactEditEvent: ContactEditEvent) {
        updateContactLauncher.launch(contactEditEvent.intent())
    }

    /**
     * The first callback reads the kid's contact from the view model at that moment and adds it.
     * The second callback is empty, so the other outcome leaves the screen unchanged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        // 6 is the request code used when asking for the contacts permission
        if (requestCode == 6) {
            PermissionsUtil.onPermissionsResult(
                this, grantResults, {
                    addPhoneContact(viewModel.kidContact().get())
                }, {
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressHandler()
        observePermissionCommands()
        observeNavigationCommands()
        viewModel.handleArguments(arguments)
    }

    /**
     * A null contact is ignored. When ContactUtil finds a match, handleExistingContact takes over
     * and reports completion to the view model; otherwise the insert screen opens and its result
     * arrives in addContactLauncher.
     */
    private fun addPhoneContact(contact: PhoneContact?) {
        if (contact != null) {
            if (ContactUtil.matchContactLookup(context, contact)) {
                ContactUtil.handleExistingContact(this, contact) {
                    viewModel.onExistingContactHandled()
                }
            } else {
                addContactLauncher.launch(ContactUtil.createInsertContactIntent(contact))
            }
        }
    }

    /**
     * The callback is tied to the view lifecycle, so it goes away with the view. Because it is
     * enabled from the start, back presses go to the view model instead of the default pop.
     */
    private fun registerBackPressHandler() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
    }

    private fun observePermissionCommands() {
        viewModel.eventCommand().observe(viewLifecycleOwner, { onPermissionCommand(it) })
    }

    /**
     * When the view model holds no kid contact, nothing happens. Otherwise the permission request
     * gets a callback that adds that same contact.
     */
    private fun onPermissionCommand(code: Int?) {
        // 10: the kid's contact should be added to the phonebook
        if (code == 10) {
            viewModel.kidContact().get()?.let {
                PermissionsUtil.requestContactPermission(this) {
                    addPhoneContact(it)
                }
            }
        }
    }

    private fun observeNavigationCommands() {
        viewModel.navigationCommand().observe(viewLifecycleOwner, { onNavigationCommand(it) })
    }

    /**
     * Null and values other than 1, 2 and 3 are ignored.
     */
    private fun onNavigationCommand(code: Int?) {
        when (code) {
            1 -> {
                navigateBack()
            }
            2 -> {
                navigateToMainActivity()
            }
            3 -> {
                navigateToQuickTour()
            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes the main activity the root of a cleared task, and
     * the host activity is then finished as well.
     */
    private fun navigateToMainActivity() {
        val navOptions = ActivityNavigator.Extras.Builder()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .build()
        findNavController().navigate(R.id.action_GuardianConnectedFragment_to_MainActivity, null, null, navOptions)
        activity?.finish()
    }

    private fun navigateToQuickTour() {
        navigateTo(R.id.action_GuardianConnectedFragment_to_QuickTourFragment)
    }

    override fun onContinueClicked() {
        viewModel.onContinueClicked()
    }

    override fun onAddContactClicked() {
        viewModel.onAddContactClicked()
    }

    override fun onSkipClicked() {
        viewModel.onSkipClicked()
    }
}
