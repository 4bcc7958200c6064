/*
 * Shows a terms page in a WebView for a parent to accept, and forwards each user action to
 * ParentalConsentViewModel, which answers through three LiveData streams. onViewCreated wires the
 * back handler, the WebView client and the observers, then asks the view model to load the terms.
 * The document stream sets the page URL, the button-state stream drives the primary button, hints
 * and errors, and the navigation stream either pops the screen or moves on.
 */
package com.valsaro.kids.fragments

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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.valsaro.kids.R
import com.valsaro.kids.util.ScrollBoundsUtil
import com.valsaro.kids.util.SnackbarUtil
import com.valsaro.kids.viewModel.ParentalConsentViewModel
import databinding.ParentalConsentBinding
import demo.DemoModeChecker

class ParentalConsentFragment : BaseFragment(), ParentalConsentCallbacks {

    /**
     * Both are set in onCreateView; any code that reads them before that throws on the
     * uninitialized property.
     */
    private lateinit var viewModel: ParentalConsentViewModel
    private lateinit var binding: ParentalConsentBinding

    /**
     * Function to handle back press via hardware or gesture
     */
    private fun registerBackPressHandler() {
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is enabled from creation and bound to viewLifecycleOwner, so it
                // handles system back while the view exists and is removed along with it.
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )
    }

    // Function to set up webview client that opens links outside the app
    private fun setUpWebView() {
        binding.termsWebView.webViewClient = object : WebViewClient() {
            fun openExternalLink(request: WebResourceRequest?) {
                if (request != null) {
                    try {
                        // If no installed app can handle the URL, startActivity throws and the
                        // exception is caught, so the tap has no visible effect.
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.onPageLoaded(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Redirects return false so the WebView follows them itself; for other links,
                // returning true stops the WebView from loading the URL in place.
                if (request?.isRedirect == true) return false
                // Demo mode is checked again on each tapped link; in demo mode no external app is
                // opened and a dialog is shown instead.
                val isDemoMode = DemoModeChecker().isDemo()
                if (!isDemoMode) {
                    openExternalLink(request)
                } else {
                    showDialog(4)
                }
                return true
            }
        }
    }

    private fun showCreateKidError() {
        SnackbarUtil.showSnackbar(binding.root, getString(R.string.create_kid_failed_error), true)
    }

    private fun showScrollHint() {
        // A null bounds result falls back to an empty Rect, whose bottom of 0 gives a negative
        // distance and so the checkbox hint. For example, a bottom of 2400 in an 1800-high view
        // gives 600, and the scroll hint appears if the threshold is at most 600.
        val scrollBounds = ScrollBoundsUtil.getScrollBounds(binding.contentLayout) ?: Rect()
        val distanceFromBottom = scrollBounds.bottom - requireView().height
        if (distanceFromBottom >= ScrollBoundsUtil.getScrollThreshold(requireActivity())) {
            Toast.makeText(requireContext(), R.string.scroll_down_to_confirm, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(requireContext(), R.string.check_box_to_confirm, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun observeButtonState() {
        viewModel.getButtonState().observe(viewLifecycleOwner) { state ->
            applyButtonState(state)
        }
    }

    // Reacts to the button-state codes emitted by the view model
    private fun applyButtonState(state: Int?) {
        // Codes 10 and 11 switch the primary button on and off, 12 shows a scroll or checkbox
        // hint, and 13 shows the creation error; null and any other code are ignored.
        when (state) {
            10 -> binding.buttonBar.setPrimaryButtonActivated(true)
            11 -> binding.buttonBar.setPrimaryButtonActivated(false)
            12 -> showScrollHint()
            13 -> showCreateKidError()
        }
    }

    private fun observeNavigation() {
        viewModel.getNavigationEvent().observe(viewLifecycleOwner) { event ->
            handleNavigation(event)
        }
    }

    private fun handleNavigation(event: Int?) {
        // Event 1 pops back to the previous screen and event 2 moves to the add-watch graph; null
        // and other values do nothing.
        when (event) {
            1 -> findNavController().popBackStack()
            2 -> navigateToDestination(R.id.action_parentalConsentFragment_to_nav_graph_add_watch)
        }
    }

    private fun observeTermsDocument() {
        viewModel.getTermsDocument().observe(viewLifecycleOwner) { document ->
            loadTermsDocument(document)
        }
    }

    private fun loadTermsDocument(document: TermsDocument) {
        binding.termsWebView.loadUrl(document.htmlUrl)
    }

    override fun onBackClicked() {
        viewModel.onBack()
    }

    override fun onConfirmClicked() {
        viewModel.onConfirm()
    }

    override fun onCheckboxChanged() {
        // Sends the checkbox's current state, so the view model receives the state itself rather
        // than a toggle.
        viewModel.onCheckboxChanged(binding.consentCheckBox.isChecked)
    }

    override fun onCancelClicked() {
        viewModel.onCancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_parental_consent, container, false
        )
        viewModel = ViewModelProvider(
            this,
            getViewModelFactory()
        ).get(ParentalConsentViewModel::class.java)
        // These binding variables let the layout read the view model and route clicks to the
        // callback methods in this fragment.
        binding.viewModel = viewModel
        binding.callbacks = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner, which exists only once the view is created, and
        // they are attached before loadTerms is called.
        registerBackPressHandler()
        setUpWebView()
        observeNavigation()
        observeButtonState()
        observeTermsDocument()
        viewModel.loadTerms()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
