/*
 * Shows the help screen and hands every user action (back button, system back, FAQ and contact
 * support taps) to HelpViewModel, then turns the view model's numbered events into navigation.
 * Code 1 goes back, and code 2 opens the web-view loader screen with the event's Bundle.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HelpViewModel
import dl.HelpFragmentBinding

class HelpFragment : BaseFragment(), HelpView {

    private lateinit var binding: HelpFragmentBinding
    private lateinit var viewModel: HelpViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false)
        // The view model has to exist before registerBackHandler and observeViewModel run, because
        // both of them use it.
        viewModel = ViewModelProvider(this, getViewModelFactory()).get(HelpViewModel::class.java)
        registerBackHandler()
        observeViewModel()
        this.binding.view = this
        this.binding.viewModel = viewModel
        return binding.root
    }

    /**
     * Registers callback for OnBackPressed
     */
    private fun registerBackHandler() {
        this.activity?.let {
            // The callback is tied to viewLifecycleOwner, so it is removed with the view. Because
            // it is enabled from the start, it replaces the default back behaviour and lets the
            // view model decide.
            it.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.back()
                }
            })
        }
    }

    private fun observeViewModel() {
        viewModel.events.observe(viewLifecycleOwner, this::handleHelpEvent)
    }

    /**
     * The first value of the pair is the event code and the second is an optional payload. Codes
     * other than 1 and 2 are ignored.
     */
    private fun handleHelpEvent(eventPair: Pair<Int, Any?>) {
        when (eventPair.first) {
            1 -> {
                navigateBack()
            }
            2 -> {
                navigateTo(
                    R.id.action_HelpFragment_to_WebViewLoaderFragment,
                    eventPair.second as Bundle?
                )
            }
        }
    }

    override fun onBackClicked() {
        viewModel.back()
    }

    override fun onFaqClicked() {
        viewModel.openFaq()
    }

    override fun onContactSupportClicked() {
        viewModel.contactSupport()
    }

}
