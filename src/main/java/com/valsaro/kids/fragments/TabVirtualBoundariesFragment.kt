/*
 * Shows a watch's virtual boundaries as a list, switches to an empty-state layout when there are
 * none, and turns user actions into view-model calls and analytics events. Three LiveData from the
 * view model drive the screen: virtualBoundaries rebuilds the adapter, statusEvent shows snackbars
 * and rolls a toggle back, and errorState opens the add-boundary overlay. Pause and unpause taps
 * come back from the adapter through virtualBoundaryPauseButtonClickListener, which stores the row
 * position that the rollback code reads later. EventBus events, handled only between onStart and
 * onStop, reload the list or open an overlay.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentRecyclerBinding
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.RecyclerViewFocusHelper
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.VirtualBoundaryListAdapter
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.viewModel.GeofenceListViewModel
import events2.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import analytics.AnalyticsBus
import events.BoundaryListRefreshEvent
import events.VirtualBoundarySelectedEvent
import java.util.Locale

class TabVirtualBoundariesFragment : BaseFragment(), StepsListener {

    private lateinit var binding: FragmentRecyclerBinding
    private lateinit var viewModel: GeofenceListViewModel
    private lateinit var adapter: VirtualBoundaryListAdapter
    /**
     * Index of the row most recently tapped in the adapter. The rollback branches for status 4 and
     * 6 use it, and it starts at 0.
     */
    private var selectedPosition: Int = 0

    /**
     * Every read of this getter also reruns the accessibility focus logic before it returns the
     * inherited value, so reading the hint has a side effect.
     */
    override fun getUserVisibleHint(): Boolean {
        updateAccessibilityFocus()
        return super.getUserVisibleHint()
    }

    // ---------------------------------------------------------
    // ACCESSIBILITY FOCUS HANDLING
    // ---------------------------------------------------------
    private fun updateAccessibilityFocus() {
        // Does nothing unless accessibility is enabled. A non-empty list moves focus to the first
        // row, and a null or empty list moves it to the empty-state icon.
        if (isAccessibilityEnabled()) {
            if (viewModel.virtualBoundaries.value != null && !viewModel.virtualBoundaries.value.isNullOrEmpty()) {
                RecyclerViewFocusHelper.focusFirstItem(binding.recyclerViewVirtualBoundaryList)
            } else { // set focus to the icon when the empty state is displayed
                // The icon gets a focus accessibility event and a focus request, and is made
                // focusable, including in touch mode.
                binding.iconImage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                binding.iconImage.requestFocus()
                binding.iconImage.isFocusable = true
                binding.iconImage.setFocusableInTouchMode(true)
            }
        }
    }

    // ---------------------------------------------------------
    // LIFECYCLE - CREATE VIEW
    // ---------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_virtual_boundaries, container, false)
        // The view model is scoped to this fragment through mViewModelFactory, so it lasts as long
        // as the fragment, not just its view.
        viewModel = ViewModelProvider(this, mViewModelFactory)[GeofenceListViewModel::class.java]
        // pageName must be set here, before any analytics call below reads it.
        setupTitle()
        binding.viewModel = viewModel
        binding.setFragment(this)
        // Lets binding expressions observe LiveData for as long as the view lifecycle lasts.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    // ---------------------------------------------------------
    // EVENTBUS LIFECYCLE
    // ---------------------------------------------------------
    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means the two @Subscribe handlers receive
        // only events posted while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // ---------------------------------------------------------
    // VIEW SETUP
    // ---------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewVirtualBoundaryList.layoutManager = LinearLayoutManager(context)

        // The observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed. The direct focus call covers the moment before the list's first emission.
        observeToggleStatus()
        observeNavigationEvents()
        observeVirtualBoundaries()
        updateAccessibilityFocus()

        AnalyticsTracker.trackEvent("KIDS Watch-Open Virtual Boundary Tab")
    }

    // ---------------------------------------------------------
    // STEP LISTENER (Add button)
    // ---------------------------------------------------------
    override fun onStepsChanged() {
        // Builds the element name from pageName: the first character is title-cased and the spaces
        // are removed, then the underscore string and the add button's resource entry name are
        // appended. For example, "tab list" becomes "Tablist" plus those two parts.
        AnalyticsBus.getSubject().onNext(
            Scope.App.Item.Click(
                pageName.toString().replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    .replace(" ", "") + getString(R.string.underscore)
                        + resources.getResourceEntryName(binding.addButton.id), "button", pageName.toString())
        )
        // The click is reported to analytics first, and then the view model handles the add
        // action.
        viewModel.onAddBoundaryClicked()
    }


    // ---------------------------------------------------------
    // EVENT BUS HANDLERS
    // ---------------------------------------------------------


    @Subscribe
    fun onVirtualBoundarySelectedEvent(event: VirtualBoundarySelectedEvent) {
        val boundary = event.boundary
        // Events that carry a null boundary are ignored.
        if (boundary != null) {
            // For a boundary, this calls deleteBoundary, posts ToggleState(false), and then slides
            // in an overlay from the right. The overlay loads nav_graph_add_virtual_boundary with
            // editVirtualBoundaryNameFragment as its start destination.
            viewModel.deleteBoundary(boundary)
            EventBus.getDefault().post(ToggleState(false))
            replaceFragment(
                OverlayContainerFragment.newInstance(
                    Bundle().apply {
                        putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_virtual_boundary)
                        putInt(
                            "NAV_GRAPH_TO_INSERT_START_DEST", R.id.editVirtualBoundaryNameFragment
                        )
                    }
                ),
                "OverlayContainerFragment",
                R.id.add_fragment_container,
                true,
                R.anim.slide_in_right,
                -1,
                -1,
                R.anim.slide_out_right
            )
        }
    }

    @Subscribe
    fun onRefreshVirtualBoundaryListEvent(event: BoundaryListRefreshEvent) {
        // The reloaded list arrives through observeVirtualBoundaries, which rebuilds the adapter.
        viewModel.loadBoundaries()
    }

    // ---------------------------------------------------------
    // VIEW MODEL OBSERVERS
    // ---------------------------------------------------------
    private fun observeToggleStatus() =
        viewModel.statusEvent.observe(viewLifecycleOwner) { status ->
            when (status) {

                // Only hides the empty state. The list and the adapter are left unchanged. Values
                // that no branch matches are ignored.
                2 -> hideEmptyState()

                3 -> {
                    // Success snackbar that includes the view model's selectedName.
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.pause_successfull_snackbar_msg,
                             viewModel.selectedName)
                    )
                }

                // On this failure the tapped row is forced back to active, and the adapter gets
                // the whole list. Only that row is then redrawn, which undoes the switch the user
                // saw. Example: a tap on row 2 sets selectedPosition to 2, so list[2].active
                // becomes true and notifyItemChanged(2) runs.
                4 -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.pause_unsuccessfull_snackbar_msg,
                            viewModel.selectedName),
                        isErrorSnackBar = true
                    )
                    viewModel.virtualBoundaries.value?.get(selectedPosition)?.active = true
                    viewModel.virtualBoundaries.value?.let { list ->
                        adapter.setVirtualBoundaries(list)
                    }
                    binding.recyclerViewVirtualBoundaryList.adapter
                        ?.notifyItemChanged(selectedPosition)
                }

                5 -> {
                    // Same pattern as status 3, but with the unpause success message.
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.unpause_successfull_snackbar_msg,
                            viewModel.selectedName)
                    )
                }

                // Mirror of status 4: the row at selectedPosition is set back to inactive, the
                // list is handed to the adapter, and that row is redrawn.
                6 -> {
                    SnackbarHelper.showSnackBar(
                        binding.root,
                        getString(R.string.unpause_unsuccessfull_snackbar_msg,
                            viewModel.selectedName),
                        isErrorSnackBar = true
                    )
                    viewModel.virtualBoundaries.value?.get(selectedPosition)?.active = false
                    viewModel.virtualBoundaries.value?.let { list ->
                        adapter.setVirtualBoundaries(list)
                    }
                    binding.recyclerViewVirtualBoundaryList.adapter
                        ?.notifyItemChanged(selectedPosition)
                }
            }
        }

    private fun observeNavigationEvents() =
        viewModel.errorState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Value 10 is the only one handled. It posts ToggleState(false) and slides the add
                // overlay up from the bottom, without the NAV_GRAPH_TO_INSERT_START_DEST key that
                // the selected-boundary path adds.
                10 -> {
                    EventBus.getDefault().post(ToggleState(false))
                    replaceFragment(
                        OverlayContainerFragment.newInstance(
                            Bundle().apply {
                                putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_add_virtual_boundary)
                            }
                        ),
                        "OverlayContainerFragment",
                        R.id.add_fragment_container,
                        true,
                        R.anim.slide_in_bottom,
                        -1,
                        -1,
                        R.anim.slide_out_bottom
                    )
                }
            }
        }

    private fun observeVirtualBoundaries() {
        // Each non-empty emission creates a new adapter over the emitted list and swaps it in. The
        // adapter's callback routes each toggle tap to virtualBoundaryPauseButtonClickListener.
        viewModel.virtualBoundaries.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                hideEmptyState()

                binding.recyclerViewVirtualBoundaryList.visibility = View.VISIBLE

                adapter = VirtualBoundaryListAdapter(list) { active, boundary, position ->
                    virtualBoundaryPauseButtonClickListener(active, boundary, position)
                }

                binding.recyclerViewVirtualBoundaryList.adapter = adapter

            } else {
                // An empty list shows the empty-state layout and removes the recycler view from
                // layout.
                showEmptyState()
                binding.recyclerViewVirtualBoundaryList.visibility = View.GONE
            }

            // Runs after every emission, so focus follows whichever state is now on screen.
            updateAccessibilityFocus()
        }
    }

    // ---------------------------------------------------------
    // BUSINESS LOGIC: Pause / Unpause
    // ---------------------------------------------------------
    private fun virtualBoundaryPauseButtonClickListener(active: Boolean, boundary: VirtualBoundary, position: Int) {
        // The position is stored before the comparison, so it is updated even when nothing is
        // saved.
        selectedPosition = position
        // The save and the analytics event happen only when the requested state differs from the
        // boundary's current flag. For example, active=true on a boundary that is already active
        // does nothing.
        if (boundary.active != active) {
            viewModel.saveBoundary(active, boundary)

            if (active) trackVirtualBoundaryOn(boundary.id)
            else trackVirtualBoundaryOff(boundary.id)
        }
    }

    // ---------------------------------------------------------
    // ANALYTICS
    // ---------------------------------------------------------
    private fun trackVirtualBoundaryOff(id: String?) {
        // Sends a fixed element name with the page name, the watch model, the boundary id and the
        // watch id. If watchDetail is null, the model and the watch id are sent as null.
        AnalyticsBus.getSubject().onNext(
            Scope.App.Toggle.Off(
                "checkBox_pauseUnpauseVBStatus",
                pageName.toString(),
                viewModel.watchDetail?.model,
                id,
                viewModel.watchDetail?.id
            )
        )
    }

    private fun trackVirtualBoundaryOn(id: String?) {
        // Same payload as trackVirtualBoundaryOff, wrapped in Toggle.On.
        AnalyticsBus.getSubject().onNext(
            Scope.App.Toggle.On(
                "checkBox_pauseUnpauseVBStatus",
                pageName.toString(),
                viewModel.watchDetail?.model,
                id,
                viewModel.watchDetail?.id
            )
        )
    }

    // ---------------------------------------------------------
    // UI HELPERS
    // ---------------------------------------------------------
    private fun setupTitle() {
        // The analytics element names and page fields above are built from pageName.
        pageName = getString(R.string.label_vb_list_screen)
    }

    /**
     * rootLayout is the empty-state container: showing it means the empty state is displayed.
     */
    private fun showEmptyState() { binding.rootLayout.visibility = View.VISIBLE }

    private fun hideEmptyState() { binding.rootLayout.visibility = View.GONE }

    /**
     * Returns the fully qualified class name as a fixed string.
     */
    override fun getInstabugName(): String = "com.valsaro.kids.fragments.TabVirtualBoundariesFragment"

    override fun onDestroyView() { super.onDestroyView(); }
}
