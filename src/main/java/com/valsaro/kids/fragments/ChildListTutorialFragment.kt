/*
 * Shows a tutorial version of the child list, filling one watch card from the onboarding view
 * model's first kid and closing itself when completed or on back press. onCreateView inflates the
 * data-bound layout and gets the view model. onViewCreated relies on both to hide the bottom
 * navigation, bind the card, toggle the add-child icon and register a back handler. Card binding
 * runs top-down: header, text fields, a card state chosen by onboarding and sync age, battery,
 * activity counts, silent mode, and finally an accessibility description built from texts already
 * set. Both exit paths post a TutorialDismissedEvent, restore navigation and navigate back.
 */
package com.valsaro.kids.fragments

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ChildListTutorialBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.BatteryAppearanceMapper
import com.valsaro.kids.util.VirtualBoundaryFinder
import com.valsaro.kids.viewModel.OnboardingViewModel
import org.greenrobot.eventbus.EventBus
import events.TutorialDismissedEvent
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Implements CompletionListener so onCompleted can end the tutorial; the binding also receives
 * this fragment as a layout variable.
 */
class ChildListTutorialFragment : BaseFragment(), CompletionListener {

    /**
     * Both lateinit fields are set in onCreateView; any method reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: OnboardingViewModel
    private lateinit var binding: ChildListTutorialBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tutorial_child_list,
            container,
            false
        )
        // Passing this as the owner scopes the view model to this fragment.
        viewModel = ViewModelProvider(this, mViewModelFactory)[OnboardingViewModel::class.java]

        binding.viewModel = viewModel
        binding.fragment = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation stays hidden while the tutorial shows; every exit path must set it VISIBLE
        // again.
        setNavigationVisibility(View.GONE)
        bindDetail(viewModel.firstKid)
        updateLocationIcon()
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        registerBackHandler()
    }

    /**
     * A fixed fully qualified string, so renaming or moving the class does not change it.
     */
    override fun getInstabugName(): String = "com.valsaro.kids.fragments.ChildListTutorialFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Same three steps, in the same order, as the back handler.
     */
    override fun onCompleted() {
        EventBus.getDefault().post(TutorialDismissedEvent())
        setNavigationVisibility(View.VISIBLE)
        navigateBack()
    }

    private fun bindDetail(detail: KidsWatchDetail) {
        // When setup is needed, only the dialog is shown and no view is touched, so the card stays
        // as inflated.
        if (viewModel.needsSetup(detail)) {
            viewModel.onShowDialog()
            return
        }
        // INVISIBLE rather than GONE keeps the bar's space in the header.
        binding.controls.headerLayout.progressBar.visibility = View.INVISIBLE
        // layout variable id 34 holds the watch detail
        binding.setVariable(34, detail)

        // A non-null name hides the header text; otherwise the view model's name is shown at 30dp
        // over a light gray image.
        if (detail.name != null) {
            binding.controls.headerLayout.nameText.visibility = View.GONE
        } else {
            binding.controls.headerLayout.nameText.text = viewModel.getKidName(detail)
            binding.controls.headerLayout.nameText.visibility = View.VISIBLE
            binding.controls.headerLayout.nameText.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                30f
            )
            binding.controls.headerLayout.image.setImageResource(R.color.lightGray)
        }

        binding.controls.nameText.text = detail.msisdn
        // Without a sensor the location text is left as is; updateBoundaryText below may replace
        // it, so an at-boundary text wins over the near text.
        if (detail.locationSensor != null)
            binding.controls.locationText.text =
                binding.root.context.getString(
                    R.string.kid_location_near,
                    detail.locationSensor?.locationName
                )

        updateBoundaryText(detail)

        // A null model reads lastLocationDate, otherwise the sensor's update date; a null date in
        // either case yields an empty string.
        if (detail.model == null) {
            binding.controls.updatedText.text = formatDate(
                detail.lastLocationDate,
                binding.root.context.resources
            )
        } else
            binding.controls.updatedText.text =
                formatDate(
                    detail.locationSensor?.updateDate,
                    binding.root.context.resources
                )


        // Must run after the location text is set, because the not-onboarded branch clears it, and
        // before the content description reads the texts.
        val cardView = binding.controls.root
        updateCardState(cardView, detail)
        updateBatteryInfo(binding.root, detail)

        //Activity UI
        binding.controls.tasksText.text = binding.root.context.getString(
            R.string.tasks_completed,
            detail.stepCount,
            detail.calories
        )
        // Uses US grouping whatever the device locale, e.g. 12345 becomes "12,345".
        binding.controls.stepsText.text =
            NumberFormat.getNumberInstance(Locale.US).format(detail.heartRate)

        // Runs after updateCardState, so for an active detail silentModeText ends VISIBLE even
        // where setPrimaryViewsVisible(false) hid it.
        if (detail.active) {
            binding.controls.silentModeIcon.drawable.setTint(
                binding.root.resources.getColor(
                    R.color.colorPrimary, null
                )
            )
            binding.controls.silentModeText.visibility = View.VISIBLE
        } else {
            binding.controls.silentModeIcon.drawable.setTint(
                binding.root.resources.getColor(
                    R.color.gray2, null
                )
            )
            binding.controls.silentModeText.visibility = View.GONE
        }

        // Set last because the builder reads the name, location, updated, battery and tasks texts
        // that were filled above.
        binding.controls.infoLayout.contentDescription = buildContentDescription(detail)

    }

    /**
     * Returns an empty builder when model is null or empty. Otherwise it joins view texts with the
     * delay strings in a fixed order. Battery reads "off" when offline. The step plural uses
     * heartRate with null as 0, so null gives quantity 0.
     */
    private fun buildContentDescription(detail: KidsWatchDetail): StringBuilder {
        val result = StringBuilder()
        if (!detail.model.isNullOrEmpty()) {
            result.append(binding.controls.nameText.text)
            result.append(binding.root.context.resources.getString(R.string.location_with_delay))
            result.append(binding.controls.locationText.text)
            result.append(binding.root.context.resources.getString(R.string.updated_with_delay))
            result.append(binding.controls.updatedText.text)
            result.append(binding.root.context.resources.getString(R.string.battery_with_delay))
            if (detail.offline) {
                result.append(binding.root.context.resources.getString(R.string.off))
            } else {
                result.append(binding.controls.batteryText.text)
            }
            result.append(
                binding.root.context.resources.getQuantityString(
                    R.plurals.step_total, detail.heartRate ?: 0, detail.heartRate ?: 0
                )
            )
            result.append(binding.root.context.resources.getString(R.string.task_completed_with_delay))
            result.append(binding.controls.tasksText.text)
            if (detail.active) {
                result.append(binding.root.context.resources.getString(R.string.silent_mode_enabled_with_delay))
            } else {
                result.append(binding.root.context.resources.getString(R.string.silent_mode_disabled_with_delay))
            }
        }
        return result
    }

    /**
     * A null date gives ""; otherwise ScheduleDateTimeUtils produces the relative time text.
     */
    private fun formatDate(lastLocationDate: Date?, resources: Resources): String =
        lastLocationDate?.let {
            ScheduleDateTimeUtils.getRelativeTimeAgo(
                lastLocationDate,
                resources
            )
        } ?: ""


    /**
     * A no-op when the fragment has no activity, and each view lookup is null-safe.
     */
    private fun setNavigationVisibility(visibility: Int) {
        activity?.let { activity ->
            activity.findViewById<BottomNavigationView>(R.id.nav_view)?.visibility = visibility
            activity.findViewById<View>(R.id.nav_shadowView)?.visibility = visibility
        }
    }

    private fun registerBackHandler() {
        // Created enabled, so it handles back presses as soon as it is added.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EventBus.getDefault().post(TutorialDismissedEvent())
                setNavigationVisibility(View.VISIBLE)
                navigateBack()
            }
        }
        (activity as? ComponentActivity)
            ?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }

    private fun updateLocationIcon() {
        // Reads the current value once; later changes are not reflected until this is called
        // again.
        if (viewModel.canAddKid.get()) {
            binding.divider.findViewById<ImageView>(R.id.addChild).visibility = View.VISIBLE
        } else {
            binding.divider.findViewById<ImageView>(R.id.addChild).visibility = View.GONE
        }
    }

    private fun setDetailsVisible(visible: Boolean) {
        binding.controls.locationText.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.updatedText.visibility = if (visible) View.VISIBLE else View.GONE
        // Hides the pair button and loading layout whatever value visible has.
        hideExtraViews()
    }

    private fun updateCardState(view: View, kidDetail: KidsWatchDetail) {

        // The first matching branch wins, so order matters. For example, model "X" with ONBOARDED
        // status but null signalStrength counts as not onboarded. If it last synced 20 minutes ago
        // it takes the second branch, otherwise the third.
        when {
            kidDetail.model.isNullOrEmpty() -> {
                // With no model the pair button appears only when sharing is enabled.
                binding.controls.pairWatchButton.visibility =
                    if (kidDetail.sharingEnabled) View.VISIBLE else View.GONE
                binding.controls.loadingLayout.visibility = View.GONE
                updateErrorMessage(false, kidDetail.sharingEnabled)
                setPrimaryViewsVisible(false)
                binding.controls.infoLayout.setBackgroundColor(view.context.getColor(R.color.white))
            }

            isNotOnboarded(kidDetail) && isLocationStale(kidDetail) -> {
                setDetailsVisible(false)
                updateErrorMessage(true, kidDetail.sharingEnabled)
                binding.controls.infoLayout
                    .setBackgroundColor(view.context.getColor(R.color.lightAsh))
                setPrimaryViewsVisible(false)
            }

            isNotOnboarded(kidDetail) -> {
                // Clears any near or boundary text set earlier in bindDetail.
                binding.controls.locationText.text = ""
                binding.controls.loadingLayout.visibility = View.VISIBLE
                updateErrorMessage(false, kidDetail.sharingEnabled)
                binding.controls.infoLayout
                    .setBackgroundColor(view.context.getColor(R.color.lightAsh))
            }

            else -> {
                setPrimaryViewsVisible(true)
                updateErrorMessage(false, kidDetail.sharingEnabled)
                setDetailsVisible(true)
            }
        }
    }

    /**
     * Visible and enabled shows the unpair button and the profile message. Visible alone shows the
     * guardian message. Not visible hides the unpair button and leaves the message text unchanged.
     */
    private fun updateErrorMessage(visible: Boolean, enabled: Boolean) {
        binding.controls.setupMessageLayout.visibility = if (visible) View.VISIBLE else View.GONE

        if (enabled && visible) {
            binding.controls.unpairWatchButton.visibility = View.VISIBLE
            binding.controls.setupMessageText.text =
                binding.root.context.resources.getString(R.string.unable_set_up_profile)
        } else if (!enabled && visible) {
            binding.controls.unpairWatchButton.visibility = View.GONE
            binding.controls.setupMessageText.text =
                binding.root.context.resources.getString(R.string.unable_set_up_profile_guradian)
        } else {
            binding.controls.unpairWatchButton.visibility = View.GONE
        }
    }

    private fun hideExtraViews() {
        binding.controls.pairWatchButton.visibility = View.GONE
        binding.controls.loadingLayout.visibility = View.GONE
    }

    /**
     * Any one of the three conditions makes the watch count as not onboarded.
     */
    private fun isNotOnboarded(kidDetail: KidsWatchDetail) =
        kidDetail.locationSensor == null || kidDetail.signalStrength == null
                || kidDetail.onboardingStatus != DeviceOnboardingStatus.ONBOARDED

    private fun isLocationStale(kidDetail: KidsWatchDetail) =
        kidDetail.lastSyncDate?.let { (Date().time - it.time > 15 * 60 * 1000) } ?: false

    private fun updateBatteryInfo(view: View, kidDetail: KidsWatchDetail) {
        val batteryLevel = kidDetail.signalStrength
        // The mapper picks the icon, text and color. Only the battery_percentage text gets
        // signalStrength as its format argument.
        val appearance = BatteryAppearanceMapper.forWatch(kidDetail)
        binding.controls.batteryIcon.setImageResource(appearance.iconRef)
        binding.controls.batteryText.text =
            if (appearance.textRef == R.string.battery_percentage) {
                view.context.getString(appearance.textRef, batteryLevel)
            } else {
                view.context.getString(appearance.textRef)
            }
        binding.controls.batteryText.setTextColor(
            ContextCompat.getColor(view.context, appearance.textColorRef))
    }

    private fun updateBoundaryText(kidDetail: KidsWatchDetail) {
        // When no containing boundary is found, the location text is left untouched.
        val findContainingBoundary = VirtualBoundaryFinder.findContainingBoundary(kidDetail)
        findContainingBoundary?.let {
            binding.controls.locationText.text =
                binding.root.context.getString(R.string.kid_location_at, findContainingBoundary.name)
        }
    }

    /**
     * Toggles the battery, steps, tasks and silent-mode views together.
     */
    private fun setPrimaryViewsVisible(visible: Boolean) {
        binding.controls.batteryIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.batteryText.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.stepsIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.tasksText.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.tasksIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.stepsText.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.silentModeIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.controls.silentModeText.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
