/*
 * Shows a welcome screen whose continue button goes through the view model, which answers on its
 * navigation LiveData; value 1 moves to the user terms screen and any other value is ignored.
 * Accessibility focus moves to the welcome text on each resume, but only while
 * isAccessibilityServiceActive() is true.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.WelcomeViewModel
import databinding.WelcomePageBinding

class WelcomePageFragment : BaseFragment(), WelcomePageContract {

    private lateinit var binding: WelcomePageBinding
    private lateinit var viewModel: WelcomeViewModel

    // ================= Lifecycle =================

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

        viewModel = ViewModelProvider(this, viewModelFactory)[WelcomeViewModel::class.java]

        binding.viewModel = viewModel
        binding.handler = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Running this in onResume rather than onViewCreated moves focus again every time the
        // screen returns to the foreground.
        showWelcomeUser()
    }

    // ================= UI Actions =================

    override fun onContinueClicked() {
        viewModel.onContinue()
    }

    // ================= Observers =================

    private fun observeNavigation() {

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // re-created view registers exactly one again.
        viewModel.navigation.observe(viewLifecycleOwner) { action ->

            when (action) {

                1 -> navigateTo(
                    R.id.action_WelcomePageFragment_to_UserTermsFragment
                )
            }
        }
    }

    // ================= Helpers =================

    private fun showWelcomeUser() {
        if (isAccessibilityServiceActive()) {
            focusForAccessibility(binding.textWelcomeUser)
        }
    }
}
