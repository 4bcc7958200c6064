/*
 * Chooses status badges, status texts and display strings for kids' devices. A KidsWatchDetail
 * badge depends on its offline flag and offlineReason, and falls back to a live-tracking badge.
 * Dashboard item badges are ranked by the item's flags. Initials are built per code point so that
 * a leading emoji stays whole, and isEmoji decides when emoji words collapse to one initial. Name
 * lists are joined with the localized "and" string and passed into a plurals message.
 */
package com.valsaro.kids.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OfflineReason
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.model.FlagsEntity
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail

object KidsWatchHelper {

    /**
     * Offline devices get one badge per listed offlineReason, and none for any other reason.
     * Online devices get the tracking badge only while live tracking, otherwise null.
     */
    fun getWatchBadge(kid: KidsWatchDetail, res: Resources, theme: Resources.Theme): Drawable? {
        return if (kid.offline) {
            when (kid.offlineReason) {
                OfflineReason.MANUAL -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_badge_turned_off, theme)
                }
                OfflineReason.SYSTEM -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_out_of_battery, theme)
                }
                OfflineReason.NO_COMMUNICATION -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_badge_offline, theme)
                }
                OfflineReason.AIRPLANE_MODE -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_offline_airplane_mode, theme)
                }
                else -> null
            }
        } else {
            if (kid.isLiveTracking) {
                ResourcesCompat.getDrawable(res, R.drawable.ic_tracking_badge, theme)
            } else {
                null
            }
        }
    }

    /**
     * Makes the same decision as getWatchBadge; only the airplane-mode and tracking drawables
     * differ, being the small variants.
     */
    fun getSmallWatchBadge(
        kid: KidsWatchDetail,
        res: Resources,
        theme: Resources.Theme
    ): Drawable? {
        return if (kid.offline) {
            when (kid.offlineReason) {
                OfflineReason.MANUAL -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_badge_turned_off, theme)
                }
                OfflineReason.SYSTEM -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_out_of_battery, theme)
                }
                OfflineReason.NO_COMMUNICATION -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_badge_offline, theme)
                }
                OfflineReason.AIRPLANE_MODE -> {
                    ResourcesCompat.getDrawable(res, R.drawable.ic_marker_badge_offline_airplane_mode, theme)
                }
                else -> null
            }
        } else {
            if (kid.isLiveTracking) {
                ResourcesCompat.getDrawable(res, R.drawable.ic_tracking_badge_small, theme)
            } else {
                null
            }
        }
    }

    // Status badge for a dashboard list item, chosen by the first matching flag
    fun getDashboardBadge(
        item: CombinedDashboardListItem,
        res: Resources,
        theme: Resources.Theme
    ): Drawable? {
        // The order sets priority: an item with both OUT_OF_BATTERY and LIVE_TRACKING shows the
        // battery badge. An item with none of the seven flags gets null.
        return if (item.flags.contains(FlagsEntity.OUT_OF_BATTERY)) {
            ResourcesCompat.getDrawable(res, R.drawable.ic_out_of_battery, theme)
        } else if (item.flags.contains(FlagsEntity.TURNED_OFF)) {
            ResourcesCompat.getDrawable(res, R.drawable.ic_badge_turned_off, theme)
        } else if (item.flags.contains(FlagsEntity.AIRPLANE_MODE)) {
            ResourcesCompat.getDrawable(res, R.drawable.ic_marker_badge_offline_airplane_mode, theme)
        } else if (item.flags.contains(FlagsEntity.OFFLINE)) {
            getOfflineBadge(item, res, theme)
        } else if (item.flags.contains(FlagsEntity.LIVE_TRACKING)) {
            ResourcesCompat.getDrawable(res, R.drawable.ic_tracking_badge_small, theme)
        } else if (item.flags.contains(FlagsEntity.SCHOOL_MODE)) {
            ResourcesCompat.getDrawable(res, R.drawable.ic_badge_school_mode, theme)
        } else if (item.flags.contains(FlagsEntity.PRIVATE_MODE)) {
            ResourcesCompat.getDrawable(res, R.drawable.ic_private_mode_overlay, theme)
        } else {
            null
        }
    }

    /**
     * Only a thingType of exactly "KIDSWATCH" gets the watch offline badge; any other type gets
     * the phone-location variant.
     */
    private fun getOfflineBadge(item: CombinedDashboardListItem, resources: Resources, theme: Resources.Theme): Drawable? {
        return if (item.thingType == "KIDSWATCH") {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_badge_offline, theme)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_badge_offline_phone_location, theme)
        }
    }


    fun getKidInitials(kid: KidsWatchDetail): String {
        // Initials come from msisdn, which getInitials handles like any other string.
        return getInitials(kid.msisdn)
    }

    /**
     * Returns an empty string for null or blank input. Otherwise it trims the text and splits it
     * on single spaces. The first and last words each give an initial, joined by a space: "Anna
     * Maria Lopez" gives "A L".
     */
    fun getInitials(fullName: String?): String {
        var initials = ""
        if (fullName != null && fullName.isNotEmpty() && !fullName.isBlank()) {

            val name = fullName.trim().split(" ")
            val firstName = name.first()
            val lastName = name.last()

            // Two initials unless the first and last words are both emoji
            initials =
                if (name.size > 1 && !(isEmoji(firstName) && isEmoji(lastName))) {
                    "${toInitials(firstName)} ${toInitials(lastName)}"
                } else {
                    // A single word, or emoji at both ends, yields only the first word's initial,
                    // so "Anna" gives "A".
                    toInitials(firstName)
                }
        }

        return initials
    }

    /**
     * The number of names picks the plural form. With an empty list, joinNames returns null, and
     * that null is passed as the format argument.
     */
    fun getNoNotificationsMessage(context: Context, kidNameList: List<String>): String {
        return context.resources.getQuantityString(
            R.plurals.no_notifications_for_child_message,
            kidNameList.size,
            joinNames(kidNameList, context)
        )
    }

    /**
     * Keeps only the first word of each name. ["Ana Li", "Ben"] gives "Ana <and> Ben"; three or
     * more give "Ana, Ben <and> Cy", with commas before all but the last name. Null or empty input
     * returns null.
     */
    fun joinNames(list: List<String>?, context: Context): String? {
        return list?.map { it.split(" ").first() }?.toList()?.run {
            when (size) {
                0 -> null
                1 -> first()
                2 -> "${first()} ${context.resources.getString(R.string.and)} ${last()}"
                else -> {
                    "${subList(0, size - 1).joinToString(", ")} ${context.resources.getString(R.string.and)} ${last()}"
                }
            }
        }
    }

    /**
     * Takes the first code point of the trimmed word, so a surrogate-pair emoji stays intact. An
     * empty word would throw, but getInitials never passes one because it trims the whole name
     * before splitting.
     */
    private fun toInitials(first: String): String {
        var initials: String
        initials = splitIntoCodePoints(first.trim())[0]
        // A non-emoji code point is reduced to its first char.
        if (!isEmoji(initials)) {
            initials =
                initials.trim().split(" ").mapNotNull { it.firstOrNull()?.toString() }
                    .reduce { acc, s -> acc + s }
        }

        return initials
    }

    /** The offline status line setStatusText shows, as text. */
    fun getStatusText(kid: KidsWatchDetail, res: Resources): String = res.getString(
        when (kid.offlineReason) {
            // NO_COMMUNICATION and a null reason both fall through to the generic offline string.
            OfflineReason.MANUAL -> R.string.device_status_watch_turned_off
            OfflineReason.SYSTEM -> R.string.device_status_out_of_battery
            OfflineReason.AIRPLANE_MODE -> R.string.device_status_airplane_mode
            else -> R.string.device_status_watch_offline
        }
    )

    /**
     * Unlike getStatusText, it also colors the view: orange for turned off, out of battery and no
     * communication, and teal for airplane mode. A null reason sets the offline text but keeps the
     * current color. Any other reason leaves the view untouched.
     */
    fun setStatusText(kid : KidsWatchDetail, res: Resources,statusView : TextView){
        if (kid.offlineReason == null) {
            statusView.setText(R.string.device_status_watch_offline)
        }
        when(kid.offlineReason){
            OfflineReason.MANUAL -> {
                statusView.setText(R.string.device_status_watch_turned_off)
                statusView.setTextColor(res.getColor(R.color.orange, null))
            }
            OfflineReason.SYSTEM -> {
                statusView.setText(R.string.device_status_out_of_battery)
                statusView.setTextColor(res.getColor(R.color.orange, null))
            }
            OfflineReason.NO_COMMUNICATION -> {
                statusView.setText(R.string.device_status_watch_offline)
                statusView.setTextColor(res.getColor(R.color.orange, null))
            }
            OfflineReason.AIRPLANE_MODE -> {
                statusView.setText(R.string.device_status_airplane_mode)
                statusView.setTextColor(res.getColor(R.color.teal, null))
            }
            else -> {
            }
        }
    }

    /**
     * True only when the whole string is made of one or more characters or sequences from the
     * listed ranges. The pattern is compiled again on each call.
     */
    private fun isEmoji(emoji: String): Boolean {
        return Regex(
            "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
                    "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                    "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" +
                    "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                    "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                    "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                    "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
                    "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                    "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|" +
                    "[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                    "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+"
        ).matches(emoji)
    }

    /**
     * Returns each code point of text as its own string, in order.
     */
    private fun splitIntoCodePoints(text: String) = buildList {
        text.seek { codePoint -> add(String(Character.toChars(codePoint))) }
    }
    private fun String.seek(
        action: (Int) -> Unit
    ) {
        var index = 0
        while (index < length) {
            val codePoint = codePointAt(index)
            action(codePoint)
            // Advancing by charCount, which is 1 or 2, keeps a surrogate pair together; stepping
            // one char at a time would split an emoji in half.
            index += Character.charCount(codePoint)
        }
    }
}
