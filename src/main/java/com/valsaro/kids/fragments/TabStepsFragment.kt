/*
 * Shows a steps screen driven by integer commands from ActivityViewModel. onCreateView inflates
 * the data-binding layout, obtains the view model and starts loading; onViewCreated then observes
 * the command LiveData and builds a three-tab Day/Week/Month graph pager. Selecting a page stores
 * its position as the view model's viewMode and asks the view model to refresh, and the redraw for
 * command 11 then styles the title, progress ring, background and trophy according to that mode.
 * Goal choices come back through the ItemCallbacks methods and go to viewModel.updateGoal. Every
 * helper reads the lateinit binding and viewModel, so they must run only after onCreateView.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ProfileTabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.TutorialPagerAdapter
import com.valsaro.kids.viewModel.ActivityViewModel
import analytics2.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import events.StepsTabVisibilityEvent

class TabStepsFragment : BaseFragment(), ItemCallbacks {

    /**
     * Both are assigned during view setup: binding in onCreateView and graphViewPager in
     * setupGraphPager. Reading either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileTabPagerBinding
    private lateinit var graphViewPager: ViewPager2

    /**
     * Assigned in onCreateView and also read in onDestroy, so it stays set for the fragment's
     * whole life, not just the view's.
     */
    lateinit var viewModel: ActivityViewModel

    private fun setupGraphPager() {
        graphViewPager = binding.viewPagerGraphs
        graphViewPager.adapter = TutorialPagerAdapter(this)
        // Swiping is disabled, so pages change only when a tab is selected through the mediator
        // below.
        graphViewPager.isUserInputEnabled = false
        graphViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The page index doubles as the view mode: 0 takes the day branch of command 11,
                // and 1 or 2 take the week/month branch.
                viewModel.viewMode = position
                viewModel.refreshDisplay()
            }
        })
    }

    private fun setupTabLayout() {
        // autoRefresh and smoothScroll are both false, so tabs are not rebuilt when the adapter
        // changes, and selecting a tab jumps to its page without animation.
        TabLayoutMediator(binding.tabLayoutGraphs, graphViewPager, false, false) { tab, position ->
            selectTabTitle(tab, position)
        }.attach()
    }

    private fun selectTabTitle(tab: TabLayout.Tab, position: Int) {
        // Index 0 is Day and 1 is Week; any other index, not only 2, is titled Month.
        tab.text = when (position) {
            0 -> getString(R.string.day)
            1 -> getString(R.string.week)
            else -> {
                getString(R.string.month)
            }
        }
    }

    private fun clearFocusAndFocusChart() {
        // Runs only with accessibility on, and moves focus from the current view to the graph
        // pager so that the screen reader lands on the chart.
        if (isAccessibilityEnabled()) {
            if (activity?.currentFocus != null) {
                activity?.currentFocus?.clearFocus()
            }
            binding.viewPagerGraphs.requestFocus()
        }
    }

    private fun showStepsGoalDialog() {
        // Demo builds get dialog 1 instead of the goal editor.
        if (!buildConfig.isDemo) {
            val editDailyGoalDialog = EditDailyStepsGoalBottomSheetDialogFragment(this)
            val bundle = Bundle()
            // The current goal is passed as a string under "STEPS_GOAL", and the tag below names
            // the dialog in the child fragment manager.
            bundle.putString("STEPS_GOAL", viewModel.dailyGoal.toString())
            editDailyGoalDialog.arguments = bundle
            editDailyGoalDialog.show(childFragmentManager, "EditDailyStepsGoalBottomSheetDialogFragment")
        } else {
            showDialog(1)
        }
    }

    private fun setupScreenTitle() {
        pageName = getString(R.string.label_steps_screen)
    }

    private fun observeSteps() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is registered again each time onViewCreated runs.
        viewModel.commands.observe(viewLifecycleOwner, { onStepsStateChanged(it) })
    }

    /**
     * A null command is ignored, and integers with no branch below do nothing.
     */
    private fun onStepsStateChanged(command: Int?) {

        if (command != null) {
            when (command) {
                10 -> {
                    val dailyGoal = viewModel.dailyGoal
                    // A zero or negative goal leaves the previous title in place. This branch
                    // prints the raw number, for example 10000 as "10000", while command 11 groups
                    // digits and prints "10,000".
                    if (dailyGoal > 0) {
                        binding.titleText.text = dailyGoal.toString()
                    }
                }
                11 -> {
                    val currentValue = viewModel.currentValue
                    // The count both selects the plural form and fills the placeholder, for
                    // example 1 gives the singular form.
                    binding.subtitleText.text =
                        resources.getQuantityString(R.plurals.step_count, currentValue, currentValue)
                    binding.captionText.text = viewModel.title

                    if (viewModel.dailyGoal > 0) {
                        binding.titleText.text =
                            String.format("%,d", viewModel.dailyGoal)
                    }

                    // A viewMode other than 0, 1 or 2 updates the texts above but changes no
                    // styling.
                    when (viewModel.viewMode) {
                        0 -> {
                            // The goal counts as met only at 100 percent or more. For example, 99
                            // keeps the gray circle, dark trophy, dark title and raised ring,
                            // while 100 switches to teal, a white trophy, white text and no
                            // elevation.
                            if (viewModel.progressPercent >= 100) {
                                binding.progressBar.setSecondaryProgress(viewModel.progressPercent)
                                binding.progressBar.elevation = 0.0F
                                binding.profileImage.background = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.bg_teal_circle
                                )
                                binding.badgeImage.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_trophy_white
                                    )
                                )
                                binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                            } else {
                                binding.progressBar.setSecondaryProgress(viewModel.progressPercent)
                                binding.progressBar.elevation = 4.0F
                                binding.profileImage.background = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.bg_gray_circle
                                )
                                binding.badgeImage.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_trophy
                                    )
                                )
                                binding.titleText.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.darkGray
                                    )
                                )
                            }
                        }
                        1,
                        2 -> {

                            // This overwrites the goal text set above with progressPercent,
                            // formatted through the goal_day_count plural.
                            binding.titleText.text =
                                resources.getQuantityString(
                                    R.plurals.goal_day_count,
                                    viewModel.progressPercent,
                                    viewModel.progressPercent
                                )
                            // Any positive value fills the ring completely, for example 3 gives a
                            // secondary progress of 100, while 0 leaves it at 0 with the gray
                            // style.
                            if (viewModel.progressPercent > 0) {
                                binding.progressBar.setSecondaryProgress(100)
                                binding.progressBar.elevation = 0.0F
                                binding.profileImage.background = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.bg_teal_circle
                                )
                                binding.badgeImage.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_trophy_white
                                    )
                                )
                                binding.titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                            } else {
                                binding.progressBar.setSecondaryProgress(viewModel.progressPercent)
                                binding.progressBar.elevation = 4.0F
                                binding.profileImage.background = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.bg_gray_circle
                                )
                                binding.badgeImage.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_trophy
                                    )
                                )
                                binding.titleText.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.darkGray
                                    )
                                )
                            }
                        }
                    }
                }
                // Command 16 opens the goal editor, or dialog 1 in demo builds, while command 13
                // always shows dialog 1.
                16 -> showStepsGoalDialog()
                13 -> showDialog(
                    1
                )
                14 -> {
                    binding.banner.visibility = View.VISIBLE
                }
                15 -> {
                    // GONE also removes the banner from the layout, not just from view.
                    binding.banner.visibility = View.GONE
                }
                // Focus moves to the chart first, and then the toggle icon and its spoken label
                // switch: a selected list view shows the graph icon with the chart-view
                // announcement, and otherwise the list icon with the list-view announcement.
                12 -> {
                    clearFocusAndFocusChart()

                    if (viewModel.listViewSelected.get()) {
                        binding.iconImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_actions_toggle_data_graph
                            )
                        )
                        binding.iconImage.announceForAccessibility(getString(R.string.steps_chartview_button))
                    } else {
                        binding.iconImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_actions_toggle_list
                            )
                        )
                        binding.iconImage.announceForAccessibility(getString(R.string.steps_listview_button))
                    }
                }
            }
        }
    }

    override fun onDismissRequested() {
        viewModel.showHourlyView()
    }

    /**
     * The selected item value becomes the new goal in the view model.
     */
    override fun onItemSelected(item: Int) {
        viewModel.updateGoal(item)
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.TabStepsFragment"
    }

    /**
     * Reading this getter has side effects: with accessibility on, every read sends a focus event
     * to the subtitle, requests focus for it and makes it focusable.
     */
    override fun getUserVisibleHint(): Boolean {
        if (isAccessibilityEnabled()) {
            binding.subtitleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            binding.subtitleText.requestFocus()
            binding.subtitleText.isFocusable = true
            binding.subtitleText.isFocusableInTouchMode = true
        }
        return super.getUserVisibleHint()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tab_steps,
            container,
            false
        )
        // The view model is scoped to this fragment and built with the base class factory.
        // loadActivity runs on each view creation, including re-creation after a back-stack
        // return.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ActivityViewModel::class.java)
        viewModel.loadActivity()
        setupScreenTitle()
        binding.viewModel = viewModel
        binding.setFragment(this)
        // This lets LiveData bound in the layout follow the view lifecycle instead of the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs when the fragment itself is destroyed, not its view, so positions survive view
        // re-creation.
        viewModel.resetPositions()
    }

    override fun onPause() {
        // Every pause posts StepsTabVisibilityEvent(true) on the default EventBus, before
        // super.onPause.
        EventBus.getDefault().post(StepsTabVisibilityEvent(true))
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userVisibleHint = false
        // The command observer is registered before the pager is set up, so it is already in place
        // when page selection triggers the first refresh.
        observeSteps()
        setupGraphPager()
        setupTabLayout()
        // One analytics event is logged each time the view is created.
        AnalyticsTracker.trackEvent("KIDS Watch-Open Steps Tab")
    }
}
