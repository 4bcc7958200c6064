/*
 * Displays the kids' contact list and turns ContactListViewModel outputs into UI work.
 * onCreateView inflates the binding and gets the view model. onViewCreated then loads contacts and
 * observes four LiveData streams: navigation codes, action codes, messages and the contact list.
 * Deleting runs from the swipe button through the view model, back into an action code that opens
 * a confirmation dialog, whose confirm calls deleteContact. EventBus events arrive only between
 * onStart and onStop.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.KidsContactAdapter
import app.databinding.FabListBinding
import app.viewext.setGone
import app.viewext.setVisible
import analytics2.AnalyticsTracker
import logging.Logger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.KidsContactDetail
import com.valsaro.core.util.ContactUtil
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.ContactListViewModel
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import events2.KidsContactInfoCardSelectEvent
import events2.KidsContactInviteEvent
import kotlin.Pair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

/**
 * Shows the contact list and handles its delete, edit, add and share actions.
 */
class KidsContactListFragment : BaseFragment(), PermissionListener {

    /**
     * These are set in onCreateView; binding and viewModel are read by every later callback, so
     * none of those may run before it.
     */
    private lateinit var binding: FabListBinding
    private lateinit var viewModel: ContactListViewModel
    private lateinit var adapter: KidsContactAdapter

    override fun getInstabugName() = "com.valsaro.core.fragments.KidsContactListFragment"

    /**
     * Lets DeleteSwipeHelper's listener forward swiped positions to the view model.
     */
    internal fun getViewModel() = viewModel

    private fun setButtonContainerVisible(areChecked: Boolean) {
        val container = binding.buttonContainer
        // Action code 8 drives this with viewModel.canDelete: true shows the button container,
        // false removes it from layout.
        if (areChecked) container.setVisible() else container.setGone()
    }

    private fun refreshAdapterItem(pair: Pair<Int, KidsContactDetail?>) {
        // Only the position in pair.first is used; the contact in pair.second plays no part here.
        adapter.removeContact(pair.first)
    }

    /**
     * Setup swipe helper
     */
    private fun setupSwipeHelper() {
        // The helper is built for its side effects and the instance is not kept; rows are sized
        // with the 88sp dimension in pixels.
        DeleteSwipeHelper(requireContext(), this, requireView().findViewById(R.id.recyclerView_contactList), resources.getDimensionPixelSize(R.dimen._88sp))
    }

    private fun showToast(contactsLoadFailed: String) {
        Toast.makeText(requireContext(), contactsLoadFailed, Toast.LENGTH_SHORT).show()
    }

    private fun showDeleteContactConfirmationDialog(
        pair: Pair<Int, KidsContactDetail?>,
        deleteContactTitle: String,
        deleteContactMessage: String
    ) {
        DialogUtil.showAlertDialog(
            requireContext(),
            deleteContactTitle,
            deleteContactMessage,
            getString(R.string.delete),
            DialogUtil.createClickListener {
                // This runs only on confirm, and the !! requires the selected pair to hold a
                // contact, else it throws NullPointerException.
                viewModel.deleteContact(pair.second!!)
            },
            getString(R.string.cancel),
            null,
            cancelable = false
        )
    }


    private fun observeContactList() {
        // Each non-null emission replaces the adapter with a new one over the full list and the
        // view model's watches, rather than updating items in place.
        viewModel.contactsLiveData.observe(viewLifecycleOwner, Observer { contactList ->
            contactList?.let {
                adapter = KidsContactAdapter(
                    contactList as ArrayList<KidsContactDetail>,
                    viewModel.kidsWatches as ArrayList<KidsWatchDetail>
                )
            }
            binding.recyclerView.adapter = adapter
        })
    }


    private fun observeActionEvents() {
        // Codes not listed are ignored. Codes 3 and 4 open the same confirmation dialog and differ
        // only in their strings, each formatted with the selected contact's name, which is null
        // when the pair has no contact.
        viewModel.dialogEvents.observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                when (it) {
                    3 -> {
                        val pair = viewModel.selectedContact
                        val deleteContactTitle = getString(R.string.delete_basic_contact_title)
                        val deleteContactMessage = getString(
                            R.string.delete_basic_contact_message,
                            pair.second?.name
                        )
                        showDeleteContactConfirmationDialog(pair, deleteContactTitle, deleteContactMessage)
                    }

                    4 -> {
                        val pair = viewModel.selectedContact
                        val deleteContactTitle = getString(R.string.delete_guardian_contact_title)
                        val deleteContactMessage = getString(
                            R.string.delete_guardian_contact_message,
                            pair.second?.name
                        )
                        showDeleteContactConfirmationDialog(pair, deleteContactTitle, deleteContactMessage)
                    }

                    // Code 5 shows a short toast and opens no dialog, so no deletion follows.
                    5 -> {
                        val cannotDeleteAdminContact = getString(R.string.cannot_delete_admin_contact)
                        showToast(cannotDeleteAdminContact)
                    }

                    // Code 6 removes the row at the selected pair's position from the current
                    // adapter without rebuilding the list.
                    6 -> {
                        val pair = viewModel.selectedContact

                        refreshAdapterItem(pair)
                    }

                    7 -> {
                        showDialog(0)
                    }

                    8 -> {
                        setButtonContainerVisible(viewModel.canDelete)
                    }

                }
            }
        })
    }


    private fun observeNavigationEvents() {

        // All three codes hide the bottom navigation and its shadow before navigating;
        // onViewCreated shows them again when this fragment's view is recreated.
        viewModel.listEvents.observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                when (it) {
                    0 -> {
                        requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).visibility = View.GONE
                        requireActivity().findViewById<View>(R.id.nav_shadowView).visibility = View.GONE
                        navigate(R.id.action_contactsFragment_to_addContactFragment)

                        AnalyticsTracker.trackEvent("syncup-kids-contacts-addContact")
                    }

                    1 -> {
                        requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).visibility = View.GONE
                        requireActivity().findViewById<View>(R.id.nav_shadowView).visibility = View.GONE
                        navigate(R.id.action_contactsFragment_to_editContactFragment)

                        AnalyticsTracker.trackEvent("syncup-kids-tabbar-contacts-contact-select")
                    }
                    2 -> {
                        requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).visibility = View.GONE
                        requireActivity().findViewById<View>(R.id.nav_shadowView).visibility = View.GONE
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("KID_CONTACT_DETAILS", viewModel.contactsLiveData.value as ArrayList<KidsContactDetail>)
                        navigate(R.id.action_contactsFragment_to_selectChildToShareContactsFragment, bundle)
                    }
                }
            }
        })
    }

    private fun observeMessages() {

        viewModel.toastMessages.observe(viewLifecycleOwner, Observer { message ->
            showMessage(message)
        })

    }

    private fun showMessage(message: String) {
        SnackbarHelper.showSnackBar(
            binding.root, message
        )
    }


    override fun onPermissionGranted() {
        viewModel.resetAfterDelete()
    }

    override fun onPermissionDenied() {
        viewModel.onAddContactClicked()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kids_contact_list, container, false)
        // The view model is scoped to this fragment and built with mViewModelFactory, so the same
        // instance survives configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ContactListViewModel::class.java)
        binding.viewModel = viewModel
        binding.setFragment(this)
        binding.setLifecycleOwner(viewLifecycleOwner)


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetTracking()
    }

    @Subscribe
    fun onKidsContactInfoCardSelectEvent(event: KidsContactInfoCardSelectEvent) {
        // Cards without a contact detail are dropped; otherwise the view model saves the contact.
        event.kidsContactDetail?.let {
            viewModel.saveContact(it)
        }
    }

    @Subscribe
    fun onKidsContactInviteEvent(event: KidsContactInviteEvent) {

        // Outside demo builds the invite intent goes to startActivity; demo builds show a dialog
        // instead and send no invite.
        if(!buildConfig.isDemo){
            startActivity(
                ContactUtil.createInviteIntent(requireContext(), event.kidsContactDetail, event.kidList)
            )

        }else{
            showDialog(4)
        }

    }


    override fun onResume() {
        super.onResume()
        // Page views are tracked on every resume, but only when pageName is set.
        pageName?.let { trackPageView(it, R.id.contactsFragment) }
        requestFocusIfAccessible(binding.title)
    }


    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the two subscriber methods get events
        // only while the fragment is started; registering twice without unregistering makes
        // EventBus throw.
        EventBus.getDefault().register(this)
        val context = context
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        if (context != null)
            (context as MainActivity).dismissStatusBar()

    }


    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d("KidsInfoViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Restores the bottom navigation hidden by the navigation codes, with null checks for a
        // missing activity or view.
        activity?.let {
            it.findViewById<BottomNavigationView>(R.id.nav_view)?.let {
                it.visibility = View.VISIBLE
            }
            it.findViewById<View>(R.id.nav_shadowView)?.let {
                it.visibility = View.VISIBLE
            }

        }
        // Loading is requested before the observers attach; LiveData still delivers the latest
        // value to each observer once it starts.
        viewModel.loadContacts()
        observeNavigationEvents()
        observeActionEvents()
        observeMessages()
        // The layout manager is set on the contact list RecyclerView before the adapter arrives
        // and before the swipe helper attaches.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_contactList).layoutManager = LinearLayoutManager(context)
        observeContactList()
        setupSwipeHelper()
    }


}
