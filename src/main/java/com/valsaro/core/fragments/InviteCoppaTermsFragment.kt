/*
 * Shows terms documents in a WebView and only lets the user accept once they have scrolled to the
 * bottom. After acceptance, it either shares a group invite by SMS or closes the screen. The
 * fragment reports scrolling, page loads and button callbacks to InviteNewMembersViewModel. The
 * view model answers through two integer event streams: dismissEvent controls the accept button
 * and sharing, and actionEvent controls navigation. Arguments are passed to the view model before
 * the observers are attached and before loadTerms() is called.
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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.InviteCoppaTermsBinding
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.GroupInviteIntentFactory
import com.valsaro.core.viewModel.InviteNewMembersViewModel
import com.valsaro.kids.R
import events2.CoppaTermsAcceptedEvent
import org.greenrobot.eventbus.EventBus

class InviteCoppaTermsFragment : BaseFragment(), LoadingListener {

    private lateinit var viewModel: InviteNewMembersViewModel
    private lateinit var binding: InviteCoppaTermsBinding

    /**
     * Builds the SMS invite from the view model's created invite, group members, selected group
     * and app version. It launches the intent, then asks the view model to go back.
     */
    private fun shareInvite() {

        val shareIntent = context?.let {
            GroupInviteIntentFactory.createInviteSmsIntent(it,
                viewModel.createdInvite,
                viewModel.getGroupMembers(),
                viewModel.selectedGroup,
                viewModel.getAppVersion())
        }

        startActivity(shareIntent)

        viewModel.navigateToPrevious()
    }

    private fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onCancel()
                }
            }
        )
    }

    private fun setupScrollListener() {
        val wv = binding.webView
        // Only the vertical offset and the view's own height are used; the horizontal and previous
        // offsets are passed through but ignored.
        wv.setOnScrollChangeListener({ view, scrollX, scrollY, oldScrollX, oldScrollY ->
            handleScrollChange(wv, this@InviteCoppaTermsFragment, view, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }

    private fun handleScrollChange(
        wv: WebView,
        fragment: InviteCoppaTermsFragment,
        wv1: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Content height is in CSS pixels, so it is multiplied by the scale and rounded to get
        // screen pixels. For example, contentHeight 1000 at scale 2.0 gives 2000.
        val webviewHeight = Math.rint((wv.contentHeight * wv.scale).toDouble())

        // With a 20 px margin, a view 800 px tall and 2000 px of content passes once scrollY
        // reaches 1180. The check runs on every scroll event, so onNextClicked can be called many
        // times near the bottom.
        if (scrollY + wv.height >= (webviewHeight - 20)) {
            // this condition checks if scroll reached near to bottom of scrollview
            fragment.viewModel.onNextClicked()
        }
    }



    private fun setupWebViewClient() {
        val webViewClient: WebViewClient = object : WebViewClient() {
            // Opens the link in another app with ACTION_VIEW. If no app can handle it, the
            // exception is caught and nothing happens.
            fun openExternalLink(request: WebResourceRequest?) {
                if (request != null) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The URL of each finished page is passed to the view model.
                viewModel.onSearchChanged(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Redirects return false so the WebView follows them itself. Any other link is
                // sent outside, and returning true keeps the terms page in place.
                if (request?.isRedirect == true) return false
                openExternalLink(request = request)
                return true
            }
        }
        binding.webView.webViewClient = webViewClient
    }

    private fun observeConfirmState() {
        viewModel.dismissEvent.observe(
            viewLifecycleOwner
        ) { integer ->
            handleConfirmState(
                this, integer
            )
        }
    }

    private fun handleConfirmState(
        fragment: InviteCoppaTermsFragment,
        state: Int?
    ) {
        // State 3 enables the accept button and marks it activated, 4 disables it, 5 shows a toast
        // asking the user to scroll, and 7 shares the invite. Other values change nothing.
        if (state == 3) {
            binding.acceptButton.isActivated = true
            binding.acceptButton.isEnabled = true
        } else if (state == 4) {
            binding.acceptButton.isEnabled = false
        } else if (state == 5) {
            Toast.makeText(requireContext(), R.string.scroll_down_to_confirm, Toast.LENGTH_SHORT).show()
        } else if (state == 7) {
            shareInvite()
        }
    }

    private fun observeNavigationState() {
        viewModel.actionEvent.observe(
            viewLifecycleOwner
        ) { integer ->

            handleNavigationState(this, integer)
        }
    }

    private fun handleNavigationState(
        fragment: InviteCoppaTermsFragment,
        state: Int?
    ) {
        // 0 and 1 close the screen. 2 goes back twice and posts CoppaTermsAcceptedEvent on the
        // default EventBus. Other values are ignored.
        when (state) {
            0,
            1 -> {
                fragment.closeIfNoBackStack()
            }
            2 -> {
                // Two destinations are popped before the acceptance event is posted.
                fragment.navigateUp()

                fragment.navigateUp()
                EventBus.getDefault().post(CoppaTermsAcceptedEvent())

            }
        }
    }

    private fun observeTerms() {
        // Both streams load into the same WebView, so whichever document is emitted last is the
        // one shown.
        viewModel.phoneLocationIcnTerms.observe(viewLifecycleOwner) { docs ->
            loadTermsDocument(this, docs)
        }
        viewModel.phoneLocationCoppaTerms.observe(viewLifecycleOwner) { docs ->
            loadPrivacyDocument(this, docs)
        }
    }

    private fun loadTermsDocument(fragment: InviteCoppaTermsFragment, termsDocument: TermsDocument) {
        fragment.binding.webView.loadUrl(termsDocument.getHtmlUrl())
    }

    private fun loadPrivacyDocument(fragment: InviteCoppaTermsFragment, termsDocument: TermsDocument) {
        fragment.binding.webView.loadUrl(termsDocument.getHtmlUrl())
    }

    private fun handleArguments() {
        arguments?.let { viewModel.handleArguments(it) }
    }

    private fun closeIfNoBackStack() {
        val navController = NavHostFragment.findNavController(this)
        // navigateUp() returns false when there is nothing left to pop. In that case the hosting
        // activity, assumed to be an AppCompatActivity, is finished instead.
        if (!navController.navigateUp()) {
            // no more backstack close activity
            (activity as AppCompatActivity).finish()
        }
    }

    override fun onShow() {
        viewModel.submit()
    }

    override fun onHide() {
        viewModel.onBackPressed()
    }


    override fun onRetry() {
        viewModel.toggleOption()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_invite_user_terms, container, false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(
            InviteNewMembersViewModel::class.java
        )
        setViewModel(viewModel)
        binding.viewModel = viewModel
        binding.fragment = this
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()

        // The accept button starts out not activated until the view model sends state 3.
        binding.acceptButton.isActivated = false

        registerBackCallback()

        setupScrollListener()

        setupWebViewClient()

        observeNavigationState()
        observeConfirmState()
        observeTerms()
        // The observers above are attached before these calls, so any events they trigger reach
        // this fragment.
        viewModel.retryNavigation()

        viewModel.loadTerms()

        // Initial focus goes to the back button, through the base fragment's accessibility check.
        requestFocusIfAccessible(binding.buttonBack)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String {
        return "com.valsaro.core.fragments.InviteCoppaTermsFragment"
    }
}
