/*
 * Shows the quick tour as swipeable pages with a tab per page and turns view-model events into
 * page moves or screen changes. The layout's buttons call this fragment through its listener
 * methods, which only pass the action on to the view model. The view model then sends integer
 * codes back: 10 goes back, 11 and 12 step forward and back through the pages, 13 opens the main
 * activity and 14 goes to contact sharing. onCreateView has to run first because the setup in
 * onViewCreated uses the lateinit binding and view model.
 */
package com.valsaro.core.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.QuickTourViewModel
import com.valsaro.kids.R
import com.valsaro.kids.adapter.QuickTourAdapter
import app.databinding.TabPagerBinding

/**
 * Fragment for displaying a quick tour in a view pager.
 */
class QuickTourFragment : BaseFragment(), ContactActionListener {
    private lateinit var binding: TabPagerBinding
    private lateinit var viewModel: QuickTourViewModel

    /** Configures and sets up the view pager for this screen */
    private fun setupViewPager() {
        // The adapter is built once from the view model's items. The cast in onPageSelected relies
        // on this adapter never being replaced.
        binding.viewPager.adapter = QuickTourAdapter(viewModel.getQuickTourItems())
        // The mediator adds one tab per adapter page and keeps the tabs and pager in sync.
        // configureTab leaves each tab unchanged.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> configureTab(tab, position) }.attach()
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The view model hears about the new index first, and then the adapter moves
                    // focus into the newly shown page.
                    viewModel.updateForPage(position)
                    (binding.viewPager.adapter as QuickTourAdapter).requestInitialFocus()
                }
            },
        )
    }

    /** Tabs keep their default look */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    /** Navigates the user to the [MainActivity], finishing this flow and the activity */
    private fun navigateToMain() {
        // CLEAR_TASK together with NEW_TASK starts the main activity in a fresh task, so Back
        // cannot return to this flow.
        val navExtra = ActivityNavigator.Extras.Builder()
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .build()

        findNavController().navigate(R.id.action_QuickTourFragment_to_MainActivity, null, null, navExtra)
        // Finishing here also ends the hosting activity in case it is still running after the
        // navigation.
        activity?.finish()
    }

    /** Sets up the custom back press handler */
    private fun setupBackPressHandler() {
        // The callback is bound to the view lifecycle, so it is removed with the view. It is
        // created enabled, so every back press goes to the view model instead of the default
        // handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.returnToDashboard()
            }
        })
    }

    /** Observes events in the [ViewModel] to navigate from the screen */
    private fun observeEvents() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { onEventChanged(it) }
    }

    private fun onEventChanged(integer: Int?) {
        // Null and unrecognised codes fall through and do nothing.
        when (integer) {
            10 -> {
                navigateBack()
            }

            13 -> {
                navigateToMain()
            }

            11 -> {
                // This stops on the last page. With 3 items and currentItem 2, the check is 2 < 2,
                // so nothing moves. With no adapter the bound is -1, so the pager never advances.
                if (binding.viewPager.currentItem < (binding.viewPager.adapter?.itemCount ?: 0) - 1) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                }
            }

            12 -> {
                // This stops on the first page, so it never steps to index -1.
                if (binding.viewPager.currentItem > 0) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                }
            }

            14 -> {
                navigate(R.id.action_QuickTourFragment_to_ShareContactsWithKidFragment)
            }
        }
    }

    /**
     * Handles the next button
     */
    override fun onNext() {
        viewModel.onQuickTourSkipped()
    }

    /**
     * Edit button clicked
     */
    override fun onEdit() {
        viewModel.onQuickTourCompleted()
    }

    /**
     * Handles the view details button
     */
    override fun onViewDetails() {
        viewModel.onLearnMoreClicked()
    }

    /**
     * Handles the dismiss button
     */
    override fun onFinish() {
        viewModel.onDismissClicked()
    }

    /** Inflates the layout and creates the [ViewModel] to set with the views */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_quick_tour,
            container,
            false,
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[QuickTourViewModel::class.java]
        binding.viewModel = viewModel
        // Binding this fragment as the listener is how the layout's buttons reach onNext, onEdit,
        // onViewDetails and onFinish.
        binding.listener = this
        return binding.root
    }

    /** Sets up the observers, the view pager and the back press handler */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        setupViewPager()
        setupBackPressHandler()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.QuickTourFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
