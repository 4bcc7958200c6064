/*
 * Provides a kid-dashboard bottom sheet whose layout is inflated and attached in the constructor.
 * It stays inert until initialize sets the view model and event listener and calls
 * showBottomSheet. showBottomSheet sizes the sheet, wires the header click, and connects a
 * ViewPager2 to a TabLayout. Page changes are written to the shared
 * KidDashboardViewModel.selectedTabPosition and reported to the view model. The expand methods
 * click the header, which forwards to the listener, and then select a tab by index.
 */
package com.valsaro.kids.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.kids.R
import com.valsaro.kids.ViewIds
import com.valsaro.kids.adapter.ConnectivityListener
import com.valsaro.kids.fragments.MapEventListener
import com.valsaro.kids.fragments.MapFragment
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.KidDashboardViewModel
import databinding.ItemKidDashboardBottomSheetBinding
import logging.AppLogger

class KidDashboardBottomSheet @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(ctx, attrs, defStyle) {

    /**
     * Both are lateinit and assigned in setupViewPager, so setSwipeEnabled and the expand methods
     * throw if called before initialize.
     */
    private lateinit var bottomSheetTabLayout: TabLayout
    private lateinit var bottomSheetViewPager: ViewPager2
    /**
     * Set in initialize; a header click before that throws.
     */
    private lateinit var eventListener: MapEventListener

    //Caching for Reusable View Techniques
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Inflated with attachToParent true, so the layout is already a child once construction ends.
     */
    var binding: ItemKidDashboardBottomSheetBinding? = null

    init {
        binding = (DataBindingUtil.inflate(
            LayoutInflater.from(ctx), R.layout.item_kid_dashboard_bottom_sheet, this, true
        ) as ItemKidDashboardBottomSheetBinding)

    }

    private fun getStringFromRes(resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * The view model must already be bound, because updateHeight and the tab mediator both read
     * it.
     */
    private fun showBottomSheet(mapFragment: MapFragment) {
        visibility = View.VISIBLE
        updateHeight()
        setupHandleClick()
        setupViewPager(mapFragment)
    }

    private fun setupViewPager(mapFragment: MapFragment) {
        // Setup ViewPager2 and the ViewPagerAdapter
        bottomSheetViewPager =
            findCachedView(ViewIds.layout_bottom_sheet_tabs)!!.findViewById(ViewIds.viewPager_content)
        bottomSheetViewPager.adapter = ConnectivityListener(mapFragment)

        // TabLayout setup
        bottomSheetTabLayout =
            findCachedView(ViewIds.layout_bottom_sheet_tabs)!!.findViewById(ViewIds.tabLayout_content)
        // With no selected kid, no mediator is attached, so the tabs get no titles from
        // setTabTitle and are not linked to the pager.
        if (currentlySelectedKid != null) {
            TabLayoutMediator(bottomSheetTabLayout, bottomSheetViewPager, { tab, position ->
                setTabTitle(
                    tab, position
                )
            }).attach()
        }
        bottomSheetViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The snackbar is dismissed only when the page differs from the stored position.
                // For example, with 1 stored, selecting page 3 dismisses it, while reselecting
                // page 1 does not. Both branches store the new position.
                val selectedTabPosition = KidDashboardViewModel.selectedTabPosition
                KidDashboardViewModel.selectedTabPosition = if (
                    selectedTabPosition == null ||
                    selectedTabPosition.toInt() != position
                ) {
                    SnackbarUtil.dismiss()
                    position
                } else {
                    position
                }
                // The view model is notified after the new position has been stored.
                binding?.viewModel?.onTabSelected()
            }
        })
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // The expand methods select tabs by these indices: 0 steps, 1 tasks, 2 school mode. Any
        // position past 4 gets the history title.
        when (position) {
            0 -> tab.setText(getStringFromRes(R.string.tab_title_steps))
            1 -> tab.setText(getStringFromRes(R.string.tab_title_tasks))
            2 -> tab.setText(getStringFromRes(R.string.tab_title_school_mode))
            3 -> tab.setText(getStringFromRes(R.string.tab_title_alarms))
            4 -> tab.setText(getStringFromRes(R.string.tab_title_virtual_boundaries))
            else -> tab.setText(getStringFromRes(R.string.tab_title_history))
        }
    }

    private fun setFullHeight() {
        // Set height to be the full height minus a margin
        this.layoutParams!!.height =
            resources.displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen._100dp)
        // Reassigning layoutParams requests a relayout so the new height takes effect. The !!
        // requires the view to already have params from its parent.
        this.layoutParams = this.layoutParams
    }

    /**
     * Only views that are found get cached, so a missing id is searched again on each call.
     * Nothing here removes entries.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun setupHandleClick() {
        binding?.header?.setOnClickListener { view -> onHandleClicked(view) }
    }

    /**
     * True for zero or any negative offset.
     */
    fun isSlideOffsetAtZero(offset: Float): Boolean {
        return offset <= 0
    }

    /**
     * Looks up bottom_sheet and casts it to this class, so that id must resolve to a
     * KidDashboardBottomSheet; findViewById also matches this view itself. With TalkBack on, both
     * panels get plain white. Otherwise they get the rounded and shadow drawables.
     */
    fun setBackGroundToSlidingDrawer(isTalkBackEnabled: Boolean) {
        if (isTalkBackEnabled) {
            ((findCachedView(ViewIds.bottom_sheet) as KidDashboardBottomSheet).findCachedView(
                ViewIds.bottom_sheet_content
            ) as ConstraintLayout).setBackgroundColor(
                this.context.getColor(
                    R.color.white
                )
            )
            ((findCachedView(ViewIds.bottom_sheet) as KidDashboardBottomSheet).findCachedView(
                ViewIds.bottom_sheet_shadow
            ) as ConstraintLayout).setBackgroundColor(
                this.context.getColor(
                    R.color.white
                )
            )
        } else {
            ((findCachedView(ViewIds.bottom_sheet) as KidDashboardBottomSheet).findCachedView(
                ViewIds.bottom_sheet_content
            ) as ConstraintLayout).setBackgroundResource(
                R.drawable.bg_white_rounded_top_corners
            )
            ((findCachedView(ViewIds.bottom_sheet) as KidDashboardBottomSheet).findCachedView(
                ViewIds.bottom_sheet_shadow
            ) as ConstraintLayout).setBackgroundResource(
                R.drawable.bg_shadow_above_bottomsheet_view
            )
        }
    }

    private fun onHandleClicked(view: View) {
        eventListener.onBottomSheetHandleClicked()
    }

    /**
     * The sheet is the screen height minus 100dp, with a further 72dp taken off while waiting for
     * the device. For example, 2000 − (300 + 216) = 1484 px where those dimensions resolve to 300
     * and 216 px.
     */
    private fun setHeightForWaitingForDeviceToReportLive(isWaitingForDeviceToReportLive: Boolean) {
        var dimensionAdjustment = 0
        if (isWaitingForDeviceToReportLive) {
            dimensionAdjustment =
                resources.getDimensionPixelSize(R.dimen._100dp) + resources.getDimensionPixelSize(
                    R.dimen._72dp
                )
        } else {
            dimensionAdjustment = resources.getDimensionPixelSize(R.dimen._100dp)
        }
        this.layoutParams!!.height =
            resources.displayMetrics.heightPixels - dimensionAdjustment
        this.layoutParams = this.layoutParams
    }

    /**
     * performClick on the header runs onHandleClicked, which calls the event listener. Unlike
     * expandAndSelectSchoolModeTab, this leaves the auto-expand flag unchanged.
     */
    fun expandAndShowSchoolModeTab() {
        AppLogger.log("expandBottomSheetAndDisplaySchoolModeTab")
        binding?.header?.performClick()
        bottomSheetTabLayout.getTabAt(2)?.select()
    }

    /**
     * Passing true hides the tab strip and shows the divider; passing false does the reverse.
     */
    fun setTabsVisibility(visibility: Boolean) {
        binding?.let { it.tabsLayout.findViewById<TabLayout>(ViewIds.tabLayout_content).visibility = if (visibility) View.GONE else VISIBLE }
        binding?.let { it.tabsLayout.findViewById<View>(ViewIds.tabs_divider).visibility = if (visibility) VISIBLE else View.GONE }
    }

    /**
     * Without a bound view model, this leaves the height as it is.
     */
    fun updateHeight() {
        val mapViewModel = binding?.viewModel
        if (mapViewModel != null) {
            if (mapViewModel.isDeviceLive()) {
                setFullHeight()
            } else {
                binding?.viewModel?.let {
                    setHeightForWaitingForDeviceToReportLive(it.isWaitingForDeviceToReportLive())
                }
            }
        }
    }

    /**
     * The view model is bound before showBottomSheet because sizing and tab setup read it.
     */
    fun initialize(
        mapFragment: MapFragment, mapViewModel: KidDashboardViewModel,
        eventListener: MapEventListener
    ) {
        binding?.viewModel = mapViewModel
        this.eventListener = eventListener
        showBottomSheet(mapFragment)
    }

    fun setSwipeEnabled(isEnabled: Boolean) {
        bottomSheetViewPager.setUserInputEnabled(isEnabled)
    }

    fun expandAndSelectStepsTab() {
        AppLogger.log("expandBottomSheetAndSelectStepsTab")
        binding?.header?.performClick()
        bottomSheetTabLayout.getTabAt(0)?.select()
        // Auto-expand is cleared after the tab is chosen.
        binding?.viewModel?.setAutoExpand(false)
    }

    fun expandAndSelectTasksTab() {
        AppLogger.log("expandBottomSheetAndSelectTaskTab")
        binding?.header?.performClick()
        bottomSheetTabLayout.getTabAt(1)?.select()
        binding?.viewModel?.setAutoExpand(false)

    }

    fun expandAndSelectSchoolModeTab() {
        AppLogger.log("expandBottomSheetAndSelectSchoolModeTab")

        binding?.header?.performClick()
        bottomSheetTabLayout.getTabAt(2)?.select()
        binding?.viewModel?.setAutoExpand(false)

    }

    /**
     * Passing true hides the handle image.
     */
    fun setHandleVisibility(visibility: Boolean) {
        binding?.handleImage?.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    /**
     * Null until initialize binds a view model.
     */
    val currentlySelectedKid: KidsWatchDetail?
        get() = binding?.viewModel?.getSelectedKid()
}
