/*
 * A bottom-sheet panel that inflates a data-bound layout into itself, links a ViewPager2 of
 * kid-detail pages to a TabLayout, and sets its own height from the screen height minus fixed
 * offsets chosen by view-model state. bind must run first: it stores the view model and retry
 * listener, then shows the sheet, sizes it, wires the header click and builds the tabs. The
 * tab-selection methods click the header, which calls the retry listener, and then pick a tab by
 * index. The selected page index is kept in KidsMapViewModel.selectedPosition, where the page
 * listener compares it to decide whether to dismiss the snackbar.
 */
package com.valsaro.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.kids.R
import com.valsaro.kids.adapter.CurrentKidTabsAdapter
import com.valsaro.kids.fragments.MapFragment
import com.valsaro.kids.fragments.RetryCallback
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.viewModel.KidsMapViewModel
import app.databinding.ConstraintPanelBinding
import logging.Logger

class KidDashboardBottomSheet @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * Filled only through findCachedViewById; the shown code adds entries and never removes them.
     */
    val viewCache = mutableMapOf<Int, View>()

    private lateinit var bottomSheetTabLayout: TabLayout
    private lateinit var bottomSheetViewPager: ViewPager2
    /**
     * Assigned in bind; a header click or any tab-selection method before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventListener: RetryCallback

    var binding: ConstraintPanelBinding? = null

    init {
        // attachToParent is true, so the inflated views become children of this layout and
        // findViewById on this view can reach them.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(ctx),
            R.layout.item_kid_dashboard_bottom_sheet, this, true
        )
    }

    private fun getStringRes(resId: Int): String {
        return this@KidDashboardBottomSheet.resources.getString(resId)
    }

    /**
     * Height is set while the view model from bind is already present, because updateSheetHeight
     * reads it and does nothing if it is missing.
     */
    private fun showContent(fragmentInject: MapFragment) {
        visibility = View.VISIBLE
        updateSheetHeight()
        setupHeaderClickListener()
        setupTabsAndPager(fragmentInject)
    }

    private fun setupTabsAndPager(fragmentInject: MapFragment) {
        // The double-bang throws NullPointerException if either the tabs container or the pager
        // inside it is absent.
        bottomSheetViewPager = findCachedViewById(R.id.layout_bottom_sheet_tabs)?.findViewById(R.id.viewPager_content)!!
        bottomSheetViewPager.adapter = CurrentKidTabsAdapter(fragmentInject)

        bottomSheetTabLayout = findCachedViewById(R.id.layout_bottom_sheet_tabs)?.findViewById(R.id.tabLayout_content)!!
        // Without a current kid the mediator is never attached, so the tabs get no titles and do
        // not follow the pager.
        if (getCurrentlySelectedKid() != null) {
            TabLayoutMediator(bottomSheetTabLayout, bottomSheetViewPager) { tab, position ->
                configureTabTitle(tab, position)
            }.attach()
        }

        val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val selectedPosition = KidsMapViewModel.selectedPosition
                // The snackbar is dismissed on the first selection or on a move to another page;
                // reselecting the same page keeps it. With a stored position of 2, selecting 2
                // keeps the snackbar, while selecting 3 dismisses it.
                if (selectedPosition == null || selectedPosition != position) {
                    SnackbarHelper.dismissSnackBar()
                }
                KidsMapViewModel.selectedPosition = position
                val viewModel = binding?.viewModel
                viewModel?.showBottomSheetDetail()
            }
        }

        bottomSheetViewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    private fun setHeightForWaitingForDeviceToReportLive(isDeviceControlsEnable: Boolean) {
        // If _100dp resolves to 300 px and _72dp to 216 px on a 2400 px screen, the height is 2100
        // px with controls disabled and 1884 px with them enabled.
        val offset = if (!isDeviceControlsEnable) {
            resources.getDimensionPixelSize(R.dimen._100dp)
        } else {
            resources.getDimensionPixelSize(R.dimen._100dp) + resources.getDimensionPixelSize(R.dimen._72dp)
        }
        val sheetLayoutParams = this.layoutParams

        val maxHeight = (this.resources.displayMetrics.heightPixels) - offset

        sheetLayoutParams.height = maxHeight
        this.layoutParams = sheetLayoutParams
    }

    /**
     * Positions 0 to 4 get fixed titles, and any higher position gets the history title; the
     * select methods rely on 0 for steps, 1 for tasks and 2 for school mode.
     */
    private fun configureTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.setText(
            when (position) {
                0 -> getStringRes(R.string.tab_title_steps)
                1 -> getStringRes(R.string.tab_title_tasks)
                2 -> getStringRes(R.string.tab_title_school_mode)
                3 -> getStringRes(R.string.tab_title_alarms)
                4 -> getStringRes(R.string.tab_title_virtual_boundaries)
                else -> getStringRes(R.string.tab_title_history)
            }
        )
    }

    fun isZeroOrNegative(value: Float) = value <= 0f

    /**
     * Gives the same height as the disabled-controls case of the waiting-for-device sizing.
     */
    private fun setCollapsedHeight() {
        val sheetLayoutParams = this.layoutParams
        sheetLayoutParams.height = resources.displayMetrics.heightPixels - this.resources.getDimensionPixelSize(R.dimen._100dp)
        this.layoutParams = sheetLayoutParams
    }

    private fun setupHeaderClickListener() {
        binding?.layout?.setOnClickListener { view ->
            onHeaderClick(view)
        }
    }

    private fun onHeaderClick(view: View) {
        eventListener.onRetry()
    }

    fun updateSheetHeight() {
        // When the view model or the waiting flag is null, neither branch changes the height.
        if (binding?.viewModel?.isCurrentKidLocating() == true) {
            setCollapsedHeight()
        } else {
            // Not live: the height follows whether the kid is waiting for the device to report.
            binding?.viewModel?.isWaitingForDeviceToReport()?.let { setHeightForWaitingForDeviceToReportLive(it) }
        }
    }

    fun displaySchoolModeTab() {
        Logger.log("expandBottomSheetAndDisplaySchoolModeTab")
        // performClick runs the header listener, so the retry callback fires before the tab
        // changes.
        binding?.layout?.performClick()
        bottomSheetTabLayout.getTabAt(2)?.select()
    }

    fun selectSchoolModeTab() {
        Logger.log("expandBottomSheetAndSelectSchoolModeTab")
        binding?.layout?.performClick()
        bottomSheetTabLayout.getTabAt(2)?.select()
        // Differs from displaySchoolModeTab only in this reset of the location request.
        binding?.viewModel?.setCurrentKidLocationRequest(false)
    }

    fun selectStepsTab() {
        Logger.log("expandBottomSheetAndSelectStepsTab")
        binding?.layout?.performClick()
        bottomSheetTabLayout.getTabAt(0)?.select()
        binding?.viewModel?.setCurrentKidLocationRequest(false)
    }

    fun getCurrentlySelectedKid(): KidsWatchDetail? {
        return binding?.viewModel?.currentKid
    }

    fun selectTaskTab() {
        Logger.log("expandBottomSheetAndSelectTaskTab")
        binding?.layout?.performClick()
        bottomSheetTabLayout.getTabAt(1)?.select()
        binding?.viewModel?.setCurrentKidLocationRequest(false)
    }

    fun setOverlayVisible(isOverlayVisible: Boolean) {
        // The flag works in reverse: true hides the image and false shows it.
        binding?.image?.visibility = if (isOverlayVisible) View.GONE else View.VISIBLE
    }

    fun setTabsVisible(isTabsVisible: Boolean) {
        binding?.let {
            // Also reversed: true hides both the tab layout and the divider view found under
            // binding.divider.
            it.divider.findViewById<TabLayout>(R.id.tabLayout_content).visibility =
                if (isTabsVisible) View.GONE else View.VISIBLE
        }
        binding?.let {
            it.divider.findViewById<View>(R.id.divider).visibility =
                if (isTabsVisible) View.GONE else View.VISIBLE
        }
    }

    fun setBackGroundToSlidingDrawer(visible: Boolean) {
        // true gives both layouts flat white backgrounds; false puts back the rounded-top drawable
        // on the main layout and the shadow drawable on the inner layout.
        if (visible) {
            ((findCachedViewById(R.id.sliding_panel) as KidDashboardBottomSheet).findCachedViewById(R.id.mainLayout) as ConstraintLayout)
                .setBackgroundColor(context.getColor(R.color.white))
            ((findCachedViewById(R.id.sliding_panel) as KidDashboardBottomSheet).findCachedViewById(R.id.innerLayout) as ConstraintLayout)
                .setBackgroundColor(context.getColor(R.color.white))
        } else {
            ((findCachedViewById(R.id.sliding_panel) as KidDashboardBottomSheet).findCachedViewById(R.id.mainLayout) as ConstraintLayout)
                .setBackgroundResource(R.drawable.bg_white_rounded_top_corners)
            ((findCachedViewById(R.id.sliding_panel) as KidDashboardBottomSheet).findCachedViewById(R.id.innerLayout) as ConstraintLayout)
                .setBackgroundResource(R.drawable.bg_shadow_above_bottomsheet_view)
        }
    }

    fun bind(mapFragment: MapFragment, mapViewModel: KidsMapViewModel, eventListener: RetryCallback) {
        // The view model is set before showContent, because both the height logic and the check
        // for a current kid read it.
        binding?.viewModel = mapViewModel
        this.eventListener = eventListener
        showContent(mapFragment)
    }

    fun setSwipeEnabled(isEnabled: Boolean) {
        // Throws if called before bind, since the pager is assigned only in setupTabsAndPager.
        bottomSheetViewPager.isUserInputEnabled = isEnabled
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedViewById(resId: Int): View? {
        // A lookup that returns null is not stored, so the search runs again on the next call.
        return viewCache[resId] ?: findViewById<View?>(resId).also {
            if (it != null) viewCache[resId] = it
        }
    }
}
