/*
 * Runs a settings screen: onCreateView inflates a data-bound layout and gets the view model, then
 * onViewCreated registers view-lifecycle observers that turn view model outputs (avatar URL,
 * integer status codes, code/bundle navigation pairs) into UI changes and navigation. Invite data
 * comes from the host activity's view model, updates a count badge and is passed on to this
 * fragment's view model. The fragment also shows or hides the activity's bottom navigation and
 * hosts a carousel child fragment. It stays registered on EventBus from attach to detach to
 * forward analytics events, and its handler callbacks delegate to the view model.
 */
package com.valsaro.kids.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.instabug.library.Instabug
import com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment
import com.pelvimex.sync_up_ui_sdk.model.Action
import com.pelvimex.sync_up_ui_sdk.model.Product
import com.valsaro.kids.R
import com.valsaro.kids.activity.MainActivity
import com.valsaro.kids.model.ContactInvites
import com.valsaro.kids.util.AvatarImageLoader
import com.valsaro.kids.viewModel.GlobalSettingsViewModel
import databinding.FragmentGlobalSettingsBinding
import events.AnalyticsEvent
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GlobalSettingsFragment : BaseFragment(), GlobalSettingsActions {

    /**
     * Assigned in onCreateView, so any method that reads it must run after that point.
     */
    private lateinit var binding: FragmentGlobalSettingsBinding

    private lateinit var viewModel: GlobalSettingsViewModel

    companion object {
        /**
         * Tag under which the carousel child fragment is added.
         */
        private const val FRAGMENT_KEY = "SyncUPCarouselFragment"
    }

    /**
     * Maps status codes from the view model to one-off UI effects. Null and any code not listed do
     * nothing. These codes are separate from the navigation codes in handleNavigation, so the same
     * number can mean different things in the two methods.
     */
    private fun handleNavigationCode(code: Int?) {
        when (code) {
            1 -> showToast(getString(R.string.general_error_message))
            3 -> setNavVisibility(View.GONE)
            4 -> setNavVisibility(View.VISIBLE)
            5 -> Instabug.show()
            7 -> showDialog(4)
        }
    }

    private fun observeContactInvites() {
        // If the fragment has no activity, or the activity has no view model, nothing is observed
        // and the badge keeps its layout state.
        getInvitesLiveData()?.observe(viewLifecycleOwner) { data ->
            updateInviteBadge(data)
        }
    }

    /**
     * The badge is hidden for an empty list and otherwise shows the count, for example three
     * invites show "3". The data goes to the view model in both cases.
     */
    private fun updateInviteBadge(data: ContactInvites) {
        if (data.invites.isEmpty()) {
            binding.textViewInvitesCount.visibility = View.GONE
        } else {
            binding.textViewInvitesCount.visibility = View.VISIBLE
            binding.textViewInvitesCount.text = data.invites.size.toString()
        }
        viewModel.updateInvites(data)
    }

    private fun observeNavigation() {
        // Like the other observers, this one is tied to the view's lifecycle, so it is removed
        // when the view is destroyed.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { pair ->
            handleNavigation(pair)
        }
    }

    /**
     * The Int selects the destination and the Bundle is forwarded only to the login and web view
     * destinations. Unlisted codes are ignored. Most in-app destinations hide the bottom
     * navigation before navigating.
     */
    private fun handleNavigation(navigation: Pair<Int, Bundle>) {

        when (navigation.first) {
            100 -> findNavController().popBackStack()
            // Navigation to the login screen starts before the activity is finished, while the
            // fragment still has its nav controller.
            6 -> {
                navigateTo(R.id.action_GlobalSettingsFragment_to_LoginActivity, navigation.second)
                activity?.finish()
            }
            7 -> {
                setNavVisibility(View.GONE)
                navigateTo(R.id.action_GlobalSettingsFragment_to_AboutFragment)
            }
            8 -> navigateTo(R.id.action_GlobalSettingsFragment_to_WebViewLoaderFragment, navigation.second)
            9 -> {
                setNavVisibility(View.GONE)
                navigateTo(R.id.action_GlobalSettingsFragment_to_notificationSettingsFragment)
            }
            10 -> {
                setNavVisibility(View.GONE)
                navigateTo(
                    R.id.action_GlobalSettingsFragment_to_GuardianInvitesFragment,
                    bundleOf("ENTER_FROM" to "GLOBAL_SETTINGS")
                )
            }
            11 -> {
                setNavVisibility(View.GONE)
                navigateTo(R.id.action_GlobalSettingsFragment_to_QuickTourFragment)
            }
            12 -> {
                setNavVisibility(View.GONE)
                navigateTo(R.id.action_GlobalSettingsFragment_to_AdminInfoFragment, bundleOf("ENTER_FROM" to "GLOBAL_SETTINGS"))
            }
            13 -> {
                setNavVisibility(View.GONE)
                navigateTo(R.id.action_GlobalSettingsFragment_to_HelpFragment)
            }
        }
    }

    /**
     * Removes ".null" from the version name, so "2.4.1.null" becomes "2.4.1". If the package info
     * or version name is null, null is passed to the template.
     */
    private fun setAppVersionText() {
        binding.textViewAppVersion.text =
            requireActivity().getString(R.string.app_version_template, requireActivity().packageManager?.getPackageInfo(requireActivity().packageName, 0)?.versionName?.replace(".null", ""))
    }

    /**
     * Runs on every onViewCreated. replace swaps out any carousel already in the container, so a
     * recreated view does not stack copies. commit is asynchronous, so the child is added after
     * this method returns.
     */
    private fun setupCarousel() {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = SyncUPCarouselFragment.newInstance(
            Bundle().apply {
                putStringArrayList("KEY_CAROUSEL_LIST_ORDER", getCarouselOrder())
                putString("KEY_CAROUSEL_PAGE_NAME", "Global Settings")
            }
        )
        fragmentTransaction.replace(R.id.nav_host_fragment_content_main, fragment, FRAGMENT_KEY)
        fragmentTransaction.commit()
    }

    /**
     * Order of the list sets the carousel order: DRIVE first, then TRACKER.
     */
    private fun getCarouselOrder(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        arrayList.add(Product.DRIVE.name)
        arrayList.add(Product.TRACKER.name)
        return arrayList
    }

    override fun showNotImplemented() {
        showToast("Not implemented yet.")
    }
    private fun getInvitesLiveData(): LiveData<ContactInvites>? {
        return (activity as MainActivity?)?.getViewModel()?.getContactInvites()
    }

    /**
     * Changes the bottom navigation and its shadow view together. A view that is not found is
     * skipped.
     */
    private fun setNavVisibility(visibility: Int) {
        activity?.let {
            (it.findViewById(R.id.nav_view) as BottomNavigationView?)?.apply {
                this.visibility = visibility
            }
            (it.findViewById(R.id.nav_shadowView) as View?)?.apply {
                this.visibility = visibility
            }
        }
    }

    private fun loadAdminAvatar(avatarUrl: String) {
        AppLogger.d("GlobalSettingsFragment loadAdminProfileImage uploadUserAvatar avatarUrl::$avatarUrl")
        AvatarImageLoader.load(binding.imageViewAdminImage, avatarUrl)
    }

    private fun loadContactInvites() {
        (activity as MainActivity?)?.getViewModel()?.refreshContactInvites()
    }

    /**
     * The callback is tied to the view lifecycle, so it is removed with the view. Because it is
     * always enabled, a back press during loading is consumed and does nothing. A null loading
     * state counts as not loading, so back navigation goes ahead.
     */
    private fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.loadingState().get() != true) {
                        viewModel.navigateBack()
                    }
                }
            }
        )
    }

    private fun showToast(msg: String) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG).show()
    }

    private fun observeAvatarUrl() {
        viewModel.avatarUrl().observe(viewLifecycleOwner) {
            updateAvatar(it)
        }
    }

    private fun updateAvatar(avatarUrl: String) {
        loadAdminAvatar(avatarUrl)
    }

    private fun observeStatus() {
        viewModel.navigationCodes().observe(viewLifecycleOwner) {
            handleNavigationCode(it)
        }
    }

    /**
     * Registration here matches the unregister call in onDetach, so events arrive only while the
     * fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_global_settings, container, false)
        // Scoped to this fragment, so later calls while the fragment lives return the same
        // instance.
        viewModel = ViewModelProvider(this, this.viewModelFactory).get(GlobalSettingsViewModel::class.java)

        binding.handler = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshes the view model each time the screen comes back to the foreground, not only when
     * the view is first created.
     */
    override fun onResume() {
        super.onResume()
        focusForAccessibility(binding.constraintLayoutHeader)
        viewModel.refresh()
        (this.context as MainActivity?)?.hideStatusBarOnUiThread()
    }

    /**
     * Observers are registered before the invite refresh and the carousel setup, so results from
     * those steps reach the UI.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeAvatarUrl()
        observeContactInvites()
        observeStatus()
        observeNavigation()
        setAppVersionText()
        setNavVisibility(View.VISIBLE)
        registerBackCallback()
        loadContactInvites()
        setupCarousel()
    }

    override fun onInvitesRefresh() {
        viewModel.refreshInvites()
    }

    /**
     * Clicks are logged only when both component name and element id are present. Enter events are
     * logged only when a page name is present.
     */
    @Subscribe
    fun onAnalyticsEvent(event: AnalyticsEvent) {
        when (event.analyticsData.action) {
            Action.CLICK -> {
                event.analyticsData.componentName?.let { componentName ->
                    event.analyticsData.elementId?.let { elementId ->
                        analytics.itemClick(componentName, event.analyticsData.eventType.toString(), elementId)
                    }
                }
            }
            Action.ENTER -> {
                event.analyticsData.pageName?.let {
                    analytics.navigateEnter(it)
                }
            }
            else -> {
                // Other actions are not tracked here.
            }
        }
    }

    /**
     * These handler callbacks pass straight to the view model with no extra logic in the fragment.
     */
    override fun onSettingsChanged() {
        viewModel.onSettingsChanged()
    }

    override fun onSyncRequested() {
        viewModel.onSyncRequested()
    }

    override fun onDataRefresh() {
        viewModel.onDataRefresh()
    }

    override fun onPlanChanged() {
        viewModel.onPlanChanged()
    }

    override fun onProfileUpdate() {
        viewModel.onProfileUpdate()
    }

    override fun onBackRequested() {
        viewModel.onBackRequested()
    }

    override fun onLogoutRequested() {
        viewModel.onLogoutRequested()
    }
}
