/*
 * Runs a confirmation screen in the watch-pairing flow. It passes every user action to
 * ConfirmWatchViewModel and reacts to that view model's LiveData events. The layout is bound with
 * this fragment as its callbacks, so toolbar and bottom-button taps arrive in onStarted,
 * onProgress and onStopped, and each one records an analytics click before calling the view model.
 * onViewCreated installs a back handler and restores state from the arguments. It then observes
 * navigation and demo events, which map integer codes to going up, moving to the watch chooser,
 * opening a web page or showing a dialog.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.BottomToolbarBinding
import app.res.ResourceIds
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.core.views.CustomTextViewForCustomLayout
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.ConfirmWatchViewModel
import java.util.Locale

class ConfirmWatchFragment : BaseFragment(), ProgressCallbacks {

    private lateinit var binding: BottomToolbarBinding
    private lateinit var viewModel: ConfirmWatchViewModel

    override fun getInstabugName(): String = ConfirmWatchFragment::class.java.name

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirm_have_watch, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory)[ConfirmWatchViewModel::class.java]
        binding.viewModel = viewModel
        binding.callbacks = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackPressHandler()
        handleArguments()
        observeNavigationEvents()
        observeFlowState()
    }

    private fun setupBackPressHandler() {
        // Bound to viewLifecycleOwner, so the callback is removed along with the view. A system
        // back press is handled like the toolbar back button and calls onPairStarted instead of
        // popping the back stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackClick("$pageName", R.string.label_back_button_id_for_analytics)
                    viewModel.onPairStarted()
                }
            })
    }

    private fun handleArguments() {
        // Arguments are optional; when they are absent nothing is restored.
        arguments?.let { viewModel.restoreFromBundle(it) }
    }

    private fun observeNavigationEvents() {
        viewModel.navigateEvent.observe(viewLifecycleOwner) { target ->
            when (target) {
                1 -> {
                    // navigateUp returns false when there is no destination to go back to, and in
                    // that case the hosting activity is finished instead.
                    if (!findNavController().navigateUp()) activity?.finish()
                }
                7 -> {
                    navigate(
                        R.id.action_ConfirmWatchFragment_To_ChooseYourWatchFragment,
                        Bundle().apply {
                            // Forwards the view model's flag under this key to the chooser
                            // destination.
                            putBoolean(
                                "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",
                                viewModel.isPairWatchModeAfterRemoval
                            )
                        }
                    )
                }
                6 -> {
                    // A device language of "es" selects the Spanish page, and any other language
                    // gets the default page. The page opens through an implicit VIEW intent, so
                    // whichever app resolves the link handles it.
                    val url = if (Locale.getDefault().language == "es") {
                        "https://es.vendor.example/devices/iot/kids-smartwatch"
                    } else {
                        "https://www.vendor.example/kids-smartwatch"
                    }
                    startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
                }
                else -> {}
            }
        }
    }

    private fun observeFlowState() {
        viewModel.demoEvent.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Only event 15 is handled, by showing dialog 4; all other values are ignored.
                15 -> showDialog(4)
                else -> {}
            }
        }
    }

    override fun onStarted() {
        // The !! throws if the toolbar has no back button container, so the layout must provide
        // one.
        trackClick("$pageName", binding.mToolbar.getBackButtonContainer()!!.id)
        viewModel.onPairStarted()
    }

    override fun onProgress() {
        // This cast and the one in onStopped require the bottom buttons to be these custom view
        // types; any other type throws ClassCastException.
        trackClick("$pageName", (binding.mBottomButtons.mClickableTextView as CustomTextViewForCustomLayout).id)
        viewModel.onPairDeviceRequested()
    }

    override fun onStopped() {
        trackClick("$pageName", (binding.mBottomButtons.mPrimaryButton as CustomButtonForCustomLayout).id)
        viewModel.onPairCancelled()
    }
}
