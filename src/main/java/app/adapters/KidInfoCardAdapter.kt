/*
 * Binds a list of KidsWatchDetail records to cards inflated from one data-binding layout, and
 * reports the same view type for every position. Each view holder's bind fills the name, location,
 * last update, battery, tasks, steps and silent-mode views. It then picks a status layout, starts
 * a live-tracking countdown when one is active, and builds an accessibility description from the
 * text already shown. The holder keeps the detail it last bound, and clicks, timer callbacks and
 * the location refresh read that detail. Results leave through EventBus posts, the view model and
 * the listener interface.
 */
package app.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsTracker
import app.databinding.WatchDetailBinding
import app.viewext.setGone
import app.viewext.setVisible
import countdown.CountdownTimerListener
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.os.LiveTrackingCountdownTimer
import com.valsaro.kids.util.BatteryAppearanceMapper
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.util.VirtualBoundaryFinder
import com.valsaro.kids.viewModel.KidsListViewModel
import kids.watch.KidsWatchRepository
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.Seconds
import events.KidDataUpdatedEvent
import events.KidInfoCardSelectedEvent
import livetracking.LiveTrackingFinishEvent
import livetracking.LiveTrackingTickEvent
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The list is only read by index and size. getItemViewType returns itemViewType for every
 * position, so onCreateViewHolder ignores viewType and always inflates the same layout.
 */
class KidInfoCardAdapter(
    private val itemViewType: Int,
    private val kidsWatchList: List<KidsWatchDetail>,
    private val viewModel: KidsListViewModel,
    private val kidInfoCardViewEventListener: KidInfoCardViewEventListener,
) : RecyclerView.Adapter<KidInfoCardAdapter.KidInfoCardViewHolder>() {
    /**
     * Each bind gets the adapter's single listener and the position; bind uses the position only
     * to choose the accessibility traversal order.
     */
    override fun onBindViewHolder(holder: KidInfoCardViewHolder, position: Int) {
        val kidsWatchDetail = kidsWatchList[position]
        holder.bind(kidsWatchDetail, kidInfoCardViewEventListener, position)
    }

    override fun getItemCount(): Int {
        return kidsWatchList.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidInfoCardViewHolder {
        val binding: WatchDetailBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recyclerview_kid_info_card,
            parent,
            false
        )
        return KidInfoCardViewHolder(binding)
    }

    /**
     * Inner so it can reach the adapter's viewModel. One holder is reused across kids, so
     * kidsWatchDetail changes on each bind, while timers created earlier keep the watchDetail they
     * captured.
     */
    inner class KidInfoCardViewHolder(private val binding: WatchDetailBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Set at the start of bind. Before the first bind it is null, so a click would post an
         * event carrying null and refreshLocationIfNeeded would do nothing.
         */
        private var kidsWatchDetail: KidsWatchDetail? = null
        /**
         * Read once per holder from viewModel.thingSource. It supplies countdown durations,
         * refreshed details and saving, and it receives each new timer.
         */
        private val kidInfoCardViewModelHelper: KidsWatchRepository = viewModel.thingSource

        /**
         * Acts only when a model is present and the updated label already reads the just-now
         * string. In that case it hides the refresh spinner, calls saveSetting with false and
         * posts KidDataUpdatedEvent; otherwise the spinner is left as it is.
         */
        private fun refreshLocationIfNeeded() {
            kidsWatchDetail?.model?.let { model ->
                if (!isUpdatedJustNow()) return@let
                binding.progressBarRefresh.setGone()
                viewModel.saveSetting(model, false)
                EventBus.getDefault().post(KidDataUpdatedEvent())
            }
        }

        /**
         * Posts the detail the holder shows now, so after the holder is rebound the event carries
         * the newly bound kid.
         */
        override fun onClick(v: View?) {
            EventBus.getDefault()
                .post(KidInfoCardSelectedEvent(kidsWatchDetail))
        }

        // Live tracking
        private fun updateLiveTracking(watchDetail: KidsWatchDetail, v: View) {
            // With tracking active and an endingAt present, this starts a countdown of
            // remainingSecs with one-second ticks. With tracking active but no endingAt, nothing
            // on the card changes, including the progress bar's visibility.
            if (watchDetail.isLiveTracking) {
                Logger.logDebug("DEBUG KidInfoCardAdapter isLiveTracking for: ${watchDetail.msisdn} $this@KidInfoCardAdapter")
                watchDetail.liveTracking?.endingAt?.let { endingAt ->
                    val remainingSecs = kidInfoCardViewModelHelper.durationUntil(endingAt)
                    // Full session span in milliseconds, from modeStartedAt to endingAt. For
                    // example, a 10-minute session gives 600,000, which is the denominator for the
                    // progress below.
                    val totalDurationInMillis = 1000L * Seconds.secondsBetween(
                        DateTime(watchDetail.liveTracking?.modeStartedAt),
                        DateTime(endingAt)
                    ).seconds
                    val countDownTimerHandler = object : CountdownTimerListener {
                        override fun onTick(remainingTime: Long) {
                            Logger.logDebug("DEBUG KidInfoCardAdapter countDownTimerHandler onTick for: ${watchDetail.msisdn} $this@KidInfoCardAdapter")

                            // Subtracting the remaining time from the span gives elapsed time,
                            // assuming both are in milliseconds. With a span of 600,000 and
                            // remainingTime of 150,000, this is 450,000, and progress becomes 75.
                            val remaining = totalDurationInMillis - remainingTime
                            val progress = (remaining.toFloat() / totalDurationInMillis * 100).toInt()
                            // Uses secondary progress, so the bar fills as time elapses rather
                            // than as it runs down.
                            binding.includedHeader.progressBar.secondaryProgress = progress
                            // Each tick posts the repository's refreshed copy of the detail
                            // together with the raw remaining time.
                            EventBus.getDefault().post(
                                LiveTrackingTickEvent(
                                    kidInfoCardViewModelHelper.refresh(
                                        watchDetail
                                    ), remainingTime
                                )
                            )
                        }

                        // Hides the bar, saves the detail, asks the view model to update kid
                        // states and posts a finish event, all before liveTracking is cleared.
                        override fun onFinish() {
                            Logger.logDebug("DEBUG KidInfoCardAdapter countDownTimerHandler onFinish for: ${watchDetail.msisdn} $this@KidInfoCardAdapter")
                            binding.includedHeader.progressBar.visibility = View.INVISIBLE
                            kidInfoCardViewModelHelper.save(watchDetail)
                            viewModel.updateKidsState()
                            EventBus.getDefault()
                                .post(
                                    LiveTrackingFinishEvent(
                                        kidInfoCardViewModelHelper.refresh(
                                            watchDetail
                                        )
                                    )
                                )
                            // Clears the expired kid's tracking; the badge is redrawn only if the
                            // holder still shows that kid.
                            watchDetail.liveTracking = null
                            if (kidsWatchDetail?.id == watchDetail.id) {
                                updateAvatar(
                                    watchDetail,
                                    v.resources
                                )
                            }
                            // Tracked each time a countdown runs out on its own, whichever kid the
                            // holder shows at that moment.
                            AnalyticsTracker.trackEvent(
                                "syncup-kids-current-kid-live-tracking-stopped-by-time-expiration"
                            )

                        }
                    }
                    // Made visible before the timer starts, so the first tick draws on a bar that
                    // is already shown.
                    binding.includedHeader.progressBar.visibility = View.VISIBLE
                    Logger.logDebug("DEBUG KidInfoCardAdapter CREATE NEW TIMER: $watchDetail $this@KidInfoCardAdapter")
                    // Every bind of a tracking kid builds a fresh timer here, sized from
                    // remainingSecs and the captured detail.
                    val liveTrackingCounter = LiveTrackingCountdownTimer(
                        remainingSecs,
                        TimeUnit.SECONDS.toMillis(1),
                        LiveTrackingCountdownTimer.Type.KID_LIST,
                        countDownTimerHandler
                    )
                    // The timer is handed to the repository together with its detail before start
                    // is called.
                    kidInfoCardViewModelHelper.startCountdown(watchDetail, liveTrackingCounter)
                    liveTrackingCounter.start()
                }
            } else {
                Logger.logDebug("DEBUG KidInfoCardAdapter NOT isLiveTracking for: ${watchDetail.msisdn} $this@KidInfoCardAdapter")
                // When not tracking, the bar is hidden with INVISIBLE and keeps its space in the
                // layout.
                binding.includedHeader.progressBar.visibility = View.INVISIBLE
            }
        }

        /**
         * Reads text already set on the card's views, so it must run after bind fills them. There
         * are three forms. With no model and a kid that is unpaired and stale, it gives the name
         * and setup message. With no model otherwise, it gives the name, location and update time.
         * With a model, it adds battery, the step plural, tasks, silent mode and, when offline,
         * the status text.
         */
        private fun buildContentDescription(detail: KidsWatchDetail): StringBuilder {
            val builder = StringBuilder()

            if (detail.model.isNullOrEmpty()) {
                if (isUnpaired(detail) && isLocationStale(detail)) {
                    builder.append(binding.nameText.text)
                    builder.append(binding.root.context.resources.getString(R.string.comma))
                    builder.append(binding.setupMessageText.text)
                    builder.append(binding.root.context.resources.getString(R.string.comma))
                } else {
                    builder.append(binding.nameText.text)
                    builder.append(binding.root.context.resources.getString(R.string.comma))
                    builder.append(binding.locationText.text)
                    builder.append(binding.root.context.resources.getString(R.string.updated_with_delay))
                    builder.append(binding.updatedText.text)
                }

            } else {
                builder.append(binding.nameText.text)
                builder.append(binding.root.context.resources.getString(R.string.location_with_delay))
                builder.append(binding.locationText.text)
                builder.append(binding.root.context.resources.getString(R.string.updated_with_delay))
                builder.append(binding.updatedText.text)

                builder.append(binding.root.context.resources.getString(R.string.battery_with_delay))
                // An offline watch is spoken with the off string instead of the battery label.
                builder.append(
                    if (detail.offline) {
                        binding.root.context.resources.getString(R.string.off)
                    } else {
                        binding.batteryText.text
                    }
                )

                // The plural form is both chosen by and filled with heartRate, or 0 when null,
                // matching the steps label that bind sets.
                builder.append(
                    binding.root.context.resources.getQuantityString(
                        R.plurals.step_total,
                        detail.heartRate ?: 0,
                        detail.heartRate ?: 0
                    )
                )
                builder.append(binding.root.context.resources.getString(R.string.task_completed_with_delay))
                builder.append(binding.tasksText.text)


                if (detail.active) {
                    builder.append(binding.root.context.resources.getString(R.string.silent_mode_enabled_with_delay))
                } else {
                    builder.append(binding.root.context.resources.getString(R.string.silent_mode_disabled_with_delay))
                }
                if (detail.offline) {
                    builder.append(binding.statusText.text)
                }
            }
            return builder
        }

        /**
         * A null date gives an empty label rather than a relative time.
         */
        private fun formatDate(date: Date?, res: Resources): String {
            return if (date != null) ScheduleDateTimeUtils.getRelativeTimeAgo(date, res) else ""
        }

        /**
         * Shows or hides the location and update labels together. It always hides the pair button
         * and mute icon afterwards, even when showing the labels.
         */
        private fun showLocationAndUpdated(isVisible: Boolean) {
            binding.locationText.visibility =
                if (isVisible) View.VISIBLE else View.GONE
            binding.updatedText.visibility = if (!isVisible) View.GONE else View.VISIBLE
            hideLocationViews()
        }

        /**
         * The spinner shows only for an onboarded kid whose model the view model has a device for.
         * The first qualifying bind just shows it. A later bind that finds it already visible
         * calls refreshLocationIfNeeded, which hides it once the update label reads just now.
         */
        private fun updateRefreshProgress(kidsWatchDetail: KidsWatchDetail) {
            if (isOnboardedAndSynced(kidsWatchDetail)) {
                if (binding.progressBarRefresh.visibility != View.VISIBLE) {
                    binding.progressBarRefresh.setVisible()
                } else {
                    refreshLocationIfNeeded()
                }
            } else {
                binding.progressBarRefresh.setGone()
            }
        }

        /**
         * Cases are checked in order and the first match wins: no model, then unpaired and stale,
         * then unpaired, then the rest. For example, a kid with a model, no locationSensor and a
         * last sync 20 minutes ago takes the second branch, which hides the details and shows the
         * setup message.
         */
        private fun updateStatusViews(v: View, detail: KidsWatchDetail) {
            when {
                detail.model.isNullOrEmpty() -> {
                    binding.pairWatchButton.visibility =
                        if (detail.sharingEnabled) View.VISIBLE else View.GONE
                    binding.muteIcon.visibility = View.GONE
                    updateSetupMessage(false, detail.sharingEnabled)
                    setDetailsVisible(false)
                    binding.cardContainer.setBackgroundColor(v.context.getColor(R.color.white))
                }

                isUnpaired(detail) && isLocationStale(detail) -> {
                    showLocationAndUpdated(false)
                    updateSetupMessage(true, detail.sharingEnabled)
                    binding.cardContainer.setBackgroundColor(v.context.getColor(R.color.lightAsh))
                    setDetailsVisible(false)
                }

                isUnpaired(detail) -> {
                    // Clears the location set earlier in bind. This branch does not call
                    // setDetailsVisible, so details keep whatever visibility the holder had
                    // before.
                    binding.locationText.text = ""
                    binding.muteIcon.visibility = View.VISIBLE
                    updateSetupMessage(false, detail.sharingEnabled)
                    binding.cardContainer.setBackgroundColor(v.context.getColor(R.color.lightAsh))
                }

                else -> {
                    setDetailsVisible(true)
                    updateSetupMessage(false, detail.sharingEnabled)
                    showLocationAndUpdated(true)
                }
            }
        }

        /**
         * onKidDevice receives detail.sharingEnabled. When isNotPaired is false, the layout and
         * unpair button are hidden and setupMessageText keeps its previous text.
         */
        private fun updateSetupMessage(isNotPaired: Boolean, onKidDevice: Boolean) {
            binding.setupMessageLayout.visibility = if (isNotPaired) View.VISIBLE else View.GONE

            if (onKidDevice && isNotPaired) {
                binding.unpairWatchButton.visibility = View.VISIBLE
                binding.setupMessageText.text =
                    binding.root.context.resources.getString(R.string.unable_set_up_profile)
            } else if (!onKidDevice && isNotPaired) {
                binding.unpairWatchButton.visibility = View.GONE
                binding.setupMessageText.text =
                    binding.root.context.resources.getString(R.string.unable_set_up_profile_guradian)
            } else {
                binding.unpairWatchButton.visibility = View.GONE
            }
        }

        private fun hideLocationViews() {
            binding.pairWatchButton.visibility = View.GONE
            binding.muteIcon.visibility = View.GONE
        }

        /**
         * Returns false when model is null; otherwise it needs ONBOARDED status and hasDevice to
         * be true for that model.
         */
        private fun isOnboardedAndSynced(kidsWatchDetail: KidsWatchDetail): Boolean =
            kidsWatchDetail.model?.let {
                kidsWatchDetail.onboardingStatus == DeviceOnboardingStatus.ONBOARDED && viewModel.hasDevice(
                    it
                )
            } ?: false


        /**
         * Compares the displayed label with the just-now string, so the result depends on what
         * formatDate produced during this bind.
         */
        private fun isUpdatedJustNow() =
            binding.updatedText.text == binding.root.context.getString(R.string.updated_just_now)

        /**
         * A missing location sensor, a missing signal strength, or any status other than ONBOARDED
         * is enough to count as unpaired.
         */
        private fun isUnpaired(detail: KidsWatchDetail): Boolean =
            detail.locationSensor == null || detail.signalStrength == null || detail.onboardingStatus != DeviceOnboardingStatus.ONBOARDED

        /**
         * A missing sync date counts as fresh, so an unpaired kid with no date falls to the plain
         * unpaired case. A sync 16 minutes ago gives 960,000 ms, which counts as stale.
         */
        private fun isLocationStale(detail: KidsWatchDetail): Boolean {
            val lastSyncDate = detail.lastSyncDate ?: return false
            // Stale after 15 minutes
            return (Date().time - lastSyncDate.time) > 900000L
        }

        /**
         * signalStrength fills the percentage argument only when the mapper picks the
         * battery_percentage text; other appearances use fixed strings.
         */
        private fun updateBatteryIcon(v: View, detail: KidsWatchDetail) {
            val percentage = detail.signalStrength
            val appearance = BatteryAppearanceMapper.forWatch(detail)

            binding.batteryIcon.setImageResource(appearance.iconRef)
            binding.batteryText.text =
                if (appearance.textRef == R.string.battery_percentage) {
                    v.context.getString(appearance.textRef, percentage)
                } else {
                    v.context.getString(appearance.textRef)
                }
            binding.batteryText.setTextColor(ContextCompat.getColor(v.context, appearance.textColorRef))
        }

        /**
         * A null or empty model shows the unpaired string. Otherwise, the near-location text set
         * earlier in bind is replaced only when a boundary contains the kid, so this must run
         * after that text is set.
         */
        private fun updateBoundaryText() {
            val model = kidsWatchDetail?.model
            if (model.isNullOrEmpty()) {
                binding.locationText.text = binding.root.resources.getString(R.string.watch_unpaired)
            } else {
                kidsWatchDetail?.let { detail ->
                    VirtualBoundaryFinder.findContainingBoundary(detail)?.let { vb ->
                        binding.locationText.text =
                            binding.root.context.getString(R.string.kid_location_at, vb.name)
                    }
                }
            }
        }

        /**
         * statusText is made visible here too, but updateExtraInfo later in bind hides it again
         * unless the watch is offline.
         */
        private fun setDetailsVisible(isVisible: Boolean) {
            val visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.batteryIcon.visibility = visibility
            binding.batteryText.visibility = visibility
            binding.tasksIcon.visibility = visibility
            binding.tasksText.visibility = visibility
            binding.stepsIcon.visibility = visibility
            binding.stepsText.visibility = visibility
            binding.silentModeIcon.visibility = visibility
            binding.silentModeText.visibility = visibility
            binding.statusText.visibility = visibility
            binding.updatedText.visibility = if (!isVisible) View.GONE else View.VISIBLE
        }

        /**
         * The wording of the offline status is left to KidsWatchHelper.
         */
        private fun updateExtraInfo(watchDetail: KidsWatchDetail, res: Resources) {
            if (watchDetail.offline) {
                binding.statusText.visibility = View.VISIBLE
                KidsWatchHelper.setStatusText(watchDetail, res, binding.statusText)
            } else {
                binding.statusText.visibility = View.GONE
            }
        }

        /**
         * Called from bind and from onFinish after liveTracking is cleared, so the badge can
         * change once tracking ends. A null badge hides the icon.
         */
        private fun updateAvatar(watchDetail: KidsWatchDetail, res: Resources) {
            val theme = binding.root.context.theme
            val badge = KidsWatchHelper.getWatchBadge(
                watchDetail,
                res,
                theme
            )
            if (badge == null) {
                binding.deviceStatusIcon.visibility = View.GONE
            } else {
                binding.deviceStatusIcon.setImageDrawable(badge)
                binding.deviceStatusIcon.visibility = View.VISIBLE
            }
        }

        /**
         * Order matters here. The location and updated texts are filled before
         * updateRefreshProgress, updateBoundaryText, updateStatusViews and the content description
         * read them, and the live-tracking step runs before updateAvatar.
         */
        fun bind(
            kidsWatchDetail: KidsWatchDetail,
            kidInfoCardViewEventListener: KidInfoCardViewEventListener,
            position: Int
        ) {
            Logger.logDebug("DEBUG KidInfoCardAdapter bindKidsWatchDetail: ${this@KidInfoCardAdapter}")
            this.kidsWatchDetail = kidsWatchDetail
            // Binds the layout's kids watch detail variable
            binding.setVariable(34, kidsWatchDetail)
            binding.executePendingBindings()
            binding.cardLayout.setOnClickListener(this)
            binding.pairWatchButton.setOnClickListener { kidInfoCardViewEventListener.onPairWatchClicked(kidsWatchDetail) }
            binding.unpairWatchButton.setOnClickListener { kidInfoCardViewEventListener.onUnpairWatchClicked(kidsWatchDetail) }
            if (kidsWatchDetail.name != null) {
                binding.includedHeader.nameText.visibility = View.GONE
            } else {
                binding.includedHeader.nameText.text = viewModel.getKidName(kidsWatchDetail)
                binding.includedHeader.nameText.visibility = View.VISIBLE
                binding.includedHeader.image.setImageResource(R.color.lightGray)
            }

            // Sets the kid profile's name
            binding.nameText.text = kidsWatchDetail.msisdn

            // Sets the card's content description
            binding.cardContainer.contentDescription = binding.root.resources.getString(
                    R.string.accessibility_kid_card_label, kidsWatchDetail.msisdn
                )

            // Sets the kids watch location based on the kids watch
            if (kidsWatchDetail.locationSensor != null) {
                // Set only when a sensor exists. Otherwise the text from this holder's previous
                // bind stays unless updateBoundaryText or updateStatusViews replaces it.
                binding.locationText.text = binding.root.context.getString(
                    R.string.kid_location_near,
                    kidsWatchDetail.locationSensor?.locationName
                )
            }

            updateBoundaryText()

            // Sets the last updated date based on the kids watch sensor
            if (kidsWatchDetail.model == null) {
                // Only a null model uses lastLocationDate. An empty but non-null model still takes
                // the sensor's updateDate below.
                binding.updatedText.text = formatDate(
                    kidsWatchDetail.lastLocationDate,
                    binding.root.context.resources
                )
            } else {
                binding.updatedText.text = formatDate(
                    kidsWatchDetail.locationSensor?.updateDate,
                    binding.root.context.resources
                )
            }

            // Must follow the updatedText assignment, because refreshLocationIfNeeded compares
            // that text.
            updateRefreshProgress(kidsWatchDetail)
            updateStatusViews(binding.root, kidsWatchDetail)
            updateBatteryIcon(binding.root, kidsWatchDetail)

            // Sets the completed tasks of the kids watch
            binding.tasksText.text = binding.root.context.getString(
                R.string.tasks_completed,
                kidsWatchDetail.stepCount, kidsWatchDetail.calories
            )

            // Sets the step count
            binding.stepsText.text = NumberFormat.getNumberInstance(Locale.US).let {
                // Grouped with US separators whatever the device locale, so 12345 becomes 12,345.
                // A null heartRate shows 0.
                it.format(kidsWatchDetail.heartRate ?: 0)
            }

            // Sets the DND option
            if (kidsWatchDetail.active) {
                // The icon is tinted in both cases, but the silent-mode label is shown only when
                // active.
                binding.silentModeIcon.drawable.setTint(
                    binding.root.resources.getColor(
                        R.color.colorPrimary,
                        null
                    )
                )
                binding.silentModeText.visibility = View.VISIBLE
            } else {
                binding.silentModeIcon.drawable.setTint(binding.root.resources.getColor(R.color.gray2, null))
                binding.silentModeText.visibility = View.GONE
            }

            // Starts the live tracking countdown if needed
            this.kidsWatchDetail?.let { watchDetail ->
                updateLiveTracking(watchDetail, binding.root)
            }

            updateAvatar(kidsWatchDetail, binding.root.resources)
            updateExtraInfo(kidsWatchDetail, binding.root.resources)
            // Set after all text steps, so the description reads the values assigned above.
            binding.root.contentDescription = buildContentDescription(kidsWatchDetail)

            // The first card is reached after the map toggle in accessibility traversal; every
            // other card comes after the list view.
            if (position == 0) {
                binding.root.setAccessibilityTraversalAfter(R.id.imageView_mapViewToggle)
            } else {
                binding.root.setAccessibilityTraversalAfter(R.id.recyclerView_kidList)
            }
        }
    }

    /**
     * Both callbacks receive the detail captured when bind set the button listeners, not a later
     * rebinding.
     */
    interface KidInfoCardViewEventListener {
        fun onUnpairWatchClicked(kidsWatchDetail: KidsWatchDetail?)
        fun onPairWatchClicked(kidsWatchDetail: KidsWatchDetail?)
    }
}
