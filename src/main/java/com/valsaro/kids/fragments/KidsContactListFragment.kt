/*
 * Shows the kids' contact list and the bottom navigation, and passes user input to
 * KidsContactListViewModel. Button taps, EventBus events and a swipe-to-delete gesture go to the
 * view model. The fragment observes the view model's LiveData: contacts rebuild the adapter,
 * errorCode chooses between a delete confirmation, a toast, a row refresh, a dialog or the button
 * container's visibility, and menuEvent hides the bottom navigation and navigates to the add, edit
 * or share screen. Deleting takes two steps: a swipe calls onSwipeDelete, and only the
 * confirmation dialog's positive button calls deleteContact, using viewModel.contactToDelete.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsaro.kids.R
import com.valsaro.kids.activity.MainActivity
import com.valsaro.kids.adapter.ContactListAdapter
import com.valsaro.kids.helper.SwipeHelper
import com.valsaro.kids.model.KidsContactDetail
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.ContactUtil
import com.valsaro.kids.util.DialogUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.KidsContactListViewModel
import dl.KidsContactListBinding
import il.KidsContactInfoSelectEvent
import il.KidsContactInviteEvent
import logging.AppLogger
import bl.DemoModeChecker
import ol.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ql.ViewVisibilityUtil
import java.util.Locale
import kotlin.math.roundToInt

class KidsContactListFragment : BaseFragment(), ContactListView {
    /**
     * The view is looked up again through requireView() on every access, so this property only
     * works while the fragment has a view.
     */
    private val recyclerView_contactList: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recyclerView_contactList)
    private lateinit var binding: KidsContactListBinding
    private lateinit var viewModel: KidsContactListViewModel
    private lateinit var adapter: ContactListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_kids_contact_list, container, false)
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(KidsContactListViewModel::class.java)
        binding.viewModel = viewModel
        binding.view = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        beginNavigation()
    }

    @Subscribe
    fun onKidsContactInfoCardSelectEvent(event: KidsContactInfoSelectEvent) {
        // Events that carry no detail are dropped.
        event.detail?.let { viewModel.showContactInfo(it) }
    }

    @Subscribe
    fun onKidsContactInviteEvent(event: KidsContactInviteEvent) {
        // Outside demo mode, the invite intent built from the event's contact and children is
        // started. In demo mode, dialog 4 is shown instead.
        if (!DemoModeChecker().isDemo()) {
            startActivity(ContactUtil.createInviteIntent(requireContext(), event.contact, event.children))
        } else {
            showDialog(4)
        }
    }

    override fun onAddContactClicked() {
        viewModel.addContact()
    }

    override fun onRefreshClicked() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackEvent("syncup-kids-tabbar-contacts-tapped")
        focusForAccessibility(binding.title)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means the @Subscribe handlers only receive
        // events while the fragment is started.
        EventBus.getDefault().register(this)
        // The cast requires the host context to be MainActivity; any other host throws
        // ClassCastException.
        context?.let { (it as MainActivity).hideStatusBarOnUiThread() }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("KidsInfoViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Shows the bottom navigation and its shadow again, because every branch of
        // handleAddMenuEvent hides them before navigating away.
        activity?.let { activity ->
            activity.findViewById<BottomNavigationView>(R.id.nav_view)?.visibility = View.VISIBLE
            activity.findViewById<View>(R.id.nav_shadowView)?.visibility = View.VISIBLE
        }
        viewModel.load()
        // Each observer is bound to viewLifecycleOwner, so the callbacks stop when the view is
        // destroyed.
        observeMenuEvents()
        observeErrorCode()
        observeToastMessage()

        recyclerView_contactList.layoutManager = LinearLayoutManager(context)
        observeContactList()
        setupSwipeHelper()
    }

    private fun observeToastMessage() {
        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            showSnackbar(message)
        }
    }

    private fun showSnackbar(message: String) {
        val view = binding.root
        SnackbarUtil.show(view, message)
    }

    private fun observeMenuEvents() {
        viewModel.menuEvent.observe(viewLifecycleOwner) { event ->
            handleAddMenuEvent(event)
        }
    }

    private fun setButtonContainerVisible(visible: Boolean) {
        if (visible) {
            ViewVisibilityUtil.show(binding.buttonContainer)
        } else {
            ViewVisibilityUtil.hide(binding.buttonContainer)
        }
    }

    /**
     * Only the position is used: the adapter refreshes that one row, and the contact in the pair
     * is ignored.
     */
    private fun notifyItemChanged(pair: Pair<Int, KidsContactDetail?>) {
        adapter.updateItem(pair.first)
    }

    private fun setupSwipeHelper() {
        // The button width is the _88sp dimension converted to pixels. The helper is created here
        // and no reference to it is kept in the fragment.
        SwipeDeleteHelper(
            requireContext(),
            this,
            recyclerView_contactList,
            resources.getDimensionPixelSize(R.dimen._88sp)
        )
    }

    /**
     * Declared as a nested class, it still reaches the fragment's private viewModel through the
     * fragment reference it is given.
     */
    class SwipeDeleteHelper(private val context: Context, private val fragment: KidsContactListFragment, view: RecyclerView, buttonWidth: Int) : SwipeHelper(
        context,
        view,
        buttonWidth
    ) {
        /**
         * Each row gets one orange delete button. The label is uppercased with Locale.ROOT so the
         * result does not depend on the device locale. The text size is _14sp in pixels divided by
         * the screen density: for example, 28 px at density 2.0 becomes 14, a density-independent
         * value rather than pixels.
         */
        override fun instantiateUnderlayButtons(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeHelper.UnderlayButton>) {
            buffer.add(
                SwipeHelper.UnderlayButton(context,
                    fragment.getString(R.string.delete).uppercase(Locale.ROOT),
                    (fragment.resources.getDimension(R.dimen._14sp)/fragment.resources.displayMetrics.density).roundToInt(),
                    R.drawable.ic_trash_can,
                    ContextCompat.getColor(context, R.color.orange),
                    SwipeDeleteCallback(fragment)))
        }

        class SwipeDeleteCallback(private val fragment: KidsContactListFragment) :
            SwipeHelper.SwipeListener {
            override fun onSwipeItem(pos: Int) {
                // Swipes made before the contacts LiveData has a value are ignored. Otherwise the
                // position goes to the view model as it is.
                if (fragment.viewModel.contacts.value != null) {
                    fragment.viewModel.onSwipeDelete(pos)
                }
            }
        }
    }

    private fun showToast(string: String) {
        Toast.makeText(requireContext(), string, Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. The negative button has no
     * listener, so it only dismisses. pair.second must be non-null when Delete is tapped,
     * otherwise the !! throws.
     */
    private fun showDeleteConfirmationDialog(pair: Pair<Int, KidsContactDetail?>, title: String, message: String) {
        DialogUtil.showAlertDialog(
            requireContext(),  // Context for showing the dialog
            title,
            message,
             getString(R.string.delete), // Text to be shown in positive button
            DialogUtil.createClickListener { viewModel.deleteContact(pair.second!!) },  // On Positive button click
            getString(R.string.cancel), // Text to be shown in Negative button
            null,
            cancelable = false
        )
    }

    private fun observeErrorCode() {
        viewModel.errorCode.observe(viewLifecycleOwner) { errorCode ->
            handleErrorCode(errorCode)
        }
    }

    private fun observeContactList() {
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            updateContactList(contacts)
        }
    }

    /**
     * Codes 3 and 4 differ only in their title and message strings, and both name the contact from
     * contactToDelete. Code 8 syncs the button container with the view model's flag. Unlisted
     * codes, including null, do nothing.
     */
    private fun handleErrorCode(errorCode: Int?) {
        when (errorCode) {
            3 -> {
                val pair = viewModel.contactToDelete
                val title = getString(R.string.delete_basic_contact_title)
                val message = getString(R.string.delete_basic_contact_message, pair.second?.name)
                showDeleteConfirmationDialog(pair, title, message)
            }
            4 -> {
                val pair = viewModel.contactToDelete
                val title = getString(R.string.delete_guardian_contact_title)
                val message = getString(R.string.delete_guardian_contact_message, pair.second?.name)
                showDeleteConfirmationDialog(pair, title, message)
            }
            5 -> {
                val string = getString(R.string.cannot_delete_admin_contact)
                showToast(string)
            }
            6 -> {
                val pair = viewModel.contactToDelete
                notifyItemChanged(pair)
            }
            7 -> {
                showDialog(0)
            }
            8 -> {
                setButtonContainerVisible(viewModel.isButtonContainerVisible)
            }
        }
    }

    private fun updateContactList(contacts: List<KidsContactDetail>?) {
        contacts?.let {
            // A new adapter is built for every non-null list, and the casts require the view model
            // to supply ArrayList instances. A null emission reattaches the current adapter.
            adapter = ContactListAdapter(it as ArrayList<KidsContactDetail>, viewModel.getWatchDetails() as ArrayList<KidsWatchDetail> )
        }
        binding.recyclerViewContactList.adapter = adapter
    }

    /**
     * Every code first hides the bottom navigation and its shadow. Code 0 opens add contact and
     * code 1 opens edit contact, each logging its own analytics event. Code 2 sends the whole
     * current list to the share screen. Other codes do nothing.
     */
    private fun handleAddMenuEvent(menuEvent: Int?) {
        when (menuEvent) {
            0 -> {
                requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).visibility =
                    View.GONE
                requireActivity().findViewById<View>(R.id.nav_shadowView).visibility =
                    View.GONE
                navigateTo(R.id.action_contactsFragment_to_addContactFragment)
                AnalyticsTracker.trackEvent("syncup-kids-contacts-addContact")
            }

            1 -> {
                requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).visibility =
                    View.GONE
                requireActivity().findViewById<View>(R.id.nav_shadowView).visibility =
                    View.GONE
                navigateTo(R.id.action_contactsFragment_to_editContactFragment)
                AnalyticsTracker.trackEvent("syncup-kids-tabbar-contacts-contact-select")
            }
            2 ->{
                requireActivity().findViewById<BottomNavigationView>(R.id.nav_view).visibility =
                    View.GONE
                requireActivity().findViewById<View>(R.id.nav_shadowView).visibility =
                    View.GONE
                val bundle = Bundle()
                // The cast requires contacts.value to be a non-null ArrayList at this point. The
                // receiving screen reads the list under the KID_CONTACT_DETAILS key.
                bundle.putParcelableArrayList("KID_CONTACT_DETAILS",viewModel.contacts.value as ArrayList<KidsContactDetail>)
                navigateTo(
                    R.id.action_contactsFragment_to_selectChildToShareContactsFragment,
                    bundle
                )
            }
        }
    }

}
