/*
 * Shows a three-page value props pager with an "n of 3" tab indicator, and opens login once the
 * view model emits advance event 1. It logs the Get started button click before starting login and
 * finishes this activity afterwards. onCreate binds the view model to the layout before observing
 * it and building the pager.
 */
package com.valsaro.core.activity

import app.adapters.InvitePagerAdapter
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.viewModel.ValuePropsViewModel
import com.valsaro.core.views.CustomTabLayout
import com.valsaro.kids.R
import app.databinding.ValuePropsActivityBinding

/**
 * ValuePropsActivity
 *
 * Shows the value props pager and moves on to login when the
 * view model reports the "Get started" event.
 */
class ValuePropsActivity : BaseActivity() {

    private lateinit var binding: ValuePropsActivityBinding

    private lateinit var viewModel: ValuePropsViewModel

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun setupViewPager() {
        val adapter = InvitePagerAdapter(this)
        // The adapter goes on the binding's pager, while the tab mediator looks up
        // view_sliding_indicator and view_slider by id; attach then creates one tab per page of
        // view_slider.
        binding.pager.adapter = adapter
        TabLayoutMediator(
            findViewById<CustomTabLayout>(R.id.view_sliding_indicator),
            findViewById<ViewPager2>(R.id.view_slider),
        ) { tab, position ->
            formatTabTitle(tab, position)
        }.attach()
    }

    private fun formatTabTitle(tab: TabLayout.Tab, position: Int) {
        // The zero-based position becomes a one-based label with a fixed total: position 0 gives
        // "1 of 3", and position 2 gives "3 of 3".
        tab.text = "${position + 1} of 3"
    }

    private fun observeFinishEvent() {
        viewModel.advanceEvent.observe(this) { state ->
            when (state) {

                // Navigate to login
                1 -> {
                    // Logged before navigateToLogin so the click is recorded while this screen is
                    // still current.
                    logButtonClickEvent(
                        getString(R.string.value_props_screen),
                        R.id.button_get_started
                    )
                    navigateToLogin()
                }
            }
        }
    }

    /**
     * Only valid after onCreate has set the lateinit binding.
     */
    override fun getConstraintLayout(): ConstraintLayout {
        return binding.constraintLayoutRootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_value_props)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ValuePropsViewModel::class.java)
        binding.setViewModel(viewModel)
        logNavigationEnter()
        observeFinishEvent()
        setupViewPager()
    }
}
