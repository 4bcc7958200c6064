/*
 * Shows a terms document in a WebView and only lets the user accept once the text has been
 * scrolled to the bottom. onCreateView binds the view model and registers this fragment as the
 * layout's listener. onViewCreated starts the accept button inactive, wires the back handling,
 * scroll listener, WebView client and observers, and calls onRetryClick before the arguments are
 * read. Each URL from termsDocumentLiveData is loaded into the WebView. Scrolling near the end
 * calls onTermsReady, and the view model answers with codes on errorEvent and navigationEvent. The
 * listener callbacks pass accept-all and cancel to the view model.
 */
package com.valsaro.core.fragments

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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.WebBindingBase
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.UserTermsViewModel
import com.valsaro.kids.R

class UserTermsFragment : BaseFragment(), SettingsListener {

    private lateinit var viewModel: UserTermsViewModel
    private lateinit var binding: WebBindingBase

    private fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.onCancelClick()
        })
    }

    // Notifies the view model once the terms have been scrolled to (nearly) the bottom
    private fun setupScrollListener() {
        val wv = binding.webView
        // Example: contentHeight 1000 at scale 2.0 gives 2000 pixels; with an 800-pixel view the
        // call fires once scrollY reaches 1180. It fires on every scroll event past that point,
        // not just once.
        wv.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val height = Math.rint((wv.contentHeight * wv.scale).toDouble())
            if (scrollY + wv.height >= height - 20) viewModel.onTermsReady()
        }
    }

    private fun setupWebViewClient() = binding.webView.run {
        webViewClient = object : WebViewClient() {
            // Opens the request's URL in another app; a null request is ignored, and if no app can
            // handle it the exception is swallowed and nothing happens.
            fun WebResourceRequest?.openUrl() {
                if (this != null) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, url))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A null URL is passed on as an empty string.
                viewModel.onErrorDismissed(url.orEmpty())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Redirects are left to the WebView. Any other link is opened outside, and
                // returning true stops the WebView from loading it.
                if (request?.isRedirect == true) return false
                request.openUrl()
                return true
            }
        }
    }

    private fun observeSubmitState() = viewModel.errorEvent.observe(viewLifecycleOwner) {
        when (it) {

            // 10 is the only code that turns on the accept button, which starts inactive in
            // onViewCreated.
            10 -> binding.acceptButton.isActivated = true

            11 -> Toast.makeText(requireContext(), R.string.scroll_down_to_confirm, Toast.LENGTH_SHORT).show()
            12 -> SnackbarHelper.showSnackBar(
                binding.root, getString(R.string.general_error_message)
            )

            else -> {
            }
        }
    }

    private fun observeNavigation() = viewModel.navigationEvent.observe(viewLifecycleOwner) {
        when (it) {
            1 -> popOrFinish()
            2 -> navigate(
                R.id.action_userTermsFragment_to_GuardianInvitesFragment,
                bundleOf("ENTER_FROM" to "ADMIN_INFO")
            )
            3 -> navigate(R.id.action_userTermsFragment_to_AddChildFragment)
            else -> {
            }
        }
    }

    private fun observeDocument() {
        viewModel.termsDocumentLiveData.observe(viewLifecycleOwner) {
            binding.webView.loadUrl(it.getHtmlUrl())
        }
    }

    private fun handleArguments() {
        viewModel.readArguments(arguments)
    }

    private fun popOrFinish() {
        // popBackStack returns false when there is nothing to pop; in that case the host activity
        // is finished instead.
        if (!findNavController().popBackStack()) {
            (activity as AppCompatActivity).finish()
        }
        // Records the back button's id under the current page name after either outcome.
        trackClick(pageName.toString(), binding.buttonBack.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_user_terms, container, false
            ) as WebBindingBase
        viewModel = ViewModelProvider(this, mViewModelFactory).get(UserTermsViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.setListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.acceptButton.run {
            // Inactive until the view model sends code 10.
            isActivated = false
        }
        registerBackCallback()
        setupScrollListener()
        setupWebViewClient()
        observeNavigation()
        observeSubmitState()
        observeDocument()
        // Runs before handleArguments, so at this point the view model has not yet seen this
        // fragment's arguments.
        viewModel.onRetryClick()
        binding.buttonBack.run {
            requestFocusIfAccessible(this)
        }
        handleArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName() = javaClass.name

    override fun onOpenSettings() {
        // The layout's settings callback accepts every term rather than opening settings.
        viewModel.acceptAllTerms()
    }

    override fun onCancel() {
        viewModel.onBackClick()
    }

}
