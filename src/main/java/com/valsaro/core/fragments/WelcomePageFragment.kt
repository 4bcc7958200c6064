/*
 * Welcome screen that binds a ResultViewModel and itself to the layout. onContinue calls
 * showLoading on the view model, and a progressEvent of 1 navigates to the user terms screen. On
 * every resume, accessibility focus is requested on the welcome text when accessibility is
 * enabled.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.ResultViewModel
import com.valsaro.kids.R
import app.databinding.WelcomePageFragmentBinding as BottomButtonsBinding

class WelcomePageFragment : BaseFragment(), ContinueListener {
    private lateinit var viewModel: ResultViewModel
    private lateinit var binding: BottomButtonsBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_welcome,
            container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[ResultViewModel::class.java]
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    private fun showWelcomeUser() {
        // Focus moves only when accessibility is on. Because this runs on each resume, returning
        // to the screen puts focus back on the welcome text.
        if (isAccessibilityEnabled()) requestFocusIfAccessible(binding.textWelcomeUser)
    }

    override fun onResume() {
        super.onResume()
        showWelcomeUser()
    }

    override fun onContinue() {
        viewModel.showLoading()
    }

    private fun observeNavigation() {
        viewModel.progressEvent.observe(viewLifecycleOwner) {
            when(it) {
                // Only code 1 navigates; other values are ignored.
                1 -> navigateTo(R.id.action_WelcomePageFragment_to_UserTermsFragment)
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
    }

    override fun getInstabugName(): String = WelcomePageFragment::class.java.name
}
