/*
 * Drives the dashboard list of watches and phones. As a ListAdapter it diffs lists of
 * CombinedDashboardListItem, picks one of four layouts per item in getItemViewType, inflates the
 * matching data-binding layout in onCreateViewHolder and hands the item to that holder in
 * onBindViewHolder. The row holders first rewrite display fields on the item itself (status
 * strings, current flag, disabled state, banner text) from its thingType and flags, then flush the
 * binding. Taps go out through the DashboardItemListener. Through ViewHolderBinder it also gives a
 * sticky header: getHeaderId groups every KIDSWATCH item under header id 0 and returns NO_ID for
 * all others.
 */
package app.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics2.AnalyticsTracker
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.CombinedItemBindingBase
import app.databinding.DashboardRowBinding as DashboardItemBinding
import app.databinding.AddKidsWatchBinding
import app.databinding.KidWatchHeaderBinding
import app.image.BitmapUtils
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.FlagsEntity
import com.valsaro.core.util.DensityUtil
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.loadBitmapWithPlaceholder
import com.valsaro.core.util.loadDrawableResourceIntoImageView
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.core.util.loadUrlWithPlaceholder
import com.valsaro.kids.R
import com.valsaro.kids.util.BatteryAppearanceMapper
import com.valsaro.kids.util.KidsWatchHelper
import dl.ViewHolderBinder
import java.util.Date

/**
 * Adapter for the Dashboard RecyclerView.
 * Displays a list of child/phone items.
 *
 * @param dashboardListClickInterface Listener for clicks on dashboard items.
 */
class DashboardAdapter(
    private val dashboardListClickInterface: DashboardItemListener
) : ListAdapter<CombinedDashboardListItem, ViewHolder>(DashboardItemDiffCallback()),
    ViewHolderBinder<DashboardAdapter.BindingViewHolder> {

    /**
     * Holds the most recently inflated row binding; each new row holder overwrites it, so it never
     * refers to a particular position.
     */
    private lateinit var dashboardItemBinding: DashboardItemBinding
    private lateinit var addWatchBinding: AddKidsWatchBinding
    private lateinit var kidWatchHeaderBinding: KidWatchHeaderBinding
    /**
     * Set only when an ONBOARDING_PROGRESS holder is inflated; like the other binding fields it
     * keeps only the latest one.
     */
    private lateinit var kidWatchItemDashboardOnboardingProgressBinding: CombinedItemBindingBase
    /**
     * Set in onCreateViewHolder and read by every inner holder's bind, which relies on
     * RecyclerView always creating a holder before binding it.
     */
    private lateinit var context: Context

    /**
     * View type ids must stay distinct; onCreateViewHolder maps 1, 2 and 3 to their layouts and
     * sends any other value to the standard row.
     */
    companion object {
        private const val RECYCLER_VIEW_ITEM = 0
        private const val RECYCLER_VIEW_ADD_WATCH_TILE = 1
        private const val KID_WATCH_HEADER = 2
        private const val ONBOARDING_PROGRESS = 3
    }

    /**
     * Returns the header identifier for the given [position].
     */
    override fun getHeaderId(position: Int) =
        if (getItem(position).thingType == "KIDSWATCH") 0L else RecyclerView.NO_ID

    /**
     * Returns the content view type for the given [position].
     */
    override fun getItemViewType(position: Int): Int {
        // Comparisons use == true, so a null shouldAddKidFooter or shouldAddKidHeader counts as
        // false. Example: a KIDSWATCH item with flags [OFFLINE] gets RECYCLER_VIEW_ITEM, and the
        // same item with ONBOARDING_IN_PROGRESS gets ONBOARDING_PROGRESS.
        var viewType = RECYCLER_VIEW_ITEM
        if (getItem(position).shouldAddKidFooter == true) {
            viewType = RECYCLER_VIEW_ADD_WATCH_TILE
        } else if (getItem(position).shouldAddKidHeader == true) {
            viewType = KID_WATCH_HEADER
        } else if ((getItem(position).thingType == "KIDSWATCH" &&
                    getItem(position).flags.contains(FlagsEntity.ONBOARDING_IN_PROGRESS)) ||
            (
                    getItem(position).thingType == "PHONE_LOCATION" &&
                            (getItem(position).flags.contains(FlagsEntity.NOT_SHARING_LOCATION) ||
                                    getItem(position).flags.contains(FlagsEntity.PRIVATE_MODE))
                    )
        ) {
            // Precedence is add-watch tile, then header, then this. Phone items flagged
            // PRIVATE_MODE take this layout whatever privateModeEnabled is.
            viewType = ONBOARDING_PROGRESS
        }
        return viewType
    }

    /**
     * Called when the [BindingViewHolder] needs to be updated.
     */
    override fun bindHolder(holder: BindingViewHolder?, position: Int) {
        // A null holder is ignored; otherwise it only flushes the header binding's pending
        // changes.
        holder?.refresh()
    }

    /**
     * Creates a header holder for the sticky header.
     */
    override fun createHeaderHolder(parent: ViewGroup): BindingViewHolder {
        // attachToParent is false because the sticky-header code that calls this decides where the
        // view goes.
        return BindingViewHolder(
            KidWatchHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Binds the data to the ViewHolder at the given [position].
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // KidWatchHeaderViewHolder matches no branch, so header rows get no data bound here.
        when (holder) {
            is DashboardItemViewHolder -> holder.bind(item)
            is AddWatchViewHolder -> holder.bind(item)
            is OnboardingProgressViewHolder -> holder.bind(item)
        }
    }

    /**
     * Creates the view holder for the given [viewType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Overwritten on every inflation, so the shared context is the one from the latest parent.
        context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val viewHolder = when (viewType) {
            RECYCLER_VIEW_ADD_WATCH_TILE -> AddWatchViewHolder(
                DataBindingUtil.inflate<AddKidsWatchBinding>(
                    layoutInflater,
                    R.layout.recycler_item_add_watch,
                    parent,
                    false
                ).also {
                    addWatchBinding = it
                }
            )

            KID_WATCH_HEADER -> KidWatchHeaderViewHolder(
                DataBindingUtil.inflate<KidWatchHeaderBinding>(
                    layoutInflater,
                    R.layout.recycler_item_kid_watch_header,
                    parent,
                    false
                ).also {
                    kidWatchHeaderBinding = it
                }
            )

            ONBOARDING_PROGRESS -> OnboardingProgressViewHolder(
                DataBindingUtil.inflate<CombinedItemBindingBase>(
                    layoutInflater,
                    R.layout.recycler_item_dashboard_onboaring_progress,
                    parent,
                    false
                ).also { kidWatchItemDashboardOnboardingProgressBinding = it }
            )

            else -> DashboardItemViewHolder(
                DataBindingUtil.inflate<DashboardItemBinding>(
                    layoutInflater,
                    R.layout.recycler_item_dashboard,
                    parent,
                    false
                ).also {
                    dashboardItemBinding = it
                }
            )
        }
        return viewHolder
    }

    /**
     * A null date yields an empty string instead of a relative time.
     */
    private fun formatDate(date: Date?, resources: Resources): String = date?.let {
        ScheduleDateTimeUtils.getRelativeTimeAgo(it, resources)
    } ?: ""

    /**
     * Returns null when the resource cannot be resolved to a drawable.
     */
    private fun getBitmapFromDrawable(drawableRes: Int, context: Context): Bitmap? {
        val drawable: Drawable? = ContextCompat.getDrawable(context, drawableRes)
        return drawable?.let { BitmapUtils.drawableToBitmap(it) }
    }

    /**
     * Draws the text derived from the item's name onto the map marker pin.
     */
    private fun createMapMarker(item: CombinedDashboardListItem, size: Int, context: Context): Bitmap {
        val markerText = KidsWatchHelper.getInitials(item.thingName)
        // The pin drawable must resolve; if it does not, !! throws a NullPointerException before
        // any text is drawn.
        val pinBitmap = getBitmapFromDrawable(R.drawable.ic_map_marker_pin, context)!!
        // The text is drawn at 24sp in brandMagenta with the bold font, and size is the pixel size
        // the caller passes, 48dp in both callers.
        return BitmapUtils.drawTextOnBitmap(
            markerText,
            pinBitmap,
            size,
            context.resources.getDimensionPixelSize(R.dimen._24sp),
            context.resources.getColor(R.color.brandMagenta, null),
            ResourcesCompat.getFont(context, R.font.telegrotesknext_bold)
        )
    }

    /**
     * ViewHolder for standard child or phone items.
     */
    inner class DashboardItemViewHolder(private val binding: DashboardItemBinding) :
        // The row's layout root (getRoot()); the binding's field "root" is an inner view.
        ViewHolder(binding.getRoot()) {

        /**
         * Binds the [CombinedDashboardListItem] data to the view.
         */
        fun bind(model: CombinedDashboardListItem) {
            // These three run before the flag logic and before binding.item is set, so the layout
            // sees the rewritten fields. All writes land on the list item itself, so they stay on
            // it for later binds.
            bindLocationText(model)
            bindLastUpdated(model)
            bindImage(model)

            // PHONE_LOCATION items with privateModeEnabled true, and any other type, skip all
            // three branches and keep whatever flag fields the item already carries.
            if (model.thingType == "KIDSWATCH") {
                binding.card.tag = "kid"
                applyFlags(model)
            } else if (model.thingType == "PHONE_LOCATION" && (model.privateModeEnabled == null || model.privateModeEnabled == false)) {
                binding.card.tag = "phone"
                applyLocationFlags(model)
            } else if (model.thingType == "UNKNOWN" && model.showResendInviteButton == true) {
                // Same result as the resend case in applyLocationFlags, for items whose type is
                // not yet known.
                model.isDisabled.set(true)
                model.showStatusIcon = false
                model.locationStatus = context.getString(R.string.location_unavailable)
                model.primaryActionText.set(context.getString(R.string.resend))
                model.secondaryActionText.set(context.getString(R.string.invite_pending))
            }

            // Assigned after every field rewrite so the binding reads the final values; battery
            // and icon views are then set directly on the views.
            binding.item = model
            bindBatteryInfo(model, binding)
            bindIcon(model)

            // statusColorRes is read after the flag rules have run on the item.
            binding.detailText.setTextColor(binding.root.context.getColor(model.statusColorRes))
            // The row shown takes the tap (the card below it shows only for a disabled item).
            binding.root.setOnClickListener {
                if (model.showResendInviteButton != true) dashboardListClickInterface.onItemAdded(model)
            }
            // The action button always reports onItemRemoved, whatever text the flag rules gave
            // it.
            binding.actionButton.setOnClickListener {
                dashboardListClickInterface.onItemRemoved(model)
            }
            binding.executePendingBindings()
        }

        /**
         * Reads isDisabled before applyFlags or the UNKNOWN branch can change it in this bind, so
         * it sees the state from an earlier bind. A null shouldDisplayLocation is not false, so a
         * disabled item with null still shows addressText.
         */
        private fun bindLocationText(item: CombinedDashboardListItem) {
            item.locationStatus = if (item.isDisabled.get() == true && item.shouldDisplayLocation == false) {
                context.getString(R.string.location_unavailable)
            } else {
                item.addressText
            }
        }

        /**
         * Without an avatar URL, a named item gets a pin with its initials (placeholder picked by
         * type), and an unnamed one gets the plain type icon. Example: a KIDSWATCH with an empty
         * name shows ic_child.
         */
        private fun bindImage(item: CombinedDashboardListItem) {
            if (item.avatarUrl.isNullOrEmpty()) {
                val iconRes = when (item.thingType) {
                    "KIDSWATCH" -> R.drawable.ic_child
                    else -> R.drawable.ic_face
                }
                val sizePx = DensityUtil.dpToPx(binding.root.context, 48)
                if (item.thingName.isNotEmpty()) {
                    val bitmap = createMapMarker(item, sizePx, binding.root.context)
                    loadBitmapWithPlaceholder(binding.imageDashboardItem, bitmap, iconRes)
                } else {
                    loadDrawableResourceIntoImageView(binding.imageDashboardItem, iconRes)
                }
            } else {
                loadUrlWithPlaceholder(binding.imageDashboardItem, item.avatarUrl)
            }
        }

        /**
         * First match wins, in the order OUT_OF_BATTERY, TURNED_OFF, AIRPLANE_MODE, OFFLINE,
         * LIVE_TRACKING, SCHOOL_MODE, ONBOARDING_FAILED, ADMIN, UNKNOWN_FLAG, then any other flag.
         * Example: flags [SCHOOL_MODE, OFFLINE] pick OFFLINE, so showSchoolMode becomes false.
         */
        private fun applyFlags(item: CombinedDashboardListItem) {
            when {
                item.flags.isNotEmpty() && item.flags.contains(FlagsEntity.OUT_OF_BATTERY) -> {
                    item.isDisabled.set(false)
                    item.currentFlag = FlagsEntity.OUT_OF_BATTERY
                    item.showStatusIcon = true
                    item.showSchoolMode = false
                }

                item.flags.isNotEmpty() && item.flags.contains(FlagsEntity.TURNED_OFF) -> {
                    item.isDisabled.set(false)
                    item.currentFlag = FlagsEntity.TURNED_OFF
                    item.showStatusIcon = true
                    item.showSchoolMode = false
                }

                item.flags.isNotEmpty() && item.flags.contains(FlagsEntity.AIRPLANE_MODE) -> {
                    item.isDisabled.set(false)
                    item.currentFlag = FlagsEntity.AIRPLANE_MODE
                    item.showStatusIcon = true
                    item.showSchoolMode = false
                }

                item.flags.isNotEmpty() && item.flags.contains(FlagsEntity.OFFLINE) -> {
                    item.isDisabled.set(false)
                    item.currentFlag = FlagsEntity.OFFLINE
                    item.showStatusIcon = true
                    item.showSchoolMode = false
                }

                item.flags.isNotEmpty() && item.flags.contains(FlagsEntity.LIVE_TRACKING) -> {
                    item.isDisabled.set(false)
                    item.currentFlag = FlagsEntity.LIVE_TRACKING
                    item.showStatusIcon = true
                    item.showSchoolMode = false
                }

                // The only flag that shows the school-mode indicator in place of the status icon.
                item.flags.isNotEmpty() && item.flags.contains(FlagsEntity.SCHOOL_MODE) -> {
                    item.isDisabled.set(false)
                    item.currentFlag = FlagsEntity.SCHOOL_MODE
                    item.showStatusIcon = false
                    item.showSchoolMode = true
                }

                // The branches from here on leave currentFlag untouched, so it keeps any earlier
                // value.
                item.flags.contains(FlagsEntity.ONBOARDING_FAILED) -> {
                    item.isDisabled.set(true)
                    item.showStatusIcon = false
                    item.primaryActionText.set(context.getString(R.string.unpair))
                    item.secondaryActionText.set(context.getString(R.string.pls_try_again))
                }

                // With a watch name present, only the status icon is hidden, and isDisabled and
                // the action texts stay as they were.
                item.flags.contains(FlagsEntity.ADMIN) -> {
                    if (item.watchName.isNullOrEmpty()) {
                        item.isDisabled.set(true)
                        item.showStatusIcon = false
                        item.primaryActionText.set(context.getString(R.string.pair))
                        item.secondaryActionText.set(context.getString(R.string.no_watch_paired))
                    } else {
                        item.showStatusIcon = false
                    }
                }

                item.flags.contains(FlagsEntity.UNKNOWN_FLAG) -> {
                    item.showStatusIcon = false
                }

                // Reached only when none of the named flags is present; the first flag in the list
                // becomes currentFlag.
                item.flags.isNotEmpty() -> {
                    item.isDisabled.set(false)
                    item.currentFlag = item.flags[0]
                    item.showStatusIcon = true
                    item.showSchoolMode = false
                }

                else -> {
                    item.showStatusIcon = false
                }
            }
        }

        /**
         * A pending invite takes priority over NOT_SHARING_LOCATION, which takes priority over
         * OFFLINE.
         */
        private fun applyLocationFlags(item: CombinedDashboardListItem) {
            when {
                item.showResendInviteButton == true -> {
                    item.isDisabled.set(true)
                    item.showStatusIcon = false
                    item.locationStatus = context.getString(R.string.location_unavailable)
                    item.primaryActionText.set(context.getString(R.string.resend))
                    item.secondaryActionText.set(context.getString(R.string.invite_pending))
                }

                item.flags.contains(FlagsEntity.NOT_SHARING_LOCATION) -> {
                    item.isDisabled.set(false)
                    item.showStatusIcon = false
                    item.locationStatus = context.getString(R.string.not_sharing_location)
                }

                else -> {
                    if (item.flags.contains(FlagsEntity.OFFLINE)) {
                        item.isDisabled.set(false)
                        item.currentFlag = FlagsEntity.OFFLINE
                        item.showStatusIcon = true
                        item.showSchoolMode = false
                    } else {
                        // In this branch OFFLINE is already known to be absent, so showStatus is
                        // always set to false.
                        item.showStatus = item.flags.contains(FlagsEntity.OFFLINE)
                    }
                }
            }
        }

        /**
         * lastUpdatedAt is passed to Date(Long) as epoch milliseconds; a null value shows the n_a
         * string, so formatDate never receives null here.
         */
        private fun bindLastUpdated(item: CombinedDashboardListItem) {
            item.lastUpdatedTime = item.lastUpdatedAt?.let {
                formatDate(Date(it), binding.root.resources)
            } ?: context.getString(R.string.n_a)
        }

        private fun bindBatteryInfo(
            item: CombinedDashboardListItem,
            dashboardBinding: DashboardItemBinding
        ) {
            // A null batteryLevel shows no battery (a recycled view drops the one it showed).
            // toInt() drops any fraction, so 57.9 becomes 57.
            dashboardBinding.primaryIcon.setImageDrawable(null)
            dashboardBinding.subtitleText.text = ""
            item.batteryLevel?.toInt()?.let { level ->
                val appearance = BatteryAppearanceMapper.forBatteryLevel(level)
                dashboardBinding.primaryIcon.setImageResource(appearance.iconRef)
                // Only the percentage string takes the level as a format argument, for example 57
                // gives that string with 57 filled in; the other battery texts have no argument.
                dashboardBinding.subtitleText.text = if (appearance.textRef == R.string.battery_percentage) {
                    context.getString(appearance.textRef, level)
                } else {
                    context.getString(appearance.textRef)
                }
                dashboardBinding.subtitleText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        appearance.textColorRef
                    )
                )
            }
        }

        /**
         * Watches show the status resource on statusIcon and every other type on badgeIcon, so
         * only one of the two views is updated per bind.
         */
        private fun bindIcon(item: CombinedDashboardListItem) {
            if (item.thingType == "KIDSWATCH") {
                binding.statusIcon.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, item.statusIconRes)
                )
            } else {
                binding.badgeIcon.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, item.statusIconRes)
                )
            }
        }
    }

    /**
     * ViewHolder for the "Add Watch" tile.
     */
    inner class AddWatchViewHolder(private val binding: AddKidsWatchBinding) :
        ViewHolder(binding.root) {

        /**
         * Listeners are set on each bind, so a recycled tile always reports the events of the item
         * bound last.
         */
        fun bind(model: CombinedDashboardListItem) {
            binding.item = model

            binding.firstButton.setOnClickListener {
                // Set before onEmptyState runs, so the listener already sees the user marked as
                // existing.
                AnalyticsTracker.existingUser = true
                dashboardListClickInterface.onEmptyState()
            }

            binding.secondButton.setOnClickListener {
                dashboardListClickInterface.onItemsCleared()
            }
            binding.executePendingBindings()
        }
    }

    /**
     * ViewHolder for KidsWatch header.
     */
    inner class KidWatchHeaderViewHolder(binding: KidWatchHeaderBinding) :
        ViewHolder(binding.root)

    /**
     * ViewHolder for onboarding progress items.
     */
    inner class OnboardingProgressViewHolder(private val binding: CombinedItemBindingBase) :
        ViewHolder(binding.root) {

        /**
         * Binds the progress data.
         */
        fun bind(model: CombinedDashboardListItem) {
            // bannerText is chosen in this order for phones: NOT_SHARING_LOCATION, then
            // PRIVATE_MODE with privateModeEnabled true (private_mode_on), then PRIVATE_MODE alone
            // (location_sharing_paused), else location_unavailable. Example: PRIVATE_MODE with
            // privateModeEnabled null gives location_sharing_paused.
            binding.item = model
            // Only phone rows get a card click listener here. Onboarding watch rows clear it.
            model.bannerText = if (model.thingType == "PHONE_LOCATION") {
                binding.card.setOnClickListener {
                    dashboardListClickInterface.onItemAdded(model)
                }
                if (model.flags.contains(FlagsEntity.NOT_SHARING_LOCATION)) {
                    context.getString(R.string.location_unavailable)
                } else if (model.privateModeEnabled == true && model.flags.contains(FlagsEntity.PRIVATE_MODE)) {
                    context.getString(R.string.private_mode_on)
                } else if (model.flags.contains(FlagsEntity.PRIVATE_MODE)) {
                    context.getString(R.string.location_sharing_paused)
                } else {
                    context.getString(R.string.location_unavailable)
                }
            } else {
                binding.card.setOnClickListener(null)
                context.getString(R.string.onboarding_in_progress)
            }
            // Every onboarding-progress item shows its status, whatever its type.
            model.showStatus = true

            bindImage(model)
            binding.executePendingBindings()
        }

        /**
         * Unlike the row holder, the fallback is always ic_child whatever the type, and URLs go
         * through loadIconUrlIntoImageView.
         */
        private fun bindImage(item: CombinedDashboardListItem) {
            if (item.avatarUrl.isNullOrEmpty()) {
                val sizePx = DensityUtil.dpToPx(binding.root.context, 48)
                if (item.thingName.isNotEmpty()) {
                    loadBitmapWithPlaceholder(
                        binding.imageDashboardItem,
                        createMapMarker(item, sizePx, binding.root.context),
                        R.drawable.ic_child
                    )
                } else {
                    loadDrawableResourceIntoImageView(binding.imageDashboardItem, R.drawable.ic_child)
                }
            } else {
                loadIconUrlIntoImageView(binding.imageDashboardItem, item.avatarUrl)
            }
        }
    }

    /**
     * Holder for the sticky header from createHeaderHolder; nothing in the adapter assigns data to
     * its binding.
     */
    inner class BindingViewHolder(
        private val binding: KidWatchHeaderBinding
    ) : ViewHolder(binding.root) {
        /**
         * Called from bindHolder; runs the binding's pending changes at once rather than on the
         * next frame.
         */
        fun refresh() {
            binding.executePendingBindings()
        }
    }
}
