/*
 * Shows a terms document in a WebView and only activates the accept button after the user has
 * scrolled to its end. onCreateView inflates a data-bound layout and binds the view model and the
 * fragment itself as click handler. onViewCreated then registers the back handler, the scroll
 * listener, the WebView client and three LiveData observers before calling viewModel.load().
 * termsDocument decides which URL loads, and scroll reports go to the view model, which answers
 * through scrollStatus (activate the button or show a toast) and navigationEvent (pop or move on).
 * Links tapped inside the page go to another app instead of loading in place.
 */
package com.valsaro.kids.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.UserTermsViewModel
import databinding.UserTermsBinding

/**
 * Acts both as the screen and as the binding's handler, so layout clicks reach onNextClicked and
 * onSkipClicked, which only forward to the view model.
 */
class UserTermsFragment : BaseFragment(), UserTermsContract {

    private lateinit var binding: UserTermsBinding
    private lateinit var viewModel: UserTermsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_user_terms,
            container,
            false
        )

        // Scoped to this fragment through viewModelFactory, so the same view model instance is
        // returned across view re-creation while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory)[UserTermsViewModel::class.java]

        binding.apply {
            this.viewModel = this@UserTermsFragment.viewModel
            handler = this@UserTermsFragment
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The accept button starts deactivated every time the view is created; only scroll status
        // 10 in handleScrollStatus turns it on, and nothing in this class turns it back off.
        binding.buttonAccept.isActivated = false
        registerBackHandler()
        attachScrollListener()
        setupWebViewClient()
        observeNavigation()
        observeScrollStatus()
        observeTermsDocument()

        // load runs after the WebView client and every observer are in place, so a document URL it
        // produces is loaded by a client that reports page completion.
        viewModel.load()
        this.focusForAccessibility(binding.buttonBack)
    }

    override fun onNextClicked() {
        viewModel.onNextClicked()
    }

    override fun onSkipClicked() {
        viewModel.onSkipClicked()
    }

    private fun observeNavigation() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handleNavigation(it) }
    }

    /**
     * Event 1 pops this screen, 2 navigates to the admin choice screen, and null or any other
     * value is ignored.
     */
    private fun handleNavigation(event: Int?) {
        when (event) {
            1 -> findNavController().popBackStack()
            2 -> navigateTo(
                R.id.action_userTermsFragment_to_adminChoiceFragment
            )
        }
    }

    /**
     * The callback is enabled from the start and bound to the view lifecycle, so system back never
     * pops directly; the view model decides and can answer with navigation event 1 to pop.
     */
    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )
    }

    private fun attachScrollListener() {
        val wv = binding.webView
        wv.setOnScrollChangeListener { _, _, scrollY, _, _ ->

            val contentHeight =
                (wv.contentHeight * wv.scale).toDouble()

            // contentHeight is in CSS pixels, so multiplying by scale gives rendered pixels; e.g.
            // 1000 at scale 2.0 gives 2000, and with a WebView 800 px high the bottom counts as
            // reached once scrollY is at least 1180.
            val scrollableHeight =
                Math.rint(contentHeight)

            // Bottom reached when the visible area is within 20px of the rendered content end
            if (scrollY + wv.height >= scrollableHeight - 20) {
                // This fires on every scroll event past the threshold, not once, so the view model
                // receives repeated calls while the user stays near the end.
                viewModel.onScrolledToBottom()
            }
        }
    }

    private fun setupWebViewClient() {
        binding.webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Returning true keeps the WebView on the terms page and hands the link to
                // whatever app handles ACTION_VIEW; with a null request nothing opens but the
                // navigation is still cancelled.
                openInExternalBrowser(request)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reports each finished page load, with its URL, to the view model.
                viewModel.onPageLoaded(url)
            }

            fun openInExternalBrowser(request: WebResourceRequest?) {
                request?.let {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, it.url)
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open this link; the terms page stays as it is.
                    }
                }
            }
        }
    }

    private fun observeScrollStatus() {
        viewModel.scrollStatus.observe(viewLifecycleOwner) {
            handleScrollStatus(it)
        }
    }

    private fun handleScrollStatus(status: Int?) {
        when (status) {
            // Status 10 activates the accept button, 11 shows the scroll-down toast, and any other
            // value, including null, leaves the screen unchanged.
            10 -> binding.buttonAccept.isActivated = true
            11 ->
                Toast.makeText(
                    requireContext(),
                    R.string.scroll_down_to_confirm,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    //___________ web Page load listener____________

    private fun observeTermsDocument() {
        viewModel.termsDocument.observe(viewLifecycleOwner) {
            loadTermsDocument(it)
        }
    }

    private fun loadTermsDocument(document: TermsDocument) {
        // Each new document emitted replaces the current page; the terms are fetched from htmlUrl
        // rather than rendered from inline HTML.
        binding.webView.loadUrl(document.htmlUrl)
    }
}
