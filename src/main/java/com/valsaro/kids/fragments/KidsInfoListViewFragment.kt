/*
 * Shows the kids' watch cards in a RecyclerView and turns the view model's LiveData into screen
 * changes. List emissions refresh the adapter and the host's contacts tab, while integer codes
 * become status-bar messages, dialogs or navigation. EventBus subscriptions are live from onAttach
 * to onDetach and trigger reloads or name validation. onCreateView must run first, because it
 * creates the binding and view model. onViewCreated then attaches the adapter before it starts
 * observing and loading, and onStop clears the view model every time the fragment stops.
 */
package com.valsaro.kids.fragments

import app.adapters.KidInfoCardAdapter
import analytics2.AnalyticsTracker
import analytics.AnalyticsBus
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.viewModel.KidsListViewModel
import app.databinding.KidsInfoListViewBinding as FabListBinding
import events2.AppForegroundEvent
import events2.KidListChangedEvent
import events.KidInfoCardSelectedEvent
import events.LoadingStateEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class KidsInfoListViewFragment : BaseFragment(), KidListFragment, KidInfoCardAdapter.KidInfoCardViewEventListener {

	private lateinit var viewModel: KidsListViewModel
	/**
	 * The adapter is null until setupAdapter runs in onViewCreated, so the safe calls that refresh
	 * it do nothing before then.
	 */
	private var adapter: KidInfoCardAdapter? = null
	private lateinit var binding: FabListBinding
	/**
	 * Shows or hides both the host activity's bottom navigation and its shadow view. Either view
	 * is skipped if the activity lacks it, and nothing happens while the fragment is detached.
	 */
	private fun setBottomNavVisibility(visibility: Int) {
		val activity: Activity? = activity
		if (activity != null) {
			val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
			if (navView != null) navView.visibility = visibility
			val shadowView = activity.findViewById<View>(R.id.nav_shadowView)
			if (shadowView != null) shadowView.visibility = visibility
		}
	}
	
	/**
	 * Assumes the host is MainActivity, since the cast throws otherwise. The contacts tab is shown
	 * only while the view model reports unsaved kids.
	 */
	private fun bindActivityViewModel() {
		val activity = requireActivity() as MainActivity
		activity.setContactsTabVisible(viewModel.hasUnsavedKids())
	}
	
	private fun setKidsListTitle() {
		setPageName(getString(R.string.label_kids_list))
	}
	
	private fun setupAdapter() {
		val data = viewModel.getKids()
		// The adapter is built once, with the collection returned by getKids(). Later list
		// emissions only call notifyDataSetChanged, so the cards change only as far as that
		// collection changes.
		adapter = KidInfoCardAdapter(R.layout.recyclerview_kid_info_card, data, viewModel, this)
		binding.listRecycler.adapter = adapter
	}
	
	private fun showUnpairWatchDialog() {
		val context = requireContext()
		// The dialog cannot be dismissed by tapping outside it. Only the unpair button has an
		// action, which refreshes the active kid, and its title is formatted with the active kid
		// id.
		DialogUtil.showAlertDialog(
			context,
			getString(R.string.title_unpair_kids_watch, viewModel.activeKidId),
			getString(R.string.profile_not_setup_desc),
			getString(R.string.unpair),
			DialogUtil.createClickListener { viewModel.refreshActiveKid() },
			getString(R.string.cancel),
			cancelable = false
		)
	}
	
	private fun observeKidList() {
		// Each emission updates the contacts tab, tells other subscribers the list changed and
		// redraws the cards. The emitted list itself is not read.
		viewModel.getKidsList().observe(viewLifecycleOwner,
			{ kidsWatchDetails: List<KidsWatchDetail> ->
				Logger.logi(String.format("subscribeGetThings creating new adapter"))
				bindActivityViewModel()
				EventBus.getDefault()
					.post(KidListChangedEvent())
				adapter?.notifyDataSetChanged()
			})
	}
	
	// Handles the UI command codes 1..7 emitted by the view model.
	private fun observeUiCommands() {
		
		// Null values and codes outside 1..7 are ignored. Codes 1, 6 and 7 all use the network
		// error bar: 1 uses its default text, 6 a no-internet message and 7 a device-not-found
		// message.
		viewModel.errorEvents.observe(viewLifecycleOwner,
			{ event: Int? ->
				if (event != null && event == 1) {
					(activity as BaseActivity).showNetworkErrorStatusBar()
				}
				else if (event != null && event == 2) {
					Logger.logi("CMD_CHANGE_STATUS_BAR_COLOR_TRACKING")
					// Code 2 turns the branded background on and code 3 turns it off.
					setBrandedBackground(true)
				}
				else if (event != null && event == 3) {
					Logger.logi("CMD_RESET_STATUS_BAR_COLOR")
					setBrandedBackground(false)
				}
				else if (event != null && event == 4) {
					showUnpairWatchDialog()
				}
				else if (event != null && event == 5) {
					SnackbarHelper.showSnackBar(
						binding.root,
						"An error occurred while processing the request"
					)
				}
				else if (event != null && event == 6) {
					val baseActivity = activity as BaseActivity
					baseActivity.showNetworkErrorStatusBar(baseActivity.getString(R.string.no_internet_connection))
				}
				else if (event != null && event == 7) {
					val baseActivity = activity as BaseActivity
					baseActivity.showNetworkErrorStatusBar(binding.root.context.getString(R.string.device_not_found))
				}
			})
	}
	
	// Handles the navigation codes 100..103 emitted by the view model.
	private fun observeNavigationCommands() {
		viewModel.actionEvents.observe(viewLifecycleOwner,
			{ event: Int? ->
				if (event != null && event == 100) {
					// Codes 100 to 102 call resetTracking before navigating. The two onboarding
					// routes differ only in their extra flags: 100 marks entry from the kid list,
					// and 101 asks for pair-watch mode after a watch was removed.
					resetTracking()
					findNavController().navigate(
						R.id.action_kidListFragment_to_onboardingActivity, bundleOf(
							"MANAGE_EXISTING_KIDS_ONBOARDING_NAVIGATION" to true,
							"ENTER_FROM" to "KID_LIST"
						)
					)
				}
				else if (event != null && event == 101) {
					resetTracking()
					findNavController().navigate(
						R.id.action_kidListFragment_to_onboardingActivity, bundleOf(
							"MANAGE_EXISTING_KIDS_ONBOARDING_NAVIGATION" to true,
							"IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED" to true
						)
					)
				}
				else if (event != null && event == 102) {
					resetTracking()
					findNavController().navigate(
						R.id.action_kid_list_fragment_to_edit_kid_fragment,
						bundleOf("EDIT_KID" to true)
					)
					// The edit screen opens with the bottom navigation hidden, and onViewCreated
					// makes it visible again when this list returns.
					setBottomNavVisibility(View.GONE)
				}
				else if (event != null && event == 103) {
					// Code 103 starts onboarding directly and finishes the host activity, and does
					// nothing if the fragment is detached.
					val activity: Activity? = activity
					if (activity != null) {
						val intent = Intent(activity, OnboardingActivity::class.java)
						startActivity(intent)
						activity.finish()
					}
				}
			})
	}
	
	override fun onActionButtonClick() {
		
		// The item name comes from the page name with its first character title-cased and spaces
		// removed, followed by the underscore string and the add button's resource entry name. For
		// example, "kids list" becomes "Kidslist".
		AnalyticsBus.getInstance().onNext(
			Scope.App.Item.Click(
				pageName.toString()
					.replaceFirstChar { it.titlecase(Locale.getDefault()) }
					.replace(" ", "") +
						getString(R.string.underscore) + resources.getResourceEntryName(
					binding.addButton.id
				),
				getString(R.string.label_button_for_analytics),
				pageName.toString()
			)
		)
		
		viewModel.resetSelection()
	}
	
	override fun onUnpairWatchClicked(kid: KidsWatchDetail?) {
		// A null kid is ignored, and the same holds in onPairWatchClicked.
		kid?.let { viewModel.deleteKid(it) }
	}
	
	override fun onPairWatchClicked(kid: KidsWatchDetail?) {
		kid?.let { viewModel.updateKid(it) }
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Registering here and unregistering in onDetach means events can arrive while the
		// fragment has no view.
		EventBus.getDefault().register(this)
	}
	
	@Subscribe
	fun onKidInfoCardSelectedEvent(event: KidInfoCardSelectedEvent) {
		val detail = event.watchDetail
		if (detail != null) {
			viewModel.validateKidName(detail)
		}
	}
	
	@Subscribe
	fun onRefreshKidListEvent(event: LoadingStateEvent) {
		// Redraws the current cards first, then reloads using the state carried by the event.
		adapter?.notifyDataSetChanged()
		viewModel.loadKids(event.state)
	}
	
	override fun onDetach() {
		super.onDetach()
		EventBus.getDefault().unregister(this)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kids_info_list_view, container, false)
		// The view model is scoped to the fragment, so it outlives a recreated view.
		viewModel = ViewModelProvider(this, this.mViewModelFactory).get(KidsListViewModel::class.java)
		setKidsListTitle()
		binding.viewModel = viewModel
		binding.setFragment(this)
		binding.setLifecycleOwner(viewLifecycleOwner)
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.listRecycler.setLayoutManager(
			LinearLayoutManager(
				context
			)
		)
		setBottomNavVisibility(View.VISIBLE)
		// The adapter must exist before the observers start, so that their notifyDataSetChanged
		// calls have a target. Local data loads before the general load.
		setupAdapter()
		observeNavigationCommands()
		observeUiCommands()
		viewModel.loadKidsLocal()
		viewModel.loadKids()
		observeKidList()
		AnalyticsTracker.trackAppLaunchTime()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
	@Subscribe
	fun onAppMovedToForegroundEvent(event: AppForegroundEvent) {
		Logger.logi("KidsInfoListViewFragment: app moved to foreground")
		// Each return of the app to the foreground reloads the kid list.
		viewModel.loadKids()
	}
	
	override fun onStop() {
		super.onStop()
		// Runs on every stop, not only when the view is destroyed.
		viewModel.clear()
	}
}
