/*
 * A data-bound top sheet that shows the selected kid's watch: photo or initials, location, last
 * update time, battery or offline state, and a row of control buttons. bind stores the view model
 * and event listener in the binding, hides the sheet and sets the button states; showKid then
 * fills the text, refresh indicator and battery or offline views from a KidsWatchDetail. A slide
 * offset from 0 (large) to 1 (small) drives applySlideProgress, which scales, fades and moves
 * child views, and both viewMode and onSlide feed it. Refresh state lives in the view model:
 * requestRefresh starts the spinner, and a later showKid whose subtext matches the
 * updated-just-now string clears the pending flag and posts RefreshCompleteEvent once no device is
 * pending. Most methods read the view model through the binding and return early when it is unset,
 * so they do nothing before bind.
 */
package com.valsaro.kids.views

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.valsaro.kids.R
import com.valsaro.kids.fragments.KidDashboardEventListener
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.util.BatteryDisplayMapper
import com.valsaro.kids.util.OfflineMessageHelper
import com.valsaro.kids.util.RelativeTimeFormatter
import com.valsaro.kids.util.VirtualBoundaryResolver
import com.valsaro.kids.util.loadImage
import com.valsaro.kids.viewModel.KidDashboardViewModel
import dl.KidDashboardTopSheetBinding
import il.RefreshCompleteEvent
import logging.AppLogger
import ol.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import ql.hide
import ql.makeInvisible
import ql.show
import kotlin.math.abs

class KidDashboardTopSheet(val ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(ctx, attrs, defStyle) {

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)

    enum class ViewMode {
        SMALL, LARGE
    }

    /**
     * The setter jumps straight to an end state: SMALL applies offset 1 and LARGE applies offset
     * 0. The initial LARGE value is stored without running the setter, so construction does not
     * touch the binding before it exists.
     */
    var viewMode: ViewMode = ViewMode.LARGE
        set(newViewMode) {
            AppLogger.d("setViewMode %s", newViewMode)
            field = newViewMode
            when (newViewMode) {
                ViewMode.SMALL -> {
                    applySlideProgress(1.0f)
                }

                ViewMode.LARGE -> {
                    applySlideProgress(0.0f)
                }
            }
        }

    /**
     * Set to true only while the offset is strictly between the ends. For example, 0.3 or -0.3
     * gives true, while 0, 1 and -1 give false.
     */
    private var sliding = false

    lateinit var binding: KidDashboardTopSheetBinding

    /**
     * This is an exact float comparison, so the buttons stop taking clicks only when the sheet is
     * fully collapsed at 1.0. Any other value, such as 0.99, leaves them clickable.
     */
    private fun setButtonsClickable(slideOffset: Float) {
        when (slideOffset) {
            1.0f -> {
                binding.btnLiveTracking.isClickable = false
                binding.btnSchoolMode.isClickable = false
                binding.btnRequestTracker.isClickable = false
                binding.btnMute.isClickable = false
                binding.btnCallDevice.isClickable = false
            }

            else -> {
                binding.btnLiveTracking.isClickable = true
                binding.btnSchoolMode.isClickable = true
                binding.btnRequestTracker.isClickable = true
                binding.btnMute.isClickable = true
                binding.btnCallDevice.isClickable = true
            }
        }

    }

    /**
     * Worked example at offset 0.5: scaleY = 1 - 0.3 = 0.7, the small photo and name alpha = 0,
     * the large parts alpha = 0.5, and the close button rotates -45 degrees. At offset 1, scaleY
     * is 0.4, the small views reach alpha 1, the large parts reach 0, and the rotation is -90. The
     * small views therefore fade in only over the second half of the slide.
     */
    private fun applySlideProgress(slideOffset: Float) {
        AppLogger.d("transitionTopSheetLayoutBetweenFullSizeAndSmallSize %s", slideOffset)
        // A pivot at the top makes the shrink pull upward toward the top edge instead of toward
        // the centre.
        binding.slidingLayout.pivotY = 0f
        binding.slidingLayout.scaleY = 1 - 0.6f * slideOffset
        binding.photoTopSheetSmallSize.alpha = 2 * slideOffset - 1
        binding.kidNameInTopSheetSmallSize.alpha = 2 * slideOffset - 1
        binding.topSheetCatchItLayout.alpha = 1 - slideOffset
        // The shifts are multiples of measured heights, so before the first layout, when heights
        // are 0, they move nothing.
        binding.topSheetCatchItLayout.translationY = binding.topSheetCatchItLayout.height * (-0.6f * slideOffset)
        binding.topSheetPhotoLayout.alpha = 1 - slideOffset
        binding.topSheetPhotoLayout.translationY =
            (binding.topSheetCatchItLayout.height + binding.topSheetPhotoLayout.height) * (-0.6f * slideOffset)
        binding.btnHighlights.alpha = 1 - slideOffset
        binding.topSheetBottomLayout.translationY = (-0.6f * slideOffset) * binding.topSheetContentLayout.height
        binding.btnCloseTopSheet.rotation = -90 * slideOffset
        setButtonsClickable(slideOffset)
    }

    /**
     * The view model must be stored before refreshControls runs, because refreshControls returns
     * at once without it. The sheet starts INVISIBLE until setTopSheetVisible(true) is called.
     */
    fun bind(viewModel: KidDashboardViewModel, eventListener: KidDashboardEventListener) {
        binding.kidDashboardTopSheetViewModel = viewModel
        binding.eventListener = eventListener
        setTopSheetVisible(false)
        refreshControls()
    }

    /**
     * Focus moves to the close button only when the sheet is becoming visible and a
     * spoken-feedback service is enabled. Making the button focusable in touch mode lets
     * requestFocus succeed while the device is in touch mode.
     */
    private fun requestFocusIfAccessible(isVisible: Boolean) {
        if (isVisible && hasActiveAccessibilityService()) {
            binding.btnCloseTopSheet.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    /**
     * Swaps the refresh button for the spinner before asking the view model to refresh. isLoading
     * is set only when the view model says a request timer is needed. Without a bound view model,
     * nothing changes.
     */
    fun requestRefresh() {
        val viewModel = binding.kidDashboardTopSheetViewModel ?: return
        binding.deviceRefreshProgressBar.show()
        binding.loadingStateButton.makeInvisible()
        val kidsWatchDetail = getCurrentlySelectedKid()
        if (viewModel.isShowRequestTimerNeeded(kidsWatchDetail)) {
            viewModel.isLoading = true
        }
        viewModel.refreshWatchData(kidsWatchDetail)
    }

    private fun getCurrentlySelectedKid(): KidsWatchDetail? {
        return binding.kidDashboardTopSheetViewModel?.kidsWatchDetail
    }

    /**
     * The absolute value makes negative offsets render like positive ones, so -0.4 lays out the
     * same as 0.4.
     */
    fun onSlide(slideOffset: Float) {
        sliding = slideOffset != 0f && abs(slideOffset) != 1f
        AppLogger.d("onSlide: %s isSliding: %s", slideOffset, sliding)
        applySlideProgress(abs(slideOffset))
    }

    /**
     * With an image URL, both photo views load it and the initials are hidden. Without one, both
     * views show the initials over a light gray fill.
     */
    fun showKid(kid: KidsWatchDetail) {
        val imageURL = kid.imageURL
        if (imageURL != null) {
            binding.photo.loadImage(imageURL)
            binding.photoTopSheetSmallSize.loadImage(imageURL)
            binding.kidNameInTopSheetLargeSize.visibility = View.GONE
            binding.kidNameInTopSheetSmallSize.visibility = View.GONE
        } else {
            val viewModel = binding.kidDashboardTopSheetViewModel
            binding.kidNameInTopSheetLargeSize.text = viewModel?.initialsForEnabledTrimmedName(kid)
            binding.kidNameInTopSheetLargeSize.visibility = View.VISIBLE
            binding.photo.setImageResource(R.color.lightGray)
            binding.kidNameInTopSheetSmallSize.text = viewModel?.initialsForEnabledTrimmedName(kid)
            binding.kidNameInTopSheetSmallSize.visibility = View.VISIBLE
            binding.photoTopSheetSmallSize.setImageResource(R.color.lightGray)
        }
        binding.catchItTitle.text = kid.deviceName
        val geoLocation = kid.geoLocation
        // This "near" text is a default. updateLocationText replaces it with an "at" text when a
        // virtual boundary is found for the view model's current kid, not for the kid passed in.
        binding.catchItText.text =
            context.getString(R.string.kid_location_near, geoLocation?.friendlyName)
        updateLocationText()

        val date = kid.geoLocation?.dateTime
        val lastUpdateText =
            if (date != null)
                RelativeTimeFormatter.getLastUpdatedTime(date, context.resources)
            else null
        // The subtext must be set before updateRefreshIndicator, because finishRefresh decides
        // whether to stop the spinner by reading this text.
        binding.catchItSubText.text = lastUpdateText
        updateRefreshIndicator(kid)

        setBatteryAppearance(kid)
        setOfflineAppearance(kid)

        // This is set last because describeKid reads the text fields filled above.
        binding.topSheetCatchItLayout.contentDescription = describeKid(kid)
    }

    /**
     * Builds the text from what the views currently show, so it reflects the last showKid call.
     * When the watch is offline, the battery part becomes the "off" string instead of the battery
     * text.
     */
    fun describeKid(kid: KidsWatchDetail): StringBuilder {
        return StringBuilder()
            .append(kid.deviceName)
            .append(ctx.resources.getString(R.string.location_with_delay))
            .append(binding.catchItText.text)
            .append(ctx.resources.getString(R.string.updated_with_delay))
            .append(binding.catchItSubText.text)
            .append(ctx.resources.getString(R.string.battery_with_delay))
            .append(
                if (kid.isWatchOffline) ctx.resources.getString(R.string.off) else binding.txtDeviceBatteryStatus.text
            )
            .append(ctx.resources.getString(R.string.comma))
            .append(binding.txtWatchOfflineStatus.text)
    }

    /**
     * If the battery level is null, the method returns early and the battery views keep whatever
     * they showed before. Only the percentage string receives the level as a format argument; the
     * other texts take no arguments.
     */
    private fun setBatteryAppearance(kid: KidsWatchDetail) {
        val watchBatteryLevel = kid.watchBatteryLevel ?: return
        val info = BatteryDisplayMapper.getInfo(kid.watchBatteryStatus, watchBatteryLevel)
        binding.watchBatteryStatusImage.setImageResource(info.iconRes)
        binding.txtDeviceBatteryStatus.text = if (info.textRes == R.string.battery_percentage)
            context.getString(info.textRes, watchBatteryLevel)
        else
            context.getString(info.textRes)
        binding.txtDeviceBatteryStatus.setTextColor(ContextCompat.getColor(context, info.colorRes))
    }

    /**
     * Offline hides the battery views and picks an icon by reason: SYSTEM shows the empty battery,
     * AIRPLANE_MODE shows the airplane, and any other reason, including null, shows battery off.
     */
    private fun setOfflineAppearance(kid: KidsWatchDetail) {
        if (kid.isWatchOffline) {
            binding.txtDeviceBatteryStatus.visibility = View.GONE
            binding.watchBatteryStatusImage.visibility = View.GONE
            binding.watchOfflineStatusImage.visibility = View.VISIBLE
            when (kid.offlineReason) {
                OfflineReason.SYSTEM -> {
                    binding.watchOfflineStatusImage.setImageResource(R.drawable.ic_battery_empty)
                }

                OfflineReason.AIRPLANE_MODE -> {
                    binding.watchOfflineStatusImage.setImageResource(R.drawable.ic_airplane)
                }

                else -> {
                    binding.watchOfflineStatusImage.setImageResource(R.drawable.ic_battery_off)
                }
            }

            binding.txtWatchOfflineStatus.visibility = View.VISIBLE
            OfflineMessageHelper.displayOfflineMessage(
                kid,
                resources,
                binding.txtWatchOfflineStatus
            )

            // This analytics event is logged on every showKid call for an offline kid, not only
            // the first one.
            AnalyticsTracker.log("syncup-kids-current-kid-device-is-offline")
        } else {
            binding.txtDeviceBatteryStatus.visibility = View.VISIBLE
            binding.watchBatteryStatusImage.visibility = View.VISIBLE
            binding.txtWatchOfflineStatus.visibility = View.GONE
            binding.watchOfflineStatusImage.visibility = View.GONE
        }
    }

    /**
     * With a pending refresh, the first call shows the spinner. A later call that finds the
     * spinner already visible tries to finish the refresh. With nothing pending, the refresh
     * button returns. A missing device id or view model leaves the indicator unchanged.
     */
    private fun updateRefreshIndicator(kid: KidsWatchDetail) {
        val deviceId = kid.deviceId ?: return
        val viewModel = binding.kidDashboardTopSheetViewModel ?: return
        if (viewModel.hasPendingRefresh(deviceId)) {
            if (!binding.deviceRefreshProgressBar.isVisible) {
                binding.deviceRefreshProgressBar.show()
                binding.loadingStateButton.makeInvisible()
            } else {
                finishRefresh(deviceId)
            }
        } else {
            showRefreshIcon()
        }
    }

    /**
     * Needs an exact text match with the updated-just-now string. Any other relative time keeps
     * the refresh running.
     */
    private fun isUpdatedJustNow(): Boolean {
        return binding.catchItSubText.text == binding.root.context.getString(R.string.updated_just_now)
    }

    /**
     * Returns true only when accessibility is on and at least one service with spoken feedback is
     * enabled.
     */
    private fun hasActiveAccessibilityService(): Boolean {
        val am = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return if (am.isEnabled) {
            val activeServices =
                am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            activeServices.isNotEmpty()
        } else {
            false
        }
    }

    /**
     * Acts only once the data reads as just updated. It clears this device's pending flag and
     * cancels its timer. When no device remains pending, it also clears isLoading, drops every
     * timer and notifies EventBus subscribers. Otherwise the spinner keeps showing.
     */
    private fun finishRefresh(deviceId: String) {
        val viewModel = binding.kidDashboardTopSheetViewModel ?: return
        if (isUpdatedJustNow()) {
            showRefreshIcon()
            viewModel.setPendingRefresh(deviceId, false)
            val timer =
                viewModel.deviceRefreshTimerMap[deviceId]
            timer?.cancel()
            if (!viewModel.hasAnyPendingRefresh()) {
                viewModel.isLoading = false
                viewModel.deviceRefreshTimerMap.clear()
                EventBus.getDefault().post(RefreshCompleteEvent())
            }
        }
    }

    /**
     * Returns without changes when there is no view model, no kid or no matching boundary, which
     * leaves the "near" text in place.
     */
    private fun updateLocationText() {
        val viewModel: KidDashboardViewModel = binding.kidDashboardTopSheetViewModel ?: return
        val viewedKid: KidsWatchDetail = viewModel.kidsWatchDetail ?: return
        val virtualBoundary: VirtualBoundary = VirtualBoundaryResolver.findVirtualBoundary(viewedKid) ?: return
        binding.catchItText.text = context.getString(R.string.kid_location_at, virtualBoundary.name)
    }

    fun showRefreshIcon() {
        binding.deviceRefreshProgressBar.hide()
        binding.loadingStateButton.show()
    }

    /**
     * INVISIBLE keeps the sheet's layout space, unlike GONE.
     */
    fun setTopSheetVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        requestFocusIfAccessible(isVisible)
    }

    /**
     * Shows the button when live tracking is enabled or the kid is restricted, and disables it
     * when restricted. This method only ever turns isEnabled off; turning it on happens earlier,
     * in updateControlsForDetail. isActivated requires active tracking and no device refreshing.
     */
    private fun updateLiveTrackingButton(kidsWatchDetail: KidsWatchDetail?, viewModel: KidDashboardViewModel) {
        if (kidsWatchDetail != null) {
            if (kidsWatchDetail.isLiveTrackingEnabled) {
                binding.btnLiveTracking.visibility = View.VISIBLE
            } else if (kidsWatchDetail.isRestricted) {
                binding.btnLiveTracking.visibility = View.VISIBLE
                binding.btnLiveTracking.isEnabled = false
            }
            if (viewModel.isDeviceRefreshing(kidsWatchDetail.kidId) ||
                viewModel.isTetherModeDeviceRefreshing(kidsWatchDetail.kidId) ||
                viewModel.isAnyDeviceRefreshing()
            ) {
                binding.btnLiveTracking.isEnabled = false
            }
            // isActivated is reassigned on every call, so a refresh anywhere clears the active
            // look even when tracking is on.
            binding.btnLiveTracking.isActivated =
                kidsWatchDetail.isLiveTrackingActive && !viewModel.isAnyDeviceRefreshing()
        }
        updateLiveTrackingDescription()
    }

    /**
     * Restriction or any of the three refresh checks disables the button. The active look needs a
     * running school-mode timer and none of those refresh checks true.
     */
    private fun updateSchoolModeButton(kidsWatchDetail: KidsWatchDetail?, viewModel: KidDashboardViewModel) {
        if (kidsWatchDetail != null) {
            if (kidsWatchDetail.isRestricted) {
                binding.btnSchoolMode.isEnabled = false
            } else {
                if (viewModel.isDeviceRefreshing(kidsWatchDetail.kidId) ||
                    viewModel.isTetherModeDeviceRefreshing(kidsWatchDetail.kidId) ||
                    viewModel.isAnyDeviceRefreshing()
                ) {
                    binding.btnSchoolMode.isEnabled = false
                }
            }
            binding.btnSchoolMode.isActivated = kidsWatchDetail.isSchoolModeTimerRunning &&
                    viewModel.isTetherModeDeviceRefreshing(kidsWatchDetail.kidId).not() &&
                    viewModel.isDeviceRefreshing(kidsWatchDetail.kidId).not() &&
                    viewModel.isAnyDeviceRefreshing().not()
        }
        updateSchoolModeDescription()
    }

    /**
     * Like the other buttons, this method only disables, either for a restricted kid or during a
     * refresh. It never sets isActivated.
     */
    private fun updateFindWatchButton(kidsWatchDetail: KidsWatchDetail?, viewModel: KidDashboardViewModel) {
        if (kidsWatchDetail != null) {
            if (kidsWatchDetail.isRestricted) {
                binding.btnCallDevice.isEnabled = false
            } else {
                viewModel.run {
                    if (isDeviceRefreshing(kidsWatchDetail.kidId) ||
                        isTetherModeDeviceRefreshing(kidsWatchDetail.kidId) ||
                        isAnyDeviceRefreshing()
                    ) {
                        binding.btnCallDevice.isEnabled = false
                    }
                }
            }
        }
        updateFindWatchDescription()
    }

    private fun updateHighlightsButton() {
        if (binding.kidDashboardTopSheetViewModel?.getHighlightConfiguration() != null) {
            binding.btnHighlights.show()
        } else {
            binding.btnHighlights.hide()
        }
    }

    /**
     * The selected wording is used only when the button is both enabled and activated, so a
     * disabled but active button reads as the plain toggle.
     */
    private fun updateLiveTrackingDescription() {
        if (binding.btnLiveTracking.isEnabled && binding.btnLiveTracking.isActivated) {
            binding.btnLiveTracking.contentDescription =
                context.getString(R.string.live_tracking_content_description_selected)
        } else {
            binding.btnLiveTracking.contentDescription =
                context.getString(R.string.enable_or_disable_live_tracking_mode)
        }
    }

    /**
     * Uses the same enabled-and-activated rule as the live tracking description.
     */
    private fun updateSchoolModeDescription() {
        if (binding.btnSchoolMode.isEnabled && binding.btnSchoolMode.isActivated) {
            binding.btnSchoolMode.contentDescription =
                context.getString(R.string.school_mode_content_description_selected)
        } else {
            binding.btnSchoolMode.contentDescription =
                context.getString(R.string.enable_or_disable_silent_mode)
        }
    }

    /**
     * Selected wording depends on isActivated, which this file never sets for this button.
     */
    private fun updateFindWatchDescription() {
        if (binding.btnCallDevice.isEnabled && binding.btnCallDevice.isActivated) {
            binding.btnCallDevice.contentDescription =
                context.getString(R.string.enable_find_watch_content_description_selected)
        } else {
            binding.btnCallDevice.contentDescription =
                context.getString(R.string.enable_find_watch)
        }
    }

    /**
     * Covers only the three mode buttons. Mute and request tracker are untouched.
     */
    fun setControlsEnabled(isEnabled: Boolean) {
        binding.btnLiveTracking.isEnabled = isEnabled
        binding.btnSchoolMode.isEnabled = isEnabled
        binding.btnCallDevice.isEnabled = isEnabled
    }

    /**
     * A null detail leaves all three enabled states as they were.
     */
    private fun updateControlsForDetail(kidsWatchDetail: KidsWatchDetail?) {
        kidsWatchDetail?.let {
            if (it.isWatchOffline) {
                binding.btnLiveTracking.isEnabled = false
                binding.btnSchoolMode.isEnabled = false
                binding.btnCallDevice.isEnabled = false
            } else {
                binding.btnLiveTracking.isEnabled = true
                binding.btnSchoolMode.isEnabled = true
                binding.btnCallDevice.isEnabled = true
            }
        }
    }

    /**
     * Order matters: the base enabled state comes from the offline flag first, and the per-button
     * updates may then only disable. For example, an online kid while another device refreshes
     * goes from enabled to disabled.
     */
    fun refreshControls() {
        val viewModel = binding.kidDashboardTopSheetViewModel ?: return
        updateControlsForDetail(viewModel.kidsWatchDetail)
        updateLiveTrackingButton(viewModel.kidsWatchDetail, viewModel)
        updateSchoolModeButton(viewModel.kidsWatchDetail, viewModel)
        updateFindWatchButton(viewModel.kidsWatchDetail, viewModel)
        updateHighlightsButton()
    }

    /**
     * null leaves the icon as it is. true hides the mute icon and false shows it.
     */
    fun updateMuteIcon(isMuted: Boolean?) {
        when (isMuted) {
            null -> return
            true -> binding.imageViewMuteIcon.hide()
            else -> binding.imageViewMuteIcon.show()
        }
    }

    /**
     * Found views are cached by id on first lookup. Null results are not cached, so a missing id
     * is searched again on every call. Entries are never removed.
     */
    val cachedViews = mutableMapOf<Int, View>()
    fun findCachedViewById(@IdRes resId: Int): View? {
        return cachedViews[resId] ?: findViewById<View?>(resId)?.apply {
            cachedViews[resId] = this
        }
    }

    /**
     * Runs after the property initializers above, so cachedViews already exists. binding is
     * assigned here during construction, and every method that uses it relies on this. The layout
     * is attached to this view, and z = 10 draws the sheet above siblings with lower z.
     */
    init {
        z = 10f
        val inflater = LayoutInflater.from(ctx)
        binding = DataBindingUtil.inflate(inflater, R.layout.item_kid_dashboard_top_sheet, this, true)
    }

}
