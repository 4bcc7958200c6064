/*
 * Runs a two-page tutorial pager for the virtual boundary screen and keeps two boundary tutorial
 * views, the start icon tint and accessibility focus in step with the selected page. The
 * fragment-scoped view model is bound into the layout. Its highlightStep and tipStep LiveData
 * values drive page changes and back navigation in the fragment. Task callbacks and the back
 * button only call view-model methods. onViewCreated registers both observers, then positions the
 * radius labels, then attaches the pager and back handler, so the view model must already be set
 * in onCreateView.
 */
package com.valsaro.kids.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.databinding.TabbedMapBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.VirtualBoundaryTutorialAdapter
import com.valsaro.kids.viewModel.MapTutorialViewModel

class TutorialVirtualBoundaryFragment : BaseFragment(), TaskActionListener {

    private lateinit var binding: TabbedMapBinding
    private lateinit var viewModel: MapTutorialViewModel

    private fun setupPager() {
        binding.pager.adapter = VirtualBoundaryTutorialAdapter(viewModel.tipItems)

        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The view model gets every selected page index, including the first page selected
                // when the adapter is attached.
                viewModel.applyStepState(position)

                // Page 1 gets the primary tint; any other page, such as 0, gets white.
                val iconColor =
                    requireContext().getColor(if (position == 1) R.color.colorPrimary else R.color.white)

                binding.inputLayout.setStartIconTintList(
                    ColorStateList.valueOf(iconColor)
                )

                // INVISIBLE rather than GONE keeps the hidden tutorial laid out, so its one-shot
                // label listener still sees real sizes.
                if (position == 1) {
                    binding.firstTutorial.visibility = View.VISIBLE
                    binding.secondTutorial.visibility = View.INVISIBLE
                } else {
                    binding.firstTutorial.visibility = View.INVISIBLE
                    binding.secondTutorial.visibility = View.VISIBLE
                }

                // firstButton is focused whatever page is selected.
                focusButtonOnPage(binding.firstButton)
            }
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        //no-op
    }

    /**
     * Radius is half the screen width minus a small margin and half the label drawable's width, so
     * the label stays on screen. Example: width 1080, margin 16px, drawable 200px gives 540 - 16 -
     * 100 = 424. With no activity the metrics keep width 0 and the result is negative.
     */
    private fun computeRadius(): Float {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_virtual_boundary_tutorial_radius_label
        )
        // Both halvings are integer divisions, so an odd width such as 1081 halves to 540.
        return width / 2 - resources.getDimension(R.dimen.margin_small) - (drawable?.intrinsicWidth ?: 0) / 2
    }

    private fun setupTopLabelBoundary() {
        binding.firstTutorial.run {
            radius = computeRadius()
            setTutorialRadiusLabel(300.0, false)
            // Listen for layout changes
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is captured here because inside the run block below, this means
                    // the tutorial view.
                    val listener = this
                    binding.firstTutorial.run {
                        // Remove listener immediately
                        viewTreeObserver?.removeOnGlobalLayoutListener(listener)

                        // Only the first child is moved, and it must be a TextView. Its centre is
                        // placed radius pixels right of the view's centre and vertically centred.
                        // Example: view width 800, radius 300, child width 120 gives x = 400 + 300
                        // - 60 = 640.
                        if (childCount > 0) {
                            val childView = getChildAt(0) as TextView
                            childView.x = (width / 2) + (radius - childView.width / 2)
                            childView.y = (height / 2 - childView.height / 2).toFloat()
                        }
                    }
                }
            })
        }
    }

    /**
     * Mirrors the top label setup for secondTutorial and passes true instead of false to
     * setTutorialRadiusLabel.
     */
    private fun setupBottomLabelBoundary() {
        binding.secondTutorial.run {
            radius = computeRadius()
            setTutorialRadiusLabel(300.0, true)
            // Listen for layout changes
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val listener = this
                    binding.secondTutorial.run {
                        // Remove listener immediately
                        viewTreeObserver?.removeOnGlobalLayoutListener(listener)

                        if (childCount > 0) {
                            val childView = getChildAt(0) as TextView
                            childView.x = (width / 2) + (radius - childView.width / 2)
                            childView.y = (height / 2 - childView.height / 2).toFloat()
                        }
                    }
                }
            })
        }
    }

    /**
     * Back presses go to showBoundaryTip instead of the default back action. The callback is tied
     * to the view lifecycle, so it is dropped with the view.
     */
    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.showBoundaryTip()
                }
            }
        )
    }

    /**
     * Only values 10 and 11 move the pager, to page 1 and page 0. Other values are ignored.
     */
    private fun observePageChange() {
        viewModel.highlightStep.observe(viewLifecycleOwner, Observer { page ->
            when (page) {
                10 -> binding.pager.setCurrentItem(1, true)
                11 -> binding.pager.setCurrentItem(0, true)
            }
        })
    }

    /**
     * Steps 20 and 23 both leave the screen. Step 21 advances only below the last page. Step 22
     * goes back only above page 0. With no adapter the item count is 0, so 21 never advances.
     */
    private fun observeNavigation() {
        viewModel.tipStep.observe(viewLifecycleOwner, Observer { step ->
            when (step) {
                20 -> navigateBack()
                21 -> {
                    val currentItem = binding.pager.currentItem
                    if (currentItem < (binding.pager.adapter?.itemCount ?: 0) - 1) {
                        binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
                    }
                }
                22 -> {
                    val currentItem = binding.pager.currentItem
                    if (currentItem > 0) {
                        binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
                    }
                }
                23 -> navigateBack()
            }
        })
    }

    /**
     * Each task callback forwards to exactly one view-model method and touches no view state.
     */
    override fun onTaskOpened() {
        viewModel.showSearchBarTip()
    }

    override fun onTaskClosed() {
        viewModel.showHighlightEnd()
    }

    override fun onTaskSaved() {
        viewModel.showSearchTip()
    }

    override fun onTaskDeleted() {
        viewModel.showHighlightStart()
    }

    override fun onTaskShared() {
        viewModel.showSearchBoxTip()
    }

    override fun onTaskSelected() {
        viewModel.showMoveMapTip()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_virtual_boundary_tutorial,
                container,
                false
            )

        // The view model is scoped to this fragment, so it is created anew for each fragment
        // instance.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(MapTutorialViewModel::class.java)

        with(binding) {
            viewModel = this@TutorialVirtualBoundaryFragment.viewModel
            fragment = this@TutorialVirtualBoundaryFragment
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNavigation()
        observePageChange()

        // Both label listeners are registered before the pager adapter is set, so they are in
        // place before the first layout pass that positions the labels.
        setupBottomLabelBoundary()
        setupTopLabelBoundary()
        setupPager()
        registerBackHandler()
    }

    /**
     * Ensure focus to continue to navigate with accessibility.
     * */
    private fun focusButtonOnPage(focusButton: View) {
        if (isAccessibilityEnabled()) {
            // Focusable in touch mode is required for requestFocus to take effect while the device
            // is in touch mode.
            focusButton.isFocusableInTouchMode = true
            focusButton.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the class's fully qualified name as a fixed string.
     */
    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.TutorialVirtualBoundaryFragment"
}
