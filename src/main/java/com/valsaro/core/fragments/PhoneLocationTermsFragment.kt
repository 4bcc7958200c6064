/*
 * Shows a terms document in a WebView and tells a view model once the user has scrolled to its
 * end. Scroll, page-load and link events from the WebView are passed to
 * PhoneLocationTermsViewModel. The fragment then observes three LiveData streams from that view
 * model. Integer action codes choose a navigation target, integer error codes choose a toast, a
 * snackbar or button activation, and each emitted terms document is loaded by its URL. The binding
 * and view model are created in onCreateView and must exist before onViewCreated registers the
 * listeners and observers.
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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.WebFragmentBinding
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.SnackbarHelper
import com.valsaro.core.viewModel.PhoneLocationTermsViewModel
import com.valsaro.kids.R

class PhoneLocationTermsFragment : BaseFragment(), DismissListener {
    /**
     * Both lateinit fields are assigned in onCreateView; touching either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WebFragmentBinding
    private lateinit var viewModel: PhoneLocationTermsViewModel


    private fun bindScrollListener() {
        val view = binding.webView
        // Runs on every scroll change, so onTermsAccepted is called again on each event while the
        // view stays past the threshold, not just once.
        view.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scaleFactor: Double =
                (view.contentHeight * view.scale).toDouble()
            val webViewContentHeight = Math.rint(scaleFactor)
            // The bottom edge of the visible area in content pixels. With height 800 and scrollY
            // 1185 this is 1985, which meets the 2000 - 20 = 1980 threshold.
            val scrollAmount: Int = view.height + scrollY
            val tolerance = 20
            // The terms count as read once the visible bottom is within the tolerance of the content end
            val reachedBottom = scrollAmount >= (webViewContentHeight - tolerance)

            if (reachedBottom)
                viewModel.onTermsAccepted()
        }
    }


    private fun setupWebViewClient() {
        // Replaces the WebView's default client so that link taps leave the WebView and page
        // completion reaches the view model.
        binding.webView.webViewClient = object : WebViewClient() {

            private fun openUrl(request: WebResourceRequest?) {
                // A null request does nothing here, yet shouldOverrideUrlLoading still returns
                // true, so nothing is loaded.
                request?.let {
                    val intent = Intent(Intent.ACTION_VIEW, it.url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            // Returning true stops the WebView from loading the URL itself, so a tapped link is
            // handed to another app through ACTION_VIEW.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                super.shouldOverrideUrlLoading(view, request)
                // Redirects return false so the WebView follows them in place and the terms page
                // can still finish loading.
                if (request?.isRedirect == true) return false
                openUrl(request)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The finished URL goes to the view model, which decides from it what happens to
                // the loading state.
                viewModel.onDismissLoading(url)
            }
        }
    }

    /**
     * Maps integer codes from dismissEvent to UI feedback. Code 11 shows a toast, codes 12 and 102
     * show the general error snackbar, code 10 activates the button, and any other code is
     * ignored.
     */
    private fun observeErrorState() {
        viewModel.dismissEvent.observe(viewLifecycleOwner) { errorState ->
            when (errorState) {
                11 -> {
                    Toast.makeText(requireContext(), R.string.scroll_down_to_confirm, Toast.LENGTH_SHORT).show()
                }
                12, 102 -> {
                    val snackbarMessage = getString(R.string.general_error_message)
                    SnackbarHelper.showSnackBar(binding.root, snackbarMessage)
                }
                10 -> binding.button.isActivated = true
            }
        }
    }
    private fun observeNavigation() {
        // Maps integer codes from actionEvent to navigation. Unlisted codes do nothing.
        viewModel.actionEvent.observe(viewLifecycleOwner) { navAction ->
            when (navAction) {
                1 -> navigateUp()
                2 -> navigate(
                    R.id.action_PhoneLocationTermsFragment_to_PhoneLocationPermissionFragment
                )
                10 -> {
                    navigate(
                        R.id.action_phoneLocationTermsFragment_to_MainActivity
                    )
                    // Finishing the host activity after navigating means Back does not return to
                    // this flow.
                    activity?.finish()
                }
                3 -> {
                    val bundle = Bundle()
                    // The path type is added only when the view model holds a non-null value.
                    viewModel.selectPathType?.let { bundle.putInt("SELECT_PATH_TYPE", it) }
                    bundle.putParcelable(
                        "ACCEPTED_PHONE_LOCATION_TERMS",
                        viewModel.selectedTerms
                    )
                    bundle.putString("ENTER_FROM", "PHONE_LOCATION_TERMS_FRAGMENT")
                    navigate(
                        R.id.action_PhoneLocationTermsFragment_to_UserTermsFragment,
                        bundle
                    )
                }
                8 -> {
                    // These four view-model flags are stored on the host activity's intent, not in
                    // the bundle, so they stay readable from that activity after this fragment is
                    // left.
                    activity?.intent?.putExtra(
                        "ONBOARD_FLOW_MSISDNS_MISMATCH",
                        viewModel.showMaxLocationsError.get()
                    )
                    activity?.intent?.putExtra(
                        "ONBOARD_FLOW_INVITATION_REMOVED",
                        viewModel.showAlreadyInGroupError.get()
                    )
                    activity?.intent?.putExtra(
                        "ONBOARD_FLOW_INFO_MISMATCH",
                        viewModel.showTermsNotAcceptedError.get()
                    )
                    activity?.intent?.putExtra(
                        "ONBOARD_FLOW_GROUPS_JOINED_LIMIT_REACHED",
                        viewModel.showOwnerError.get()
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        "ENTER_FROM",
                        "ONBOARDING_INVITE_PL_ERROR"
                    )
                    navigate(
                        R.id.action_phoneLocationTermsFragment_to_onboardingErrorFragment,
                        bundle
                    )
                }
                9 -> navigate(
                    R.id.action_phoneLocationTermsFragment_to_selectPathFragment
                )
            }
        }
    }

    private fun observeTermsDocument() {
        viewModel.termsLiveData.observe(viewLifecycleOwner) { termsDocument ->
            binding.webView.loadUrl(termsDocument.getHtmlUrl())
        }
    }

    private fun handleArguments() {
        viewModel.readBundleArguments(arguments)
    }

    /**
     * DismissListener callbacks are forwarded to the view model, which emits the resulting action
     * code.
     */
    override fun onDismiss() {
        viewModel.onContinue()
    }

    override fun onCancel() {
        viewModel.onDoneClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_phone_location_terms, container, false
        )
        // The view model is scoped to this fragment, so it survives configuration changes of the
        // view but not removal of the fragment.
        viewModel =
            ViewModelProvider(this, mViewModelFactory).get(PhoneLocationTermsViewModel::class.java)
        binding.viewModel = viewModel
        // Exposes this fragment to the layout's binding expressions.
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts deactivated and only dismissEvent code 10 activates it again.
        binding.button.isActivated = false
        bindScrollListener()
        setupWebViewClient()
        observeNavigation()
        observeErrorState()
        observeTermsDocument()
        // Called after the observers are registered and before the arguments are read.
        viewModel.onResumeWithTerms()
        requestFocusIfAccessible(binding.buttonBack)
        handleArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the fully qualified class name as a fixed string.
     */
    override fun getInstabugName() = "com.valsaro.core.fragments.PhoneLocationTermsFragment"


}
