/*
 * Shows a tutorial step page whose actions all go through a ChildAdminViewModel scoped to this
 * fragment. onViewCreated passes arguments to loadAdminFlag, then observes adminEvent and takes
 * over the back press. Back calls emitAdminShown and the layout's confirm calls emitAdminReset,
 * while only an adminEvent of 1 leaves the page, posting ToggleState(true) on the default EventBus
 * before navigating up.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.ChildAdminViewModel
import app.databinding.ImageGridBinding
import events2.ToggleState
import org.greenrobot.eventbus.EventBus

/**
 * Tutorial page showing the tab steps.
 */
class TutorialTabStepsFragment : BaseFragment(), ConfirmListener {

    private lateinit var binding: ImageGridBinding
    private lateinit var viewModel: ChildAdminViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial_tab_steps, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ChildAdminViewModel::class.java)
        binding.setViewModel(viewModel)
        // Gives the layout this fragment as its listener, the path by which onConfirmed is called.
        binding.setListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        observeNavigation()
        registerBackHandler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.TutorialTabStepsFragment"

    override fun onConfirmed() {
        viewModel.emitAdminReset()
    }

    private fun handleArguments() {
        // Without arguments loadAdminFlag is never called.
        arguments?.let { args ->
            viewModel.loadAdminFlag(args)
        }
    }

    private fun observeNavigation() {
        // Observed with the view lifecycle; values other than 1 are ignored.
        viewModel.adminEvent.observe(viewLifecycleOwner) { nav ->
            if (nav == 1) {
                EventBus.getDefault().post(ToggleState(true))
                navigateUp()
            }
        }
    }

    private fun registerBackHandler() {
        // Enabled from the start and removed with the view, so while the page is shown back only
        // calls emitAdminShown; nothing is added if the activity is null.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.emitAdminShown()
                }
            }
        )
    }
}
