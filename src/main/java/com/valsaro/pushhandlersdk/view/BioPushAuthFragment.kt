/*
 * Shows the outcome of a biometric push authentication and closes the host activity afterwards.
 * onViewCreated reads the fragment arguments and gets an activity-scoped BioPushViewModel from a
 * factory. It binds that model to the layout, then either reports failure and schedules closing,
 * or sets the bio text from the authentication order. observeViewModel sends each status response
 * to handleBioResponse, which shows the back image, may toast in the 2FA flow and finishes the
 * activity after four seconds. onResume and onPause send page-view start and stop events named
 * after the current status.
 */
package com.valsaro.pushhandlersdk.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dat2.ActivityViewModelFactory
import app.dat2.BioPushViewModel
import app.dat2.PushService
import app.dat2.PushViewBinding
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pushhandlersdk.model.BioResponse
import com.valsaro.kids.R
import tracking.InstabugScreen

class BioPushAuthFragment : Fragment(R.layout.push_bio_authentication_fragment), InstabugScreen {
    
    /**
     * Read from the "2fa_flow" argument; when true, both success and failure also show a toast.
     */
    var is2faFlow = false

    /**
     * Bound to the view in onViewCreated; handleBioResponse uses it to reveal backImage.
     */
    private lateinit var fragmentBinding: PushViewBinding
    /**
     * Assigned in onViewCreated only when arguments exist; observeViewModel, onResume and onPause
     * read it, and a lateinit read before assignment throws.
     */
    lateinit var pushBioAuthenticationViewModel: BioPushViewModel

    companion object {}

    private fun finishActivity() {
        activity?.finish()
    }

    private fun handleBioResponse(bioResponse: BioResponse?) {
        // A null response or null status matches neither string, so it takes the else branch and
        // is treated as a failure.
        when (bioResponse?.status) {
            "default" -> {
                // Do nothing for default status
            }

            "success" -> {
                fragmentBinding.backImage.visibility = View.VISIBLE
                if (is2faFlow) {
                    Toast.makeText(
                        activity, getString(
                            R.string.STATE_ENROLLED
                        ), Toast.LENGTH_SHORT
                    ).show()
                }
                finishAfterDelay()
            }

            else -> {
                // As on success: back image shown, a toast in the 2FA flow (here the failure's),
                // close after four seconds.
                fragmentBinding.backImage.visibility = View.VISIBLE
                if (is2faFlow)
                    Toast.makeText(
                        requireContext(), getString(
                            R.string.push_failure_title
                        ), Toast.LENGTH_SHORT
                    ).show()
                finishAfterDelay()
            }
        }
    }

    /**
     * Every outcome closes through here, so the user sees the result for four seconds first.
     */
    private fun finishAfterDelay() {
        // The no-argument Handler uses the calling thread's Looper, which is the main thread for
        // these lifecycle calls; activity?.finish() does nothing if the fragment has been detached
        // by then.
        Handler().postDelayed({
            finishActivity()
        }, 4000)
    }

    private fun observeViewModel() {
        // The view is the lifecycle owner, so the observer is removed when this view is
        // destroyed.
        pushBioAuthenticationViewModel.getPushStatusResponse().observe(viewLifecycleOwner) { bioResponse ->
            handleBioResponse(bioResponse)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        // Chooses the stop event from the current status: "default" gives NativeBioPush, "success"
        // gives BioPushSuccess, anything else, including null, gives BioPushFailure, matching the
        // names onResume starts.
        when (pushBioAuthenticationViewModel.getPushStatusResponse().value?.status) {
            "default" -> {
            TmoAnalytics.pageViewStop("True Native", "NativeBioPush")
            .componentId(BioPushViewModel::class.java.name).build()
            }

            "success" -> {
            TmoAnalytics.pageViewStop("True Native", "BioPushSuccess")
                .componentId(BioPushViewModel::class.java.name).build()
            }

            else -> {
            TmoAnalytics.pageViewStop("True Native", "BioPushFailure")
                .componentId(BioPushViewModel::class.java.name).build()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a start event and an Adobe page view with the same screen name, chosen by the same
        // three-way status split as onPause.
        when (pushBioAuthenticationViewModel.getPushStatusResponse().value?.status) {
            "default" -> {
                TmoAnalytics.pageViewStart(
                    "True Native",
                    "NativeBioPush"
                ).componentId(BioPushViewModel::class.java.name).build()
                TmoAnalytics.pageViewAdobe(
                    "True Native",
                    "NativeBioPush"
                ).componentId(
                    BioPushViewModel::class.java.name
                ).build()
            }

            "success" -> {
                TmoAnalytics.pageViewStart(
                    "True Native",
                    "BioPushSuccess"
                )
                    .componentId(BioPushViewModel::class.java.name).build()
                TmoAnalytics.pageViewAdobe(
                    "True Native",
                    "BioPushSuccess"
                ).componentId(
                    BioPushViewModel::class.java.name
                ).build()
            }

            else -> {
                TmoAnalytics.pageViewStart(
                    "True Native",
                    "BioPushFailure"
                )
                    .componentId(BioPushViewModel::class.java.name).build()
                TmoAnalytics.pageViewAdobe(
                    "True Native",
                    "BioPushFailure"
                ).componentId(
                    BioPushViewModel::class.java.name
                ).build()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding = PushViewBinding.bind(view)
        arguments?.let {
            is2faFlow = it.getBoolean("2fa_flow")
            // A missing key yields "denied", so the failure path below runs.
            val verificationStatus = it.getString("is_push_valid", "denied")
            // A missing entry gives null, which is passed on to the factory.
            val oauthParams = it.getSerializable("oauthParam") as MutableMap<String?, String?>?
            val authenticationOrder = it.getStringArray("notification_authentication_order")
            val pushService = PushService(activity)
            val viewModelFactory = ActivityViewModelFactory(activity, pushService, oauthParams, is2faFlow)
            // Scoped to the activity, so other fragments of that activity share this instance and
            // it survives configuration changes; the factory is used only when the instance is
            // first created.
            pushBioAuthenticationViewModel= ViewModelProvider(requireActivity(), viewModelFactory)[BioPushViewModel::class.java]
            pushBioAuthenticationViewModel.authStatus = it.getString("push_status")
            pushBioAuthenticationViewModel.verificationPlace = it.getString("notification_url")
            fragmentBinding.setViewModel(pushBioAuthenticationViewModel)
            // With a lifecycle owner, LiveData used in the layout bindings updates the views.
            fragmentBinding.setLifecycleOwner(viewLifecycleOwner)
            fragmentBinding.executePendingBindings()
            // The match ignores case, so "Approved" passes; any other value, such as "denied", is
            // shown through showFailure and the screen closes after four seconds.
            if (!verificationStatus.equals("approved", ignoreCase = true)) {
                pushBioAuthenticationViewModel.showFailure(verificationStatus)
                finishAfterDelay()
            } else {
                // Without an authentication order, the bio text is left unset.
                authenticationOrder?.let { authOrder ->
                    pushBioAuthenticationViewModel.setBioText(authOrder)
                }
            }
        }
        // Runs even when arguments are null.
        observeViewModel()
    }

    override fun getInstabugName(): String {
        // Fixed name that Instabug reports for this screen.
        return "com.valsaro.pushhandlersdk.view.a"
    }
}
