/*
 * Shows a tutorial page of features whose title, header, footer and list come from a view model
 * that is restored from the fragment arguments. onCreateView passes the arguments to restoreState
 * first, then binds the page name, the header and footer texts and the list adapter from the view
 * model. Back presses go to onNextClick and the pairing callback goes to onDoneClick, and the
 * fragment leaves when tutorialEvents emits 1.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.RecyclerBindingBase
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.TutorialFeatureAdapter
import com.valsaro.kids.viewModel.FeatureTutorialViewModel
import events2.ToggleState
import org.greenrobot.eventbus.EventBus

class FeaturesTutorialFragment : BaseFragment(), PairListener {
    private lateinit var binding: RecyclerBindingBase
    private lateinit var viewModel: FeatureTutorialViewModel

    private fun bindFeatureList() {
        // When getFeatureList returns null, the adapter is set to null and the list shows nothing.
        binding.featureRecycler.adapter = viewModel.getFeatureList()?.let { TutorialFeatureAdapter(it) }
        binding.featureRecycler.isNestedScrollingEnabled = false
    }

    private fun applyHeaderState() {
        setPageName(viewModel.title)
    }

    private fun registerBackHandler() {
        activity?.apply {
            // The callback is enabled from the start and bound to viewLifecycleOwner, so while the
            // view exists a back press calls onNextClick instead of the default back navigation.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onNextClick()
                }
            })
        }
    }

    private fun observeDismissal() {
        viewModel.tutorialEvents.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    // Only event 1 is handled. It posts ToggleState(true) and leaves the page, and
                    // other values are ignored.
                    EventBus.getDefault().post(ToggleState(true))
                    navigateUp()
                }
            }
        }
    }

    private fun handleArguments() {
        arguments?.apply {
            viewModel.restoreState(this)
        }
    }


    private fun bindHeaderFooter() {
        // A missing key or a null map leaves the text empty.
        binding.headerText.text = viewModel.getFeatureMap()?.get("HEADER_TEXT")
        binding.footerText.text = viewModel.getFeatureMap()?.get("FOOTER_TEXT")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_features_tutorial, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(FeatureTutorialViewModel::class.java)

        // This runs before the reads below so that they see whatever restoreState took from the
        // arguments.
        handleArguments()
        applyHeaderState()
        bindHeaderFooter()
        bindFeatureList()
        observeDismissal()
        registerBackHandler()

        binding.viewModel = viewModel
        // The fragment itself is handed to the binding as its PairListener; onPaired just forwards
        // to onDoneClick.
        binding.pairingCallback = this
        return binding.root
    }

    override fun getInstabugName() = "com.valsaro.kids.fragments.FeaturesTutorialFragment"

    override fun onPaired() {
        viewModel.onDoneClick()
    }
}
