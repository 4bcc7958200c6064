/*
 * Shows the global settings screen by binding a layout to GlobalSettingsViewModel and sending the
 * layout's handler callbacks to view model actions. It reacts to the view model's LiveData by
 * loading the avatar, showing toasts or Instabug, switching the bottom navigation on or off and
 * navigating. onCreateView must set the lateinit binding and viewModel before onViewCreated
 * attaches observers to the view lifecycle. Invite data comes from MainActivity's view model,
 * which this fragment also asks to reload. A SyncUP carousel sits in a child fragment, and its
 * analytics events arrive over the default EventBus while the fragment is attached.
 */
package com.valsaro.core.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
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
import com.pelvimex.sync_up_ui_sdk.model.event.AnalyticsEvent
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.ContactInvites
import com.valsaro.core.util.loadUrlWithPlaceholder
import com.valsaro.core.viewModel.GlobalSettingsViewModel
import com.valsaro.kids.R
import app.databinding.ScrollProfileBinding as FragmentGlobalSettingsBinding
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class GlobalSettingsFragment : BaseFragment(), GroupSmsActions {

    /**
     * Each GroupSmsActions callback calls one fixed view model action, and the pairing is set only
     * here: onSendSms calls onAboutClicked, onCallNumber calls onLogoutClicked, and so on.
     */
    override fun onSendSms() {
        viewModel.onAboutClicked()
    }
    override fun onCallNumber() {
        viewModel.onLogoutClicked()
    }
    override fun onRemoveNumber() {
        viewModel.onQuickTourClicked()
    }
    override fun onShowHelp() {
        viewModel.onReportIssuesClicked()
    }
    override fun onSelectAll() {
        viewModel.onNotificationsClicked()
    }
    /**
     * onClearAll is the one callback with no view model action; it only shows a long toast.
     */
    override fun onClearAll() {
        showToast("Coming Soon")
    }
    override fun onRetry() {
        viewModel.onSecurityClicked()
    }
    override fun onCancelAction() {
        viewModel.onDevicesClicked()
    }
    override fun onConfirm() {
        viewModel.onPlanClicked()
    }


    private lateinit var binding: FragmentGlobalSettingsBinding
    private lateinit var viewModel: GlobalSettingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_global_settings, container, false)
        // Scoped to this fragment with BaseFragment's mViewModelFactory, so the view model
        // survives configuration changes and is shared by the observers below.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(GlobalSettingsViewModel::class.java)
        // Setting handler lets layout expressions call the GroupSmsActions callbacks above.
        binding.handler = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // added again for a new view.
        observeAvatarUrl()
        observeContactInvites()
        observeNavigationState()
        observeNavigationActions()
        showAppVersion()
        setNavVisibility(View.VISIBLE)
        registerBackPressedCallback()
        // loadInvites refreshes the activity's invite data that observeContactInvites shows.
        resetMainActivityState()
        showSyncUpCarousel()
    }

    /**
     * Each call commits a new replace of the container under the tag "SyncUPCarouselFragment".
     * Because onViewCreated runs again after a view is recreated, the carousel is rebuilt with
     * each new view.
     */
    private fun showSyncUpCarousel() {
        val transaction = childFragmentManager.beginTransaction()
        val args = Bundle().apply {
            putStringArrayList("KEY_CAROUSEL_LIST_ORDER", buildCarouselOrder())
            putString("KEY_CAROUSEL_PAGE_NAME", "Global Settings Screen")
        }
        val carouselFragment = SyncUPCarouselFragment.newInstance(args)
        transaction.replace(R.id.nav_host_fragment_content_main, carouselFragment, "SyncUPCarouselFragment")
        transaction.commit()
    }

    /**
     * The order is always DRIVE, then TRACKER, and KIDS_WATCH is added only when the user has no
     * kids watch. For example, hasKidsWatch() true gives [DRIVE, TRACKER]. The entries are enum
     * name strings.
     */
    private fun buildCarouselOrder(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(Product.DRIVE.name)
        list.add(Product.TRACKER.name)
        if (!viewModel.hasKidsWatch()) {
            list.add(Product.KIDS_WATCH.name)
        }
        return list
    }
    
    /**
     * Returns null when the fragment is detached, and then no observer is added. A host that is
     * not MainActivity makes the cast throw.
     */
    private fun getContactInvitesLiveData(): LiveData<ContactInvites>? {
        return activity?.let { (it as MainActivity).viewModel.getContactInvites() }
    }
    
    /**
     * Both views are looked up in the activity, and safe calls skip either one if it is not found.
     */
    private fun setNavVisibility(visibility: Int) {
        activity?.let {
            it.findViewById<BottomNavigationView>(R.id.nav_view)?.visibility = visibility
            it.findViewById<View>(R.id.nav_shadowView)?.visibility = visibility
        }
    }
    
    private fun loadAdminProfileImage(avatarUrl: String) {
        Logger.d("GlobalSettingsFragment loadAdminProfileImage uploadUserAvatar avatarUrl::$avatarUrl")
        loadUrlWithPlaceholder(binding.imageViewAdminImage, avatarUrl)
    }
    
    private fun resetMainActivityState() {
        activity?.let {
            (it as MainActivity).viewModel.loadInvites()
        }
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.GlobalSettingsFragment"
    }
    
    
    /**
     * Runs on every resume, so the admin user is reloaded and the page is tracked each time the
     * screen returns to the foreground. Page tracking is skipped when getPageName2 returns null.
     */
    override fun onResume() {
        super.onResume()
        requestFocusIfAccessible(binding.constraintLayoutHeader)
        viewModel.loadAdminUser()
        context?.let {
            (it as MainActivity).dismissStatusBar()
        }
        initToolbar()
        this.getPageName2()?.let { trackPageView(it, R.id.globalSettingsFragment) }

    }
    
    
    private fun initToolbar() {
        setUseCustomPageName(true)
        setPageName(getString(R.string.label_global_settings_screen))
    }
    
    
    /**
     * The callback is enabled from the start, so it always consumes back presses while the view
     * exists. During logout it does nothing; otherwise it calls onAccountClicked.
     */
    private fun registerBackPressedCallback() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!viewModel.loggingOut.get()) {
                        viewModel.onAccountClicked()
                    }
                }
            }
        )
    }
    
    private fun showToast(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }
    
    private fun observeAvatarUrl() {
        viewModel.avatarUrl.observe(viewLifecycleOwner) { avatarUrl ->
            loadAdminProfileImage(avatarUrl)
        }
    }
    
    /**
     * Codes 1, 5, 3, 4 and 7 each map to one UI effect: an error toast, Instabug, hiding
     * navigation, showing navigation and showDialog(4). Any other code is ignored.
     */
    private fun observeNavigationState() {
        viewModel.dialogEvent.observe(viewLifecycleOwner) { state ->
            when (state) {
                1 -> {
                    showToast(getString(R.string.general_error_message))
                }
                5 -> {
                    Instabug.show()
                }
                3 -> {
                    setNavVisibility(View.GONE)
                }
                4 -> {
                    setNavVisibility(View.VISIBLE)
                }
                7 -> {
                    showDialog(4)
                }
            }
        }
    }
    
    /**
     * The badge is hidden when the unclaimed list is empty; otherwise it shows getUnclaimedCount,
     * so a count of 3 displays "3". In both cases the invites are then passed to the view model.
     */
    private fun observeContactInvites() {
        getContactInvitesLiveData()?.observe(viewLifecycleOwner) { contactInvites ->
            if (contactInvites.getUnclaimedInvites().isEmpty()) {
                binding.fourthLabel.visibility = View.GONE
            } else {
                binding.fourthLabel.visibility = View.VISIBLE
                val unclaimedCount = contactInvites.getUnclaimedCount()
                binding.fourthLabel.text = unclaimedCount.toString()
            }
            viewModel.updateInvites(contactInvites)
        }
    }
    
    /**
     * action.first selects the destination and action.second is passed as arguments where a branch
     * uses it. Most branches hide the bottom navigation before navigating, but 100, 6 and 8 leave
     * it as it is. Unknown codes do nothing.
     */
    private fun observeNavigationActions() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { action ->
            when (action.first) {
                100 -> {
                    val navController = this.findNavController()
                    navController.navigateUp()
                }
                
                6 -> {
                    navigate(R.id.action_GlobalSettingsFragment_to_LoginActivity, action.second)
                    // The hosting activity is finished right after navigating to LoginActivity.
                    activity?.finish()
                }
                
                7 -> {
                    setNavVisibility(View.GONE)
                    navigate(R.id.action_GlobalSettingsFragment_to_AboutFragment)
                }

                8 -> {
                    navigate(R.id.action_GlobalSettingsFragment_to_WebViewLoaderFragment, action.second)
                }
                
                9 -> {
                    setNavVisibility(View.GONE)
                    navigate(R.id.action_GlobalSettingsFragment_to_notificationSettingsFragment)
                }

                10 -> {
                    setNavVisibility(View.GONE)
                    navigate(R.id.action_GlobalSettingsFragment_to_GuardianInvitesFragment, bundleOf("ENTER_FROM" to "GLOBAL_SETTINGS"))
                }
                
                11 -> {
                    setNavVisibility(View.GONE)
                    navigate(R.id.action_GlobalSettingsFragment_to_QuickTourFragment)
                }
                
                12 -> {
                    setNavVisibility(View.GONE)
                    navigate(R.id.action_GlobalSettingsFragment_to_AdminInfoFragment, bundleOf("ENTER_FROM" to "GLOBAL_SETTINGS"))
                }
                
                13 -> {
                    setNavVisibility(View.GONE)
                    navigate(R.id.action_GlobalSettingsFragment_to_HelpFragment)
                }
            }
        }
    }
    
    /**
     * Any ".null" in versionName is removed, so "2.4.null" becomes "2.4". If the package info or
     * version name is null, the template receives null.
     */
    private fun showAppVersion() {
        val appName = requireActivity().getString(R.string.app_version_template,
            requireActivity().packageManager?.getPackageInfo(requireActivity().packageName, 0)?.versionName?.replace(".null", ""))
        binding.secondLabel.text = appName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration runs from attach to detach, not with the view, so events can arrive while
        // no view exists; onAnalyticsEvent does not use binding.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onAnalyticsEvent(event: AnalyticsEvent) {
        when (event.analyticsItem.action) {
            Action.CLICK -> {
                event.analyticsItem.id?.let { elementName ->
                    event.analyticsItem.pageName?.let { pageName ->
                        sdkAnalytics.itemClick(elementName, event.analyticsItem.type.toString(), pageName)
                    }
                }
            }
            Action.ENTER -> {
                event.analyticsItem.name?.let { pageName ->
                    sdkAnalytics.navigateEnter(pageName)
                }
            }
            else -> {}
        }
    }
}
