/*
 * Hosts a generic web page whose title, URL and page type arrive as fragment arguments.
 * onViewCreated passes those arguments to the view model and asks it for the offline state when
 * isFeatureEnabled() is false. It then observes errorState, loadingState and url. Each emitted url
 * reconfigures the WebView with JavaScript, a bridge object and a fresh client, then loads it; the
 * client clears isLoading on finish or error and sends link taps that are not redirects to an
 * external app. loadingState switches between the spinner and the WebView or asks the host
 * activity for an error dialog, and the WebView cache is cleared whenever the fragment stops.
 */
package com.valsaro.kids.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.kids.R
import com.valsaro.kids.activity.BaseActivity
import com.valsaro.kids.viewModel.WebViewLoaderViewModel
import databinding.WebViewLoaderBinding

class WebViewLoaderFragment : BaseFragment(), WebViewLoaderContract {

    private lateinit var binding: WebViewLoaderBinding
    private lateinit var viewModel: WebViewLoaderViewModel

    //region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_webview_loader,
            container,
            false
        )

        viewModel =
            ViewModelProvider(this, viewModelFactory)[WebViewLoaderViewModel::class.java]

        binding.apply {
            this.viewModel = this@WebViewLoaderFragment.viewModel
            handler = this@WebViewLoaderFragment
        }

        return binding.root
     }
    /**
     * clearCache(true) also deletes disk cache files, so after every stop the next load fetches
     * content again rather than reusing cached resources.
     */
    override fun onStop() {
        super.onStop()
        binding.webView.clearCache(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackHandler()
        // Arguments reach the view model before any observer attaches, and showOfflineError also
        // runs before the observers are registered.
        loadArguments()
        showOfflineError()
        observeErrors()
        observeLoadingState()
        observeUrl()
    }

    //endregion

    //region UI Actions

    override fun onRetryClicked() {
        viewModel.retry()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    //endregion

    //region Observers

    private fun observeLoadingState() {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            handleLoadingState(it)
        }
    }

    /**
     * State 1 asks the host activity for its error dialog, 2 shows the spinner and hides the
     * WebView, 3 reverses that only while isFeatureEnabled() is true, so with it false the spinner
     * stays up; other values do nothing.
     */
    private fun handleLoadingState(state: Int?) {
        when (state) {

            // The cast requires the host activity to be a BaseActivity; any other host throws
            // ClassCastException here.
            1 -> {
                (activity as BaseActivity).showErrorDialog()
            }

            2 -> {
                setLoadingVisible(true)
                binding.webView.visibility = View.GONE
            }

            3 -> {
                if (isFeatureEnabled()) {
                    setLoadingVisible(false)
                    binding.webView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun observeErrors() {
        viewModel.errorState.observe(viewLifecycleOwner) {
            handleError(it)
        }
    }

    private fun handleError(error: Int?) {
        // Only error code 0 reaches clearErrorState; any other code, or null, is ignored by this
        // fragment.
        if (error == 0) {
            clearErrorState()
        }
    }

    private fun observeUrl() {
        viewModel.url.observe(viewLifecycleOwner) {
            loadWebPage(it)
        }
    }

    //endregion

    //region Helpers

    private fun loadArguments() {
        // With no arguments bundle setArguments is never called; a bundle missing a key passes
        // null for that value.
        arguments?.let {
            viewModel.setArguments(
                it.getString("WEB_VIEW_PAGE_TITLE"),
                it.getString("WEB_VIEW_URL"),
                it.getString("WEB_VIEW_PAGE_TYPE")
            )
        }
    }

    /**
     * Runs once on view creation and again after every load error reported by the WebView client.
     */
    private fun showOfflineError() {
        if (!isFeatureEnabled()) {
            viewModel.showOffline()
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        binding.loadingContainer.visibility =
            if (visible) View.VISIBLE else View.GONE

        binding.progressBar.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun loadWebPage(url: String) {
        // isLoading goes true before loading and is set false by whichever of onPageFinished or
        // onReceivedError the WebView calls.
        viewModel.isLoading.set(true)
        binding.webView.settings.javaScriptEnabled = true
        // Exposes a new AndroidJsBridge to page scripts under the name Android on every url
        // emission; scripts can only call it because JavaScript is switched on just above.
        binding.webView.addJavascriptInterface(AndroidJsBridge(), "Android")

        binding.webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Redirects return false so the WebView follows them in place; any other
                // navigation started from the page is cancelled and handed to an external app.
                if (request?.isRedirect == true) return false
                openInExternalBrowser(request)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.isLoading.set(false)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                viewModel.isLoading.set(false)
                // Besides clearing isLoading, a load error re-runs the offline check, which only
                // reaches the view model when isFeatureEnabled() is false.
                showOfflineError()
            }

            fun openInExternalBrowser(request: WebResourceRequest?) {
                request?.let {
                    // If no installed app can open the link, ActivityNotFoundException is
                    // swallowed and the current page stays shown.
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, it.url)
                        )
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }

        // The client is replaced before loadUrl, so callbacks for this load reach the new client.
        binding.webView.loadUrl(url)
    }

    //endregion

    //region Navigation / Back press

    private fun registerBackHandler() {
        // Back presses never pop this screen directly; while the view exists they call
        // viewModel.retry(), the same action as the retry button.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.retry()
                }
            }
        )
    }

    //endregion
}
