/*
 * Hosts a ViewPager2 of tutorial pages, with a tab indicator, and a top sheet whose find-my-watch
 * button and spacer follow the view model. Clicks, close and back presses are sent to
 * TutorialViewModel, which answers with numbers on two LiveData streams. On dialogEvent, 10 to 15
 * jump to pages 0 to 5. On stepEvent, 21 and 22 move forward or back within the page bounds, and
 * 20 or 23 posts ToggleState(true) on EventBus and navigates back. Every page change, whether
 * swiped or set from code, is reported to the view model through applyTutorialStep. With
 * accessibility on, focus then moves to the back button.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Space
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.TutorialAdapter
import com.valsaro.kids.viewModel.TutorialViewModel
import app.viewext.setGone
import app.viewext.setVisible
import app.databinding.DashboardBindingBase
import events2.ToggleState
import org.greenrobot.eventbus.EventBus

class TutorialChildFragment : BaseFragment(), TaskScreenCallbacks {

    private lateinit var binding: DashboardBindingBase
    private lateinit var viewModel: TutorialViewModel

    // Moves focus to the nav button when accessibility is enabled
    private fun focusNavButton() {
        if (isAccessibilityEnabled()) {
            // Focus is cleared from the top sheet and the pager first, so neither one keeps it
            // once the back button asks for it.
            binding.topSheetChildDashboard.clearFocus()
            binding.viewPager.clearFocus()

            binding.backButton.apply {
                // Without focusable-in-touch-mode, requestFocus fails while the device is in touch
                // mode.
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    private fun updateTopSheet() {
        // The check is against true, so a null answer counts as not supported and hides both the
        // button and the spacer.
        if (viewModel.isFindMyWatchSupported() == true) {
            (binding.topSheetChildDashboard.findViewById<View>(R.id.button_find_my_watch_top_sheet) as ImageButton).setVisible()
            (binding.topSheetChildDashboard.findViewById<View>(R.id.space_before_FMW) as Space).setVisible()
        } else {
            (binding.topSheetChildDashboard.findViewById<View>(R.id.button_find_my_watch_top_sheet) as ImageButton).setGone()
            (binding.topSheetChildDashboard.findViewById<View>(R.id.space_before_FMW) as Space).setGone()
        }
    }

    private fun setupPager() {
        // The adapter must be set before the TabLayoutMediator is attached, because attaching
        // without an adapter throws.
        binding.viewPager.adapter = TutorialAdapter(viewModel.buildTutorialItems())
        // The empty lambda gives the tabs no text or icon, so they only track page count and
        // selection.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Also fires for setCurrentItem calls from the event observers, so jumps and
            // next/previous steps also reach applyTutorialStep.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.applyTutorialStep(position)
                focusNavButton()
            }
        })
    }

    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back emits step 20, which observePagerNavigation handles like 23: it posts
                    // ToggleState(true) and leaves.
                    viewModel.emitStep20()
                }
            })
    }

    // Events 10 to 15 select the tutorial pages 0 to 5
    private fun observeTabSelection() {
        viewModel.dialogEvent.observe(viewLifecycleOwner) { pos ->
            when (pos) {
                // The second argument turns on smooth scrolling. Values outside 10 to 15 do
                // nothing.
                10 -> binding.viewPager.setCurrentItem(0, true)
                11 -> binding.viewPager.setCurrentItem(1, true)
                12 -> binding.viewPager.setCurrentItem(2, true)
                13 -> binding.viewPager.setCurrentItem(3, true)
                14 -> binding.viewPager.setCurrentItem(4, true)
                15 -> binding.viewPager.setCurrentItem(5, true)
            }
        }
    }

    private fun observePagerNavigation() {
        viewModel.stepEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Advances only when a later page exists. With 6 pages, index 5 stays on 5. With
                // no adapter the limit is -1, so nothing moves.
                21 -> if (binding.viewPager.currentItem < (binding.viewPager.adapter?.itemCount ?: 0) - 1) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                }
                // Goes back only when the current page is after the first one.
                22 -> if (binding.viewPager.currentItem > 0) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                }
                20, 23 -> {
                    // The event is posted before navigateBack, while the fragment is still
                    // attached.
                    EventBus.getDefault().post(ToggleState(true))
                    navigateBack()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_tutorial, container, false)
        // The view model is scoped to this fragment, so the page clicks, back press and observers
        // all share one instance.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(TutorialViewModel::class.java)
        binding.viewModel = viewModel
        binding.handler = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and the back handler are bound to viewLifecycleOwner, so they are added again
        // for each new view and removed with it.
        observePagerNavigation()
        observeTabSelection()
        setupPager()
        registerBackHandler()
        updateTopSheet()
    }

    /**
     * The binding's actions: the page clicks show pages 1 to 5, then done, previous
     * and next. Showing page N emits dialog event 10+N, which observeTabSelection maps to page
     * N. For example, onPage3Click gives 13, which gives page 3.
     */
    override fun onPage1Click() {
        viewModel.emitDialog11()
    }

    override fun onPage5Click() {
        viewModel.emitDialog15()
    }

    override fun onDoneClick() {
        viewModel.emitStep23Repeat()
    }

    /**
     * Previous and next only ask the view model for a move. The bounds checks in
     * observePagerNavigation decide whether the page changes.
     */
    override fun onPreviousClick() {
        viewModel.emitStep22()
    }

    override fun onNextClick() {
        viewModel.emitStep21()
    }

    override fun onClose() {
        // Close emits 23, which posts ToggleState(true) and navigates back, as back's 20 does.
        viewModel.emitStep23()
    }

    override fun onPage2Click() {
        viewModel.emitDialog12()
    }

    override fun onPage3Click() {
        viewModel.emitDialog13()
    }

    override fun onPage4Click() {
        viewModel.emitDialog14()
    }

    override fun getInstabugName(): String = "com.valsaro.kids.fragments.TutorialChildFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
