/*
 * Screen showing legal and about links, where every action goes through LegalLinksViewModel and
 * comes back as a navigation event. The view model is created in onCreateView with the factory
 * from BaseFragment. onViewCreated then registers the back handler and starts observing, and both
 * are bound to the view lifecycle so they end when the view is destroyed. Each event's code picks
 * back navigation, an in-app web view, an external browser or a dialog. Each listener callback
 * asks the view model for one page, or for the home screen in demo builds.
 */
package com.valsaro.kids.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.LegalLinksViewModel
import app.databinding.ToolbarTextBinding

class AboutFragment : BaseFragment(), WatchEventListener{
    private lateinit var binding: ToolbarTextBinding
    private lateinit var viewModel : LegalLinksViewModel

    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so an observer from a destroyed view is removed rather
        // than kept alongside a new one.
        viewModel.navigationEvents.observe(viewLifecycleOwner, Observer { event ->
            handleViewModelEvent(event)
        })
    }

    // Event codes: 0 go back, 1 in-app web view, 2 external browser, 3 dialog
    private fun handleViewModelEvent(event: Pair<Int, Bundle?>) {
        when (event.first) {
            0 -> {
                popBackStack()
            }
            1 -> {
                navigate(
                    R.id.action_AboutFragment_to_WebViewLoaderFragment,
                    event.second
                )
            }
            2 -> {
                // The URL comes from the WEB_VIEW_URL entry, and a missing bundle or entry becomes
                // the text "null" through the string template.
                val extras = event.second
                val url = "${extras?.get("WEB_VIEW_URL")}"
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity?.let {
                    // Starts the browser only when some installed app can handle the intent, since
                    // startActivity with no match throws. With no activity attached, nothing
                    // happens.
                    if (intent.resolveActivity(it.packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
            3 -> {
                showDialog(4)
            }
        }
    }

    private fun registerBackPressCallback() {
        val callBack = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Back presses go to the view model instead of popping directly, so the view model
                // decides the back step.
                viewModel.navigateBack()
            }
        }

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            callBack
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false)
        // Must run before onViewCreated, since the back callback and the observer both use
        // viewModel.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(LegalLinksViewModel::class.java)
        binding.setHandler(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Announces the toolbar title to accessibility services once the view exists.
        binding.root.announceForAccessibility(binding.toolbar.title)
        registerBackPressCallback()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName() = "com.valsaro.kids.fragments.AboutFragment"

    override fun onWatchConnected() {
        if (buildConfig.isDemo) {
            viewModel.navigateToHome()
        } else {
            viewModel.openTermsAndConditions()
        }
    }

    override fun onLocationUpdated() {
        if (buildConfig.isDemo) {
            viewModel.navigateToHome()
        } else {
            viewModel.openPrivacyCenter()
        }
    }

    override fun onWatchDisconnected() {
       viewModel.navigateBack()
    }

    override fun onSyncStarted() {
        if (buildConfig.isDemo) {
            viewModel.navigateToHome()
        } else {
            viewModel.openPrivacyPolicy()
        }
    }

    override fun onSyncFinished() {
        if (buildConfig.isDemo) {
            viewModel.navigateToHome()
        } else {
            viewModel.openDnsPage()
        }
    }

    override fun onBatteryLow() {
        if (buildConfig.isDemo) {
            viewModel.navigateToHome()
        } else {
            viewModel.openChildrensPrivacyNotice()
        }
    }

    override fun onWatchError() {
        if (buildConfig.isDemo) {
            viewModel.navigateToHome()
        } else {
            viewModel.openChildrensDataPolicy()
        }
    }
}
