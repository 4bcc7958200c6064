/*
 * Shows the kid profile settings menu and turns integer commands from the view model into
 * navigation to detail screens, logging an analytics event for each tapped menu item. onCreateView
 * inflates the data-bound layout and creates the view model. onViewCreated then wires them
 * together: it draws an initials header from avatar updates, asks for the profile, sends system
 * back to the view model's cancel handler and observes commands. A firmware notification check
 * runs last and may call a view-model action when the screen opens.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.res.ResourceIds
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.model.NotificationType
import com.valsaro.core.views.CustomConstraintLayout
import com.valsaro.kids.R
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.viewModel.ProfileSettingsViewModel
import app.databinding.KidProfileSettingsBinding
import events2.ToggleState
import org.greenrobot.eventbus.EventBus

class KidProfileSettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView, and every other method assumes that has already run; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: KidProfileSettingsBinding
    /**
     * Scoped to the fragment through the base class's factory, so it survives view re-creation
     * while the fragment lives.
     */
    private lateinit var viewModel: ProfileSettingsViewModel

    private fun observeNavigation() {
        // Bound to viewLifecycleOwner, so commands stop arriving once the view is destroyed and
        // never reach a stale binding.
        viewModel.commands.observe(viewLifecycleOwner) { command ->
            handleNavigation(command)
        }
    }

    private fun observeProfileName() {
        viewModel.avatarUrl.observe(viewLifecycleOwner) { url ->
            handleProfileName(url)
        }
    }
    private fun handleNavigation(command: Int?) {
        // Tracking runs before the switch for every command; codes with no event, such as 100,
        // pass through it without logging.
        trackMenuTap(command)
        // Codes 1 to 7 each open one destination, and null or any other code does nothing. For
        // example, 4 logs the location refresh event, resets tracking and opens location refresh
        // settings.
        when (command) {

            1 -> {
                resetTracking()
                // The edit screen receives EDIT_KID set to true in its arguments.
                navigate(
                    R.id.action_KidProfileSettingsFragment_to_EditKidProfileFragment,
                    bundleOf("EDIT_KID" to true)
                )
            }

            2 -> {
                resetTracking()
                navigate(R.id.action_kidProfileSettingsFragment_to_parentalControlsFragment)
            }

            3 -> {
                resetTracking()
                navigate(R.id.action_kidProfileSettingsFragment_to_presetMessagesFragment)
            }

            4 -> {
                resetTracking()
                navigate(R.id.action_kidProfileSettingsFragment_to_locationRefreshSettingsFragment)
            }

            5 -> {
                resetTracking()
                navigate(R.id.action_kidProfileSettingsFragment_to_watchInfoFragment)
            }
            6-> {
                resetTracking()
                navigate(R.id.action_kidProfileSettingsFragment_to_soundsSettingsFragment)
            }
            7-> {
                resetTracking()
                navigate(R.id.action_kidProfileSettingsFragment_to_watchFindFragment)
            }


            // Code 100 (save or cancel) posts ToggleState(true) on the default EventBus and
            // leaves the screen.
            100 -> {
                EventBus.getDefault().post(ToggleState(true))
                // The event is posted before leaving the screen, and tracking is reset only after
                // navigateBack has been called.
                navigateBack()
                resetTracking()
            }
        }
    }
    private fun trackMenuTap(command: Int?) {
        // Branch order has no effect, because each code matches exactly one branch.
        when (command) {
            1 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-child-profile-tapped")
            }
            2 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-parental-controls-tapped")
            }
            6 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-sounds-tapped")
            }
            3 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-presetmessage-tapped")
            }
            4 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-locationRefresh-tapped")
            }
            5 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-watchinfo-tapped")
            }
            7 -> {
                AnalyticsTracker.trackEvent("syncup-kids-hamburgermenu-findmywatch-tapped")
            }

        }
    }

    // Without an avatar, the header falls back to the kid's initials
    private fun handleProfileName(name: String?) {
        // A non-null value is ignored, so this method leaves the header untouched.
        if(name==null) {
            updateProfileHeader()
        }
    }

    private fun updateProfileHeader() {
        val initials = KidsWatchHelper.getInitials(viewModel.kidAvatarUrl)

        // A blank result changes nothing. Otherwise the initials replace the avatar image, with a
        // gray circle as the background.
        if (initials.isNotBlank()) {
            binding.nameText.text = initials
            binding.nameText.visibility = View.VISIBLE
            binding.avatarImage.setImageDrawable(null)

            // Skipped when the fragment has no context, so the initials are shown without the
            // circle background.
            context?.let {
                binding.avatarImage.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_gray_circle)
            }
        }
    }


    private fun registerBackHandler() {
        // The callback is enabled from the start and tied to the view lifecycle, so it is removed
        // with the view and does not pile up when the view is re-created.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses go through the view model's cancel path instead of the default
                    // pop.
                    viewModel.onCancelClicked()
                }
            }
        )
    }
    private fun checkFirmwareUpdate() {
        // The flag is cleared after acting, so the check fires once until the flag is set again.
        if (viewModel.isUserFlagSet()) {
            val notificationName = viewModel.getUserId()
            // The string returned by getUserId is matched against the names of the two firmware
            // notification types.
            if (notificationName == NotificationType.DEVICE_FIRMWARE_UPDATE_SUCCEEDED.name
                || notificationName == NotificationType.FIRMWARE_DOWNLOADED.name
            ) {
                viewModel.onPhotoClicked()
                viewModel.setUserFlag(false)
            }
        }
    }

    private fun focusView(view: View) {
        view.apply {
            // Making the view focusable in touch mode lets requestFocus succeed while the user is
            // touching the screen.
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_kid_profile_settings,
            container,
            false
        )


        viewModel = ViewModelProvider(this, mViewModelFactory).get(ProfileSettingsViewModel::class.java)

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the toolbar has no back button container.
        val toolbarLayout = binding.toolbarCustom.getBackButtonContainer()!!
        focusView(toolbarLayout)

        observeProfileName()

        // The header observer is already attached when the load is requested.
        viewModel.loadKidProfile()

        registerBackHandler()
        observeNavigation()
        checkFirmwareUpdate()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the class's fully qualified name as a fixed string.
     */
    override fun getInstabugName() =
        "com.valsaro.kids.fragments.KidProfileSettingsFragment"

}
