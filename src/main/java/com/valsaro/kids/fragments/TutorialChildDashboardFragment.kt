/*
 * Builds a tutorial screen of the child dashboard around a WatchDetailViewModel scoped to this
 * fragment. After inflation, onViewCreated passes the arguments to the view model, binds any watch
 * detail it returns, wires navigation and back handling, then sets which buttons show. Closing and
 * back presses only call into the view model; the screen leaves only when the navigation event
 * delivers 1, which first posts ToggleState(true) on the default EventBus.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.viewModel.WatchDetailViewModel
import app.databinding.TutorialChildDashboardBinding
import events2.ToggleState
import org.greenrobot.eventbus.EventBus
import app.viewext.setGone
import app.viewext.setVisible

/**
 * Tutorial page showing the child dashboard.
 */
class TutorialChildDashboardFragment : BaseFragment(), TutorialCloseListener {

    private lateinit var binding: TutorialChildDashboardBinding
    private lateinit var viewModel: WatchDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layoutId = R.layout.fragment_tutorial_child_dashboard
        // Inflated without attaching to container, since onCreateView returns the root and the
        // fragment attaches it itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(WatchDetailViewModel::class.java)
        binding.setViewModel(viewModel)
        // Gives the layout this fragment as its listener, the path by which onClose is reached.
        binding.setListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments reach the view model before the detail is read and the buttons are set; a null
        // detail skips binding.
        handleArguments()
        viewModel.getWatchDetail()?.let { kidDetail ->
            bindWatchDetail(kidDetail)
        }
        observeNavigation()
        registerBackHandler()
        updateContactButton()
        updateActionButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the fully qualified class name as a fixed string, so moving or renaming the class
     * leaves this value stale.
     */
    override fun getInstabugName(): String =
        "com.valsaro.kids.fragments.TutorialChildDashboardFragment"

    override fun onClose() {
        viewModel.notifyRefresh()
    }

    private fun handleArguments() {
        arguments?.let { args ->
            viewModel.readArguments(args)
        }
    }

    /** Shows or hides the video call button and picks the matching tutorial text. */
    private fun updateActionButtons() {
        // The result is nullable; null is treated like false, hiding the video call button and its
        // spacer.
        if (viewModel.checkMinimumVersion() == true) {
            binding.layoutActionButtons.findViewById<Space>(R.id.space_before_FMW).setVisible()
            binding.layoutActionButtons.findViewById<ImageView>(R.id.button_video_call_top_sheet).setVisible()
            binding.profileText.text = getString(R.string.tutorial_child_profile_text_two_with_video_call)
        } else {
            binding.layoutActionButtons.findViewById<Space>(R.id.space_before_FMW).setGone()
            binding.layoutActionButtons.findViewById<ImageView>(R.id.button_video_call_top_sheet).setGone()
            binding.profileText.text = getString(R.string.tutorial_child_profile_text_two_without_video_call)
        }
    }

    private fun bindWatchDetail(kidDetail: KidsWatchDetail) {
        // Data binding variable id for the watch detail
        binding.setVariable(34, kidDetail)
        // With a null name the header shows formatKidName's text at 30dp and a gray avatar;
        // otherwise the name text is hidden.
        if (kidDetail.name != null) {
            binding.headerBinding.nameText.visibility = View.GONE
        } else {
            binding.headerBinding.nameText.run {
                text = viewModel.formatKidName(kidDetail)
                visibility = View.VISIBLE
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            }
            binding.headerBinding.avatarImage.setImageResource(R.color.lightGray)
        }
    }

    private fun observeNavigation() {
        // Observed with the view lifecycle, so the observer is removed with the view; any value
        // other than 1 is ignored.
        viewModel.getNavigationEvent().observe(viewLifecycleOwner) { nav ->
            if (nav == 1) {
                EventBus.getDefault().post(ToggleState(true))
                navigateBack()
            }
        }
    }

    private fun updateContactButton() {
        // The contact button is shown for admins and hidden otherwise.
        if (viewModel.isCurrentUserAdmin) {
            binding.layoutBottomSheetTabs.findViewById<ImageView>(R.id.button_contact).setVisible()
        } else {
            binding.layoutBottomSheetTabs.findViewById<ImageView>(R.id.button_contact).setGone()
        }
    }

    private fun registerBackHandler() {
        // An enabled callback tied to the view lifecycle takes over back presses while the view
        // exists, calling notifyChanged instead of popping the screen; if the activity is null no
        // handler is added.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.notifyChanged()
                }
            }
        )
    }
}
