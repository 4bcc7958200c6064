package com.valsaro.core.util

import com.valsaro.core.model.NotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules the notifications screen and its filter rest on: type parsing, device type, success vs alert. */
class NotificationIconsTest {

    @Test
    fun pushTypeStringsMapToDeviceTypes() {
        assertEquals("PHONE_LOCATION", NotificationIcons.getDeviceType(NotificationType.fromValue("SOS")))
        assertEquals("PHONE_LOCATION", NotificationIcons.getDeviceType(NotificationType.fromValue("GROUP_DELETED")))
        assertEquals("KIDSWATCH", NotificationIcons.getDeviceType(NotificationType.fromValue("AIRPLANE_MODE_ON")))
        // Unknown and wrong-case names fall back to UNKNOWN, which counts as a watch type.
        assertEquals(NotificationType.UNKNOWN, NotificationType.fromValue("sos"))
        assertEquals("KIDSWATCH", NotificationIcons.getDeviceType(NotificationType.fromValue("NOT_A_TYPE")))
    }

    @Test
    fun successTypesAreCheckedBeforeAlerts() {
        assertTrue(NotificationIcons.isSuccessNotification("TASK_COMPLETION"))
        assertTrue(NotificationIcons.isSuccessNotification("STEPS_GOAL_COMPLETED"))
        assertTrue(NotificationIcons.isAlertNotification("STEPS_GOAL_COMPLETED"))
        assertFalse(NotificationIcons.isSuccessNotification("GEOFENCE_BREACH"))
        assertTrue(NotificationIcons.isAlertNotification("GEOFENCE_BREACH"))
        assertFalse(NotificationIcons.isAlertNotification("geofence_breach"))
    }
}
