/*
 * Lets the user choose between a new and an old watch with a radio group, then opens the add-watch
 * screen with that choice. The view model is created in onCreateView and bound to the layout.
 * onViewCreated then sets up the back handler, the observer and the radio listener, sets the
 * accessibility descriptions, and finally calls restoreState with the fragment arguments. Choosing
 * a radio button stores the choice in viewModel.loading (true for new, false for old) and
 * activates the primary button. The view model reports through pairEvents: 1 pops the back stack,
 * and 2 navigates only while the primary button is activated.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.res.ResourceIds
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.views.CustomButtonForCustomLayout
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.ChooseYourWatchViewModel
import app.databinding.ChildSettingsBinding

class ChooseYourWatchFragment : BaseFragment(), ChooseWatchCallbacks, RadioGroup.OnCheckedChangeListener {
    
    private lateinit var binding: ChildSettingsBinding
    private lateinit var viewModel: ChooseYourWatchViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_choose_your_watch,
            container,
            false
        )

        // The view model is created here because the layout binding needs it before the root view
        // is returned.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ChooseYourWatchViewModel::class.java)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    /**
     * Records the id of the toolbar back button layout, then calls onPairClick.
     */
    override fun onViewShown() {
        trackClick(
            pageName.toString(),
            binding.toolbar.getBackButtonContainer()!!.id
        )
        viewModel.onPairClick()
    }

    /**
     * Records the id of the bottom primary button, then calls onSkipClick.
     */
    override fun onViewHidden() {
        trackClick(
            pageName.toString(),
            (binding.bottomButtons.mPrimaryButton as CustomButtonForCustomLayout).id
        )
        viewModel.onSkipClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackHandler()
        observeViewModel()
        setupRadioListener()
        updateNewWatchDescription()
        updateOldWatchDescription()
        viewModel.restoreState(arguments)
    }

    private fun updateOldWatchDescription() {
        // The spoken text is the watch label followed by a checked or unchecked suffix. Both
        // branches use the same label, and only the suffix differs. The text reflects the check
        // state at the time of the call.
        if (binding.radiobuttonWatchOld.isChecked) {
            binding.radiobuttonWatchOld.contentDescription =
                context?.getString(R.string.old_watch_selected) + context?.getString(R.string.radio_checked)
        } else {
            binding.radiobuttonWatchOld.contentDescription =
                context?.getString(R.string.old_watch_selected) + context?.getString(R.string.radio_unchecked)
        }
    }

    private fun setupRadioListener() {
        binding.radiogoupWatch.setOnCheckedChangeListener(this)
    }

    private fun setupBackHandler() {
        // While the view exists, this callback replaces default back handling. It logs the back
        // button label's string resource id, which is not a view id, and then calls onPairClick,
        // the same call that onViewShown makes.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    trackClick(
                        pageName.toString(),
                        R.string.label_back_button_id_for_analytics
                    )
                    viewModel.onPairClick()
                }
            })
    }

    private fun observeViewModel() {
        viewModel.pairEvents.observe(viewLifecycleOwner) { value: Int? ->
            // 1 goes back, 2 continues to pairing once the button is active
            when (value) {
                1 -> {
                    findNavController().popBackStack()
                }
                2 -> {
                    // Within this class, only onCheckedChanged activates the primary button, so a
                    // 2 that arrives before any radio selection is ignored.
                    if (binding.bottomButtons.isPrimaryButtonActivated()) {
                        val bundle = Bundle().apply {
                            // IS_NEW_FIRMWARE_FLOW carries viewModel.loading. onCheckedChanged
                            // sets it to true for the new watch and false for the old one.
                            putBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED",viewModel.isPairWatchModeAfterWatchRemoved)
                            putBoolean("IS_NEW_FIRMWARE_FLOW",viewModel.loading.get() )
                        }
                        navigate(R.id.action_SelectWatch_To_AddWatchFragment,bundle)
                    }
                }
            }
        }
    }

    private fun updateNewWatchDescription() {
        if (binding.radiobuttonWatchNew.isChecked) {
            binding.radiobuttonWatchNew.contentDescription =
                context?.getString(R.string.new_watch_selected) + context?.getString(R.string.radio_checked)
        } else {
            binding.radiobuttonWatchNew.contentDescription =
                context?.getString(R.string.new_watch_selected) + context?.getString(R.string.radio_unchecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getInstabugName(): String {
        return ChooseYourWatchFragment::class.java.canonicalName
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An id that matches neither branch leaves loading unchanged, but the primary button is
        // still activated below.
        when (checkedId) {
            R.id.radiobutton_watch_new -> {
                viewModel.loading.set(true)
                logToggleOn(pageName.toString(), R.id.radiobutton_watch_new)
            }
            R.id.radiobutton_watch_old -> {
                viewModel.loading.set(false)
                logToggleOn(pageName.toString(), R.id.radiobutton_watch_old)
            }
        }
        binding.bottomButtons.setPrimaryButtonActivated(true)
    }

}
