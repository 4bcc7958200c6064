/*
 * Shows the help screen from the fragment_help layout and turns events from SettingsHelpViewModel
 * into navigation. Every exit path, including the system back button and onLoad, goes through
 * viewModel.navigateBack() rather than navigating directly. The view model answers with a
 * navigation event that handleNavigationEvent acts on. The view model, the fragment and
 * viewLifecycleOwner are all handed to the binding, so the layout can read them.
 */
package com.valsaro.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.TextToolbarBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.SettingsHelpViewModel
import com.valsaro.kids.R

class HelpFragment : BaseFragment(), LifecycleListener {

    private lateinit var binding: TextToolbarBinding
    private lateinit var viewModel: SettingsHelpViewModel

    /**
     * Each event is a pair of an event type and optional navigation arguments. The observer is
     * tied to the view lifecycle, so it is dropped when the view is destroyed.
     */
    private fun observeNavigation() {
        viewModel.navigationEvent
            .observe(viewLifecycleOwner) { event: Pair<Int, Bundle?> ->
                handleNavigationEvent(event.first, event.second)
            }
    }

    /**
     * Type 2 opens the web view loader and passes the bundle along; type 1 pops this screen. Any
     * other type is ignored.
     */
    private fun handleNavigationEvent(eventType: Int, args: Bundle?) {
        if (eventType == 2) {
            navigate(R.id.action_HelpFragment_to_WebViewLoaderFragment, args)
        } else if (eventType == 1) {
            navigateUp()
        }
    }


    private fun registerBackCallback() {
        // The callback is enabled from the start, so back presses are always routed to the view
        // model while this view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.navigateBack()
                }
            }
        )
    }

    override fun onLoad() {
        viewModel.navigateBack()
    }

    override fun onError() {
        viewModel.openFaq()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false)
        // The view model must be created here, before the observer and callback below read the
        // lateinit field.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            SettingsHelpViewModel::class.java
        )

        registerBackCallback()
        observeNavigation()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.setFragment(this)

        return binding.root
    }

    override fun onComplete() {
        viewModel.openContactUs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.HelpFragment"
    }

}
