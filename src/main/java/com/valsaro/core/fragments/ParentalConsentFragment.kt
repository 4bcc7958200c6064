/*
 * Shows a consent document in a WebView and relays the user's actions to WatchSetupViewModel, then
 * reacts to the integer codes the view model emits. onCreateView must run first because it creates
 * the binding and view model that every later step uses. onViewCreated then wires the back button,
 * the WebView client and three observers, which are all tied to viewLifecycleOwner. Two streams
 * carry event codes: viewEvent codes move between screens, and navigationEvent codes drive the
 * primary button, toasts and the error snackbar. The terms stream supplies the page to load.
 */
package com.valsaro.core.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.ParentalConsentFragmentBinding as WebViewBinding
import app.res.ResourceIds
import app.viewext.setGone
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.ScreenRectUtil
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.WatchSetupViewModel
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.kids.R

class ParentalConsentFragment : BaseFragment(), SetupListener {

    private lateinit var binding: WebViewBinding
    private lateinit var viewModel: WatchSetupViewModel

    override fun getInstabugName(): String = "com.valsaro.core.fragments.ParentalConsentFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_parental_consent, container, false)
        // The view model is scoped to this fragment through mViewModelFactory, so it lasts only as
        // long as this fragment does.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(WatchSetupViewModel::class.java)
        binding.viewModel = viewModel
        // Hands this fragment to the binding as its fragment variable, next to the view model.
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressCallback()
        setupWebView()
        observeNavigationState()
        observeButtonState()
        observeTermsDocument()
        // Runs only after all three observers are registered, so any event this call emits reaches
        // them.
        viewModel.notifyTermsAccepted()
    }

    private fun registerBackPressCallback() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onCancelClicked()
            }
        })
    }

    private fun observeNavigationState() {
        viewModel.viewEvent.observe(viewLifecycleOwner, { state ->
            when (state) {
                // Code 1 logs a click on the toolbar back button and then pops this screen. Code 2
                // navigates forward to the add-watch graph. Any other code is ignored.
                1 -> {
                    logButtonClick(getPageName().toString(), binding.toolbar.findViewById<CustomConstraintLayout>(R.id.button_back).id)
                    findNavController().navigateUp()
                }
                2 -> {
                    navigateTo(R.id.action_parentalConsentFragment_to_nav_graph_add_watch)
                }
            }
        })
    }

    private fun observeButtonState() {
        viewModel.navigationEvent.observe(viewLifecycleOwner, { state ->
            when (state) {
                // Codes 10 and 11 switch the primary button on and off, and code 14 hides the
                // whole button layout. Codes 12 and 13 show feedback instead.
                10 -> binding.customButtonsLayout.setPrimaryButtonActivated(true)
                11 -> binding.customButtonsLayout.setPrimaryButtonActivated(false)
                14 -> binding.customButtonsLayout.setGone()
                12 -> showConfirmToast()
                13 -> showCreateKidError()
            }
        })
    }

    private fun observeTermsDocument() {
        viewModel.terms.observe(viewLifecycleOwner, { terms ->
            binding.webView.loadUrl(terms.getHtmlUrl())
        })
    }

    private fun setupWebView() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // A redirect returns false, so the WebView follows it itself. Any other navigation
                // returns true, which cancels loading it here: the link goes to an external app,
                // or in demo builds dialog 4 is shown instead.
                if (request?.isRedirect == true) return false
                if (!buildConfig.isDemo) {
                    openExternalUrl(request)
                } else {
                    showDialog(4)
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Each finished page load passes its URL to onAvatarChanged.
                viewModel.onAvatarChanged(url)
            }

            private fun openExternalUrl(request: WebResourceRequest?) {
                request?.let {
                    try {
                        // If no app can handle ACTION_VIEW for the link, the exception is caught
                        // and nothing else happens.
                        startActivity(Intent(Intent.ACTION_VIEW, it.url))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
    }

    override fun onInit() {
        logButtonClick(getPageName().toString(), binding.customButtonsLayout.findViewById<CustomButtonForCustomLayout>(R.id.primary_btn).id)
        viewModel.onNextClicked()
    }

    override fun onPrepare() {
        // performClick toggles the checkbox and runs its click listeners, the same as a user tap.
        binding.deviceConsentCheckbox.performClick()
    }

    override fun onReady() {
        // The view model and the logged toggle direction both follow the checkbox state at the
        // moment this is called.
        viewModel.setTermsAccepted(binding.deviceConsentCheckbox.isChecked)
        if (binding.deviceConsentCheckbox.isChecked) logToggleOn(getPageName().toString(), binding.deviceConsentCheckbox.id)
        else logToggleOff(getPageName().toString(), binding.deviceConsentCheckbox.id)
    }

    override fun onDone() {
        logButtonClick(getPageName().toString(), binding.toolbar.findViewById<CustomConstraintLayout>(R.id.button_back).id)
        viewModel.onBackClicked()
    }

    // Asks the user to scroll while the consent area still lies below the visible screen
    private fun showConfirmToast() {
        val bounds = ScreenRectUtil.getViewBoundsOnScreen(binding.consentContainer)
        // When bounds is null, an empty Rect gives a bottom of 0, so the result is negative.
        // Example: a bottom of 2100 and a view height of 1900 give 200. With a status bar height
        // of 60, that shows the scroll message.
        val hiddenHeight = (bounds ?: Rect()).bottom - requireView().height
        if (hiddenHeight >= ScreenRectUtil.getStatusBarHeight(requireActivity())) {
            Toast.makeText(requireContext(), R.string.scroll_down_to_confirm, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(), R.string.check_box_to_confirm, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCreateKidError() {
        // The message goes into a snackbar on the binding root, with true passed as the third
        // argument.
        SnackbarHelper.showSnackBar(binding.root, getString(R.string.create_kid_failed_error), true)
    }
}
