/*
 * Fragment that shows a web page in a WebView, driven by a TermsFaqViewModel. A title, URL and
 * page type from the arguments go to the view model's load, and each URL the view model emits on
 * htmlUrlEvent is loaded into the WebView. Codes from navigationEvent switch between a loading
 * layout and the visible WebView, or show a network error bar, and a resetEvent of 0 navigates up.
 * Back presses and onClose both call resetToStart, and refresh calls showFallback. In
 * onViewCreated, the back callback and the arguments are handled before the observers are
 * attached.
 */
package com.valsaro.core.fragments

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
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.viewModel.TermsFaqViewModel
import com.valsaro.kids.R
import app.databinding.WebContentBinding

class WebViewLoaderFragment : BaseFragment(), RefreshListener {

    private lateinit var binding: WebContentBinding
    private lateinit var viewModel: TermsFaqViewModel

    private fun loadInitialData() {
        // When isFeatureEnabled returns false, this falls back through onFaqBackPressed. It runs
        // again after any WebView load error.
        if (!isFeatureEnabled())
            viewModel.onFaqBackPressed()
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        // The loading layout is looked up by id on each call, while the progress bar comes from
        // the binding; both always get the same visibility.
        binding.root.findViewById<View>(R.id.loading_layout).visibility = if (isLoading)
            View.VISIBLE
        else
            View.GONE
        binding.progressBar.visibility = if (isLoading)
            View.VISIBLE
        else
            View.GONE
    }

    private fun loadWebPage(url: String) {
        // Marks the page as loading before the client is set up; onPageFinished and
        // onReceivedError clear the flag.
        viewModel.loading.set(true)
        binding.webView.settings.javaScriptEnabled = true
        // Exposes a KidsInfoListListener object to page scripts under the name Android, which
        // depends on JavaScript being enabled on the line above.
        binding.webView.addJavascriptInterface(KidsInfoListListener(), "Android")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.loading.set(false)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This override fires for failed subresources as well as the main page, and each
                // failure clears loading and reruns the feature check.
                viewModel.loading.set(false)
                loadInitialData()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Server redirects load in the WebView. Otherwise returning true stops the WebView
                // from navigating itself, so every link is handed to an external ACTION_VIEW handler.
                super.shouldOverrideUrlLoading(view, request)
                if (request?.isRedirect == true) return false
                openInBrowser(request)
                return true
            }

            fun openInBrowser(request: WebResourceRequest?) {
                request?.let {
                    // The intent carries the clicked link. If no app can open it, the exception is
                    // swallowed and nothing happens.
                    val intent = Intent(Intent.ACTION_VIEW, request?.url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
        binding.webView.loadUrl(url)
    }

    private fun registerBackPressed() {
        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed. While active, it replaces the default back behaviour with resetToStart.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.resetToStart()
                }
            }
        )
    }

    override fun onClose() {
        viewModel.resetToStart()
    }

    override fun onRefresh() {
        viewModel.showFallback()
    }

    // 1: network error, 2: loading, 3: content ready
    private fun observeLoadingState() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            when (it) {
                2 -> {
                    setLoadingVisible(true)
                    // Hides the WebView while the loading layout is visible.
                    binding.webView.visibility = View.GONE
                }
                3 -> {
                    // Content is revealed only when the feature is enabled; otherwise the loading
                    // layout stays on screen.
                    if (isFeatureEnabled()) {
                        setLoadingVisible(false)
                        binding.webView.visibility = View.VISIBLE
                    }
                }
                1 -> {
                    (activity as BaseActivity).showNetworkErrorStatusBar()
                }
                else -> {}
            }
        }
    }

    private fun observeFinishSignal() {
        viewModel.resetEvent.observe(viewLifecycleOwner) {
            when(it) {
                // Only code 0 leaves the screen; any other value is ignored.
                0 -> navigateUp(false)
                else -> {}
            }
        }
    }

    private fun observeUrl() {
        viewModel.htmlUrlEvent.observe(viewLifecycleOwner) {
            // Each emitted URL reconfigures the WebView client and loads the page, so a repeated
            // emission reloads it.
            loadWebPage(it)
        }
    }

    private fun handleArguments() {
        // Without arguments, load is never called and no page is requested from here.
        arguments?.let {
            viewModel.load(
                it.getString("WEB_VIEW_PAGE_TITLE"),
                it.getString("WEB_VIEW_URL"),
                it.getString("WEB_VIEW_PAGE_TYPE")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_webview_loader, container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory)[TermsFaqViewModel::class.java]
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Clears the WebView cache, disk files included, every time the fragment stops.
        binding.webView.clearCache(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back callback is registered first, then the arguments reach the view model and the
        // feature check runs, and the three observers are attached last.
        registerBackPressed()
        handleArguments()
        loadInitialData()
        observeFinishSignal()
        observeLoadingState()
        observeUrl()
    }

    override fun getInstabugName(): String = WebViewLoaderFragment::class.java.name

}
