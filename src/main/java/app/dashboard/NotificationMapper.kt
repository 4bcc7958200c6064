/*
 * Converts SDK notifications into GlobalNotification items, reading the event type and related ids
 * from each notification's customData. The icon is looked up through the given context. The whole
 * list is emitted once inside an Observable, followed by completion. Every notification is
 * included whatever its read state, and isRead is copied over. The mapping runs on each
 * subscription.
 */
package app.dashboard

import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.valsaro.core.model.GlobalNotification
import com.valsaro.core.model.NotificationType
import com.valsaro.core.util.NotificationIcons
import com.valsaro.core.util.ScheduleDateTimeUtils
import io.reactivex.Observable
import java.util.Calendar

class NotificationMapper {

    companion object {
    }

    fun mapNotifications(
        notifications: List<Notification>,
        context: Context
    ): Observable<List<GlobalNotification>> = Observable.create<List<GlobalNotification>> { emitter ->

        val unreadNotifications = ArrayList<GlobalNotification>()

        // Output order follows the input, and an empty input emits an empty list.
        for (notification in notifications) {

            // A new Calendar for each notification gives each item its own timestamp object.
            val cal: Calendar = Calendar.getInstance()

            cal.time = notification.createdDateTime

            // A missing event key gives an empty string to fromValue. A non-string value fails the
            // cast, and RxJava's create routes the exception to onError.
            val type = NotificationType.fromValue((notification.notificationData.notificationContent.customData.getOrDefault("event","") as String?).orEmpty())

            val icon = NotificationIcons.getIcon(type, context)

            // A missing key gives null for this id and for the three that follow.
            val thingId = notification.notificationData.notificationContent.customData.get("thingId") as String?

            val targetId = notification.notificationData.notificationContent.customData.get("targetUserId") as String?

            val groupId = notification.notificationData.notificationContent.customData.get("groupId") as String?

            val deviceId = notification.notificationData.notificationContent.customData.get("deviceId") as String?

            unreadNotifications.add(
                GlobalNotification(
                    id = notification.id,
                    type = type,
                    body = notification.notificationData.notificationContent.body,
                    timestamp = cal,
                    timeString = ScheduleDateTimeUtils.formatFrontendTime(notification.createdDateTime),
                    notificationIcon = icon,
                    thingId = thingId,
                    kidName = null,
                    kidProfileImageUrl = null,
                    isRead = notification.read,
                    groupId = groupId,
                    targetUserId = targetId,
                    deviceId = deviceId
                )
            )
        }
        emitter.onNext(unreadNotifications)
        emitter.onComplete()
    }
}
