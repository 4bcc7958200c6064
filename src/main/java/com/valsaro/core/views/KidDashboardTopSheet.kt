/*
 * A ConstraintLayout that shows the selected kid's avatar, location, last update time, battery or
 * offline state and a row of control buttons, all driven by the KidsMapViewModel stored in its
 * binding. initialize must run first: it puts the view model and event listener into the binding,
 * hides the sheet and sets the first button states. bindKid fills the status views for one kid,
 * and refreshViews recomputes button states from the view model's current kid. onSlide and
 * viewMode both feed transitionSheet, which blends between the large layout (fraction 0) and the
 * small one (fraction 1). The refresh spinner is started by refreshKid and cleared through
 * updateRefreshIndicator and stopRefresh.
 */
package com.valsaro.core.views

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ProfileDetailBinding
import app.viewext.setGone
import app.viewext.setInvisible
import app.viewext.setVisible
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.fragments.ScreenActions
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.BatteryAppearanceMapper
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.util.VirtualBoundaryFinder
import com.valsaro.kids.viewModel.KidsMapViewModel
import org.greenrobot.eventbus.EventBus
import events.KidDataUpdatedEvent
import kotlin.math.abs

class KidDashboardTopSheet @JvmOverloads constructor(
    val ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(ctx, attributeSet, defStyle) {

    /**
     * Assigned in init. Its viewModel and fragment stay null until initialize, so every method
     * guarded by binding.viewModel?.let does nothing before that call.
     */
    var binding: ProfileDetailBinding

    /**
     * True only while the sheet is between its end positions; onSlide sets it from each offset.
     */
    private var isSliding = false


    init {
        // Raises the sheet's z so it draws above sibling views with a lower z.
        this.z = 10f
        // attachToRoot is true, so the inflated layout becomes a child of this ConstraintLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(ctx),
            R.layout.item_kid_dashboard_top_sheet,
            this,
            true
        )
    }

    /**
     * The setter maps SMALL to fraction 1 and LARGE to fraction 0. The LARGE initializer does not
     * run the setter, so no transition is applied at construction.
     */
    var viewMode: ViewMode = ViewMode.LARGE
        set(value) {
            Logger.instance.log("setViewMode %s", value)
            field = value
            when (value) {
                ViewMode.SMALL -> {
                    transitionSheet(transitionFraction = 1f)
                }
                ViewMode.LARGE -> transitionSheet(transitionFraction = 0f)
            }
        }

    /**
     * Shows the spinner in place of the refresh icon (image4), turns the global tracking flag on
     * when the selected kid is the only onboarded kid, then starts tracking that kid. The spinner
     * stays until updateRefreshIndicator or stopRefresh calls showRefreshIcon.
     */
    fun refreshKid() {
        binding.viewModel?.let {
            binding.progressBar.setVisible()
            binding.image4.setInvisible()
            val selectedKid = getCurrentlySelectedKid()
            if (it.isOnlyOnboardedKid(selectedKid)) {
                it.setTrackingEnabledFlag(true)
            }
            it.startKidTracking(selectedKid)
        }
    }

    /**
     * Returns true when accessibility is on and at least one spoken-feedback service, such as a
     * screen reader, is enabled; returns false when accessibility is off.
     */
    private fun isAccessibilityServiceEnabled(): Boolean {
        val am: AccessibilityManager =
            context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (am.isEnabled) {
            val enabledServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            return enabledServices.isNotEmpty()
        }
        return false
    }

    /**
     * The sign of the offset is dropped, so -0.4 and 0.4 both give fraction 0.4. Offsets 0, 1 and
     * -1 count as not sliding; 0.5 counts as sliding.
     */
    fun onSlide(offset: Float) {
        isSliding = (offset != 0.0f && abs(offset) != 1f)
        Logger.instance.log("onSlide: %s isSliding: %s", offset, isSliding)
        transitionSheet(transitionFraction = abs(offset))
    }

    /**
     * The order of steps matters: label1 gets its "near" text before updateLocation may replace
     * it, and label3 is set before updateRefreshIndicator because stopRefresh compares label3 with
     * "updated just now".
     */
    fun bindKid(kid: KidsWatchDetail) {

        val name = kid.name
        // With a name, both the large and the small avatar load from it and both initials views
        // are hidden. Without one, both avatars turn light gray and show the kid's initials.
        if (name != null) {
            loadIconUrlIntoImageView(binding.avatarImage, name)
            loadIconUrlIntoImageView(binding.avatarImage2, name)
            binding.caption.setGone()
            binding.footer.setGone()
        } else {
            binding.caption.text = KidsWatchHelper.getKidInitials(kid)
            binding.caption.setVisible()
            binding.avatarImage.setImageResource(R.color.lightGray)

            binding.footer.text = KidsWatchHelper.getKidInitials(kid)
            binding.footer.setVisible()
            binding.avatarImage2.setImageResource(R.color.lightGray)
        }

        binding.label2.text = kid.msisdn
        // This "near" text is written first so updateLocation can replace it with "at" when a
        // boundary contains the kid. updateLocation reads viewModel.currentKid, not the kid passed
        // in. A kid with no location sensor (no watch paired) gets none, as on the kid cards.
        if (kid.locationSensor != null)
            binding.label1.text =
                context.getString(R.string.kid_location_near, kid.locationSensor?.locationName)
        updateLocation()
        // This is null when the kid has no location sensor or no update date, and label3 is then
        // cleared.
        val lastUpdatedText =
            kid.locationSensor?.updateDate?.let {
                ScheduleDateTimeUtils.getRelativeTimeAgo(it, context.resources)
            }
        binding.label3.text = lastUpdatedText

        updateRefreshIndicator(kid)
        setBatteryAppearance(kid)
        setOfflineAppearance(kid)


        // Built last because it reads the text of label1, label3, title and subtitle as set by the
        // steps above.
        binding.statusLayout.contentDescription = buildContentDescription(kid)
    }

    /**
     * Acts only when label3 reads "updated just now", meaning a fresh report has arrived. It
     * clears this kid's tracking flag and cancels its countdown timer. Once no kid is refreshing,
     * it also clears the global flag, drops all timers and posts KidDataUpdatedEvent.
     */
    private fun stopRefresh(kidId: String) {
        binding.viewModel?.let {
            if (isUpdatedJustNow()) {
                showRefreshIcon()
                it.setTrackingFlagForKid(kidId, false)
                val countDownTimer = it.countdownTimersMap[kidId]
                countDownTimer?.cancel()

                //we only kill the timers if there is no mode with active live tracking
                if (!it.isAnyKidRefreshing()) {
                    it.setTrackingEnabledFlag(false)
                    it.countdownTimersMap.clear()
                    EventBus.getDefault().post(KidDataUpdatedEvent())
                }
            }
        }
    }

    /**
     * Compares the text shown on screen with the localized string, so it holds only when
     * getRelativeTimeAgo produced exactly that string.
     */
    private fun isUpdatedJustNow(): Boolean =
        (binding.label3.text == binding.root.context.getString(R.string.updated_just_now))

    /**
     * Uses viewModel.currentKid, not the kid given to bindKid. When no boundary contains that kid,
     * label1 keeps its earlier text.
     */
    private fun updateLocation() {
        binding.viewModel?.let { viewModel ->
            viewModel.currentKid?.let {
                VirtualBoundaryFinder.findContainingBoundary(it)?.let { boundary ->
                    binding.label1.text =
                        context.getString(R.string.kid_location_at, boundary.name)

                }
            }
        }
    }

    /**
     * Fraction 0 gives scaleY 1, statusLayout alpha 1 and no button1 rotation. Fraction 0.5 gives
     * scaleY 0.7, statusLayout alpha 0.5 and small avatar alpha 0. Fraction 1 gives scaleY 0.4,
     * statusLayout alpha 0, small avatar alpha 1 and button1 rotated -90°. pivotY 0 makes the
     * sheet shrink toward its top. The translations scale with measured heights, which are 0
     * before the first layout pass.
     */
    private fun transitionSheet(transitionFraction: Float) {
        Logger.instance.log("transitionTopSheetLayoutBetweenFullSizeAndSmallSize %s", transitionFraction)

        binding.let {
            it.rootView.pivotY = 0f
            it.rootView.scaleY = 1f - (transitionFraction * 0.6f)
            it.avatarImage2.alpha = (2 * transitionFraction) - 1f
            it.footer.alpha = (2 * transitionFraction) - 1f


            it.statusLayout.alpha = 1f - transitionFraction
            it.statusLayout.translationY = -0.6f * transitionFraction * it.statusLayout.height
            it.buttonRow.alpha = 1f - transitionFraction
            it.buttonRow.translationY =
                -0.6f * transitionFraction * (it.statusLayout.height + it.buttonRow.height)

            it.button4.alpha = 1f - transitionFraction

            it.divider.translationY = -0.6f * transitionFraction * it.detailLayout.height


            it.button1.rotation = -90f * transitionFraction
        }

        // Only the exact value 1 turns clicks off, so 0.99 still leaves the buttons clickable.
        setButtonsClickable(transitionFraction)
    }


    /**
     * INVISIBLE keeps the sheet's space in the layout, unlike GONE.
     */
    fun setSheetVisible(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else INVISIBLE
        requestFocusIfAccessible(isVisible)
    }

    /**
     * button1 is made focusable in touch mode first; without that, requestFocus fails while the
     * device is in touch mode.
     */
    private fun requestFocusIfAccessible(isVisible: Boolean) {
        if (isVisible) {
            if (isAccessibilityServiceEnabled()) {
                binding.button1.isFocusableInTouchMode = true
                binding.button1.requestFocus()
            }
        }
    }

    /**
     * setButtonsEnabled sets the base enabled state from the offline flag. The update calls after
     * it can only turn buttons off, so they must run after it.
     */
    fun refreshViews() {
        binding.viewModel?.let {
            // set again: the binding reads the video call button's visibility (the selected kid's
            // firmware) only when its view model is set, and the kid loads after that
            binding.viewModel = it
            setButtonsEnabled(it.currentKid)
            updateLiveTrackingButton(it.currentKid,it)
            updateSchoolModeButton(it.currentKid,it)
            updateFindWatchButton(it.currentKid,it)
            updateHighlightsVisibility()
            updateLowBatteryState(it.currentKid)
        }
    }

    private fun getCurrentlySelectedKid(): KidsWatchDetail? {
        return binding.viewModel?.currentKid
    }

    /**
     * A null kid leaves all three enabled states as they were.
     */
    private fun setButtonsEnabled(currentlySelectedKid: KidsWatchDetail?) {
        currentlySelectedKid?.let {
            if (it.offline) {
                binding.button8.isEnabled = false
                binding.button7.isEnabled = false
                binding.button3.isEnabled = false
            } else {
                binding.button8.isEnabled = true
                binding.button7.isEnabled = true
                binding.button3.isEnabled = true
            }
        }
    }

    /**
     * Takes the transition fraction. At exactly 1 it turns off clicks for the six listed buttons;
     * button1 and button4 are not touched.
     */
    private fun setButtonsClickable(alpha: Float) {
        if (alpha == 1f) {
            binding.button8.isClickable = false
            binding.button7.isClickable = false
            binding.button2.isClickable = false
            binding.button5.isClickable = false
            binding.button3.isClickable = false
            binding.button10.isClickable = false
        } else {
            binding.button8.isClickable = true
            binding.button7.isClickable = true
            binding.button2.isClickable = true
            binding.button5.isClickable = true
            binding.button3.isClickable = true
            binding.button10.isClickable = true
        }
    }

    /**
     * Nothing changes when kid.signalStrength is null, so the previous icon and text remain.
     * Otherwise its integer value goes with batteryStatus to the mapper, and it is formatted into
     * the text when the mapper picks battery_percentage.
     */
    private fun setBatteryAppearance(kid: KidsWatchDetail) {
        kid.signalStrength?.toInt()?.let { signalStrength ->
            // Calling battery transform function to get appearance
            val batteryAppearance =
                BatteryAppearanceMapper.forBatteryStatus(kid.batteryStatus, signalStrength)
            binding.image1.setImageResource(batteryAppearance.iconRef)
            binding.title.text = when (batteryAppearance.textRef) {
                R.string.battery_percentage -> context.getString(
                    batteryAppearance.textRef,
                    signalStrength
                )
                else -> context.getString(batteryAppearance.textRef)
            }

            val batteryTextColor = batteryAppearance.textColorRef
            binding.title.setTextColor(
                ContextCompat.getColor(
                    context,
                    batteryTextColor
                )
            )
        }
    }

    /**
     * An offline kid gets the battery icon and text hidden and image2 shown with an icon for the
     * reason; other reasons keep image2's previous drawable. The analytics event is sent on every
     * bind while the kid is offline. An online kid gets the reverse visibility.
     */
    private fun setOfflineAppearance(kid: KidsWatchDetail) {
        if (kid.offline) {
            binding.title.visibility = GONE
            binding.image1.visibility = GONE
            binding.image2.visibility = VISIBLE
            when (kid.offlineReason) {
                OfflineReason.MANUAL -> binding.image2.setImageResource(R.drawable.ic_turned_off)
                OfflineReason.SYSTEM -> binding.image2.setImageResource(
                    R.drawable.ic_battery_empty
                )
                OfflineReason.NO_COMMUNICATION -> binding.image2.setImageResource(R.drawable.ic_offline)
                OfflineReason.AIRPLANE_MODE -> binding.image2.setImageResource(R.drawable.ic_airplane)
                else -> {
                }
            }
            binding.subtitle.visibility = VISIBLE
            KidsWatchHelper.setStatusText(kid, resources, binding.subtitle)
            AnalyticsTracker.trackInfoEvent("syncup-kids-current-kid-device-is-offline")
        } else {
            binding.title.visibility = VISIBLE
            binding.image1.visibility = VISIBLE
            binding.subtitle.visibility = GONE
            binding.image2.visibility = GONE
        }
    }

    // Moves the battery indicator below the update time when the text is large
    private fun updateBatteryConstraints() {
        // textSize is in pixels, so the threshold of 80 depends on screen density; a font scale of
        // 2 or more triggers the move on its own. An invisible battery icon (an offline kid) skips
        // it, and nothing here restores the original constraints.
        val fontScale = resources.configuration.fontScale
        if (binding.label3.textSize >= 80 || fontScale >= 2) {
            if (binding.image1.visibility == VISIBLE) {
                // Cloning copies the current constraints, so only the connections listed below
                // change. The margins of 4 are in pixels.
                val batteryConstraintSet = ConstraintSet()
                batteryConstraintSet.clone(binding.statusLayout)
                batteryConstraintSet.connect(
                    binding.image1.id,
                    ConstraintSet.START,
                    binding.label3.id,
                    ConstraintSet.START,
                    0
                )
                batteryConstraintSet.connect(
                    binding.image1.id,
                    ConstraintSet.TOP,
                    binding.label3.id,
                    ConstraintSet.BOTTOM,
                    4
                )
                batteryConstraintSet.connect(
                    binding.title.id,
                    ConstraintSet.TOP,
                    binding.label3.id,
                    ConstraintSet.BOTTOM,
                    4
                )
                batteryConstraintSet.connect(
                    binding.image1.id,
                    ConstraintSet.BOTTOM,
                    binding.statusLayout.id,
                    ConstraintSet.BOTTOM
                )
                batteryConstraintSet.connect(
                    binding.title.id,
                    ConstraintSet.START,
                    binding.image1.id,
                    ConstraintSet.END
                )
                batteryConstraintSet.applyTo(binding.statusLayout)
            }
        }
    }

    // Enable or disable the remote control buttons
    fun setControlsEnabled(isEnable: Boolean) {
        binding.button8.isEnabled = isEnable
        binding.button7.isEnabled = isEnable
        binding.button3.isEnabled = isEnable
    }

    /**
     * Order of parts: msisdn, location label, label1, updated label, label3, battery label, then
     * "off" for an offline kid or title otherwise, a comma, and subtitle. It reads text from the
     * views, so the views must be filled before it is called.
     */
    fun buildContentDescription(kid: KidsWatchDetail): StringBuilder {
        val contentDesc = StringBuilder()
        contentDesc.append(kid.msisdn).append(ctx.resources.getString(R.string.location_with_delay))
            .append(binding.label1.text).append(ctx.resources.getString(R.string.updated_with_delay))
            .append(binding.label3.text).append(ctx.resources.getString(R.string.battery_with_delay))
            .append(
                if (kid.offline) ctx.resources.getString(
                    R.string.off
                ) else binding.title.text
            )
            .append(ctx.resources.getString(R.string.comma)).append(binding.subtitle.text)
        return contentDesc
    }


    /**
     * Muted hides image3 and unmuted shows it; null leaves it unchanged.
     */
    fun updateMuteIcon(muted: Boolean?) {
        when (muted) {
            true -> {
                binding.image3.setGone()
            }
            false -> {
                binding.image3.setVisible()
            }
            null -> { }
        }
    }

    /**
     * Without a view model the check yields null, so button4 is hidden.
     */
    private fun updateHighlightsVisibility() {
        if (binding.viewModel?.getHighlightDetail() != null) {
            binding.button4.setVisible()
        } else {
            binding.button4.setGone()
        }
    }



    /**
     * button10 is activated only for an online kid with signalStrength of 10 or more: 9 gives
     * false and 10 gives true. A null kid or null strength counts as 0, which gives false.
     */
    private fun updateLowBatteryState(kid: KidsWatchDetail?) {
        val enabledLowBatteryState = if (kid?.offline == true) {
            false
        } else {
            val signalStrength = kid?.signalStrength ?: 0
            //10%
            signalStrength >= 10
        }
        binding.button10.isActivated = enabledLowBatteryState
    }



    /**
     * The "selected" description is used only when the button is both enabled and activated.
     */
    private fun updateLiveTrackingDescription() {
        if (binding.button8.isEnabled && binding.button8.isActivated) {
            binding.button8.contentDescription = context
                .getString(R.string.live_tracking_content_description_selected)
        } else {
            binding.button8.contentDescription =
                context.getString(R.string.enable_or_disable_live_tracking_mode)
        }
    }

    private fun updateSchoolModeDescription() {
        if (binding.button7.isEnabled && binding.button7.isActivated) {
            binding.button7.contentDescription = context
                .getString(R.string.school_mode_content_description_selected)
        } else {
            binding.button7.contentDescription =
                context.getString(R.string.enable_or_disable_silent_mode)
        }
    }

    private fun updateFindWatchDescription() {
        if (binding.button3.isEnabled && binding.button3.isActivated) {
            binding.button3.contentDescription = context
                .getString(R.string.enable_find_watch_content_description_selected)
        } else {
            binding.button3.contentDescription =
                context.getString(R.string.enable_find_watch)
        }
    }



    /**
     * Visibility is set only for normal mode or a kid waiting to report; other modes keep the
     * current visibility. Pending, remote locating or any refresh disables the button. The
     * description updates even when the kid is null.
     */
    private fun updateLiveTrackingButton(
        kid: KidsWatchDetail?,
        viewModel: KidsMapViewModel
    ) {
        kid?.let {
            if (kid.isNormalMode()) {
                binding.button8.visibility = View.VISIBLE
            } else if (it.isWaitingForDeviceToReport()) {
                binding.button8.visibility = View.VISIBLE
                binding.button8.isEnabled = false
            }

            if (viewModel.isPendingKid(kid.id) || viewModel.isRemoteLocating(kid.id) || viewModel.isAnyKidRefreshing()) {
                binding.button8.isEnabled = false
            }

            // Live tracking never shows as activated while any kid is refreshing, whatever the
            // kid reports.
            binding.button8.isActivated = kid.isLiveTracking && !viewModel.isAnyKidRefreshing()
        }
        updateLiveTrackingDescription()
    }

    /**
     * Activation needs the kid active and the kid neither remote locating nor pending, and no kid
     * refreshing.
     */
    private fun updateSchoolModeButton(kid: KidsWatchDetail?,viewModel: KidsMapViewModel) {
        kid?.let {

            if (it.isWaitingForDeviceToReport()) {
                binding.button7.isEnabled = false
            } else if (viewModel.isPendingKid(kid.id) || viewModel.isRemoteLocating(kid.id) || viewModel.isAnyKidRefreshing()) {
                binding.button7.isEnabled = false
            }

            binding.button7.isActivated = kid.active && !viewModel.isRemoteLocating(kid.id) && !viewModel.isPendingKid(kid.id) && !viewModel.isAnyKidRefreshing()
        }
        updateSchoolModeDescription()
    }

    /**
     * Each branch only disables the button; this method never changes isActivated.
     */
    private fun updateFindWatchButton(kid: KidsWatchDetail?, viewModel: KidsMapViewModel) {
        kid?.let {
            if (it.isWaitingForDeviceToReport()) {
                binding.button3.isEnabled = false
            } else if (viewModel.isPendingKid(kid.id) || viewModel.isRemoteLocating(kid.id)) {
                binding.button3.isEnabled = false
            } else if (viewModel.isAnyKidRefreshing()) {
                binding.button3.isEnabled = false
            }

        }
        updateFindWatchDescription()
    }

    /**
     * Uses kid.model as the key for isDeviceOffline and stopRefresh. On the first call the spinner
     * is shown; if it is already visible, stopRefresh runs instead. A null model or view model
     * changes nothing.
     */
    private fun updateRefreshIndicator(kid: KidsWatchDetail) {
        val model = kid.model
        if (model != null) {
            binding.viewModel?.let {
                if (it.isDeviceOffline(model)) {
                    if (binding.progressBar.visibility != View.VISIBLE) {
                        binding.progressBar.setVisible()
                        binding.image4.setInvisible()
                    } else {
                        stopRefresh(model)
                    }
                } else {
                    showRefreshIcon()
                }
            }
        }
    }

    fun showRefreshIcon() {
        binding.progressBar.setGone()
        binding.image4.setVisible()
    }

    /**
     * The view model must be set first, because refreshViews and the other helpers do nothing
     * without it. updateBatteryConstraints reads label3's text size and image1's visibility at
     * this moment.
     */
    fun initialize(mapViewModel: KidsMapViewModel, eventListener: ScreenActions) {
        binding.viewModel = mapViewModel
        binding.fragment = eventListener
        setSheetVisible(false)
        refreshViews()
        updateBatteryConstraints()
    }



    enum class ViewMode {
        SMALL, LARGE
    }
}
