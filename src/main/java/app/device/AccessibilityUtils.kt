/*
 * Reads accessibility state through the system AccessibilityManager obtained from Instabug's
 * application context and, when accessibility is enabled, sends spoken announcement events.
 */
package app.device

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import com.instabug.library.Instabug

internal object AccessibilityUtils {

    private fun getAccessibilityManager(): AccessibilityManager? {
        // Null whenever Instabug.getApplicationContext() returns null, so callers then see accessibility as disabled.
        return Instabug.getApplicationContext()?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    }

    @JvmStatic
    fun isAccessibilityEnabled(): Boolean {
        return getAccessibilityManager()?.isEnabled ?: false
    }

    @JvmStatic
    fun announceForAccessibility(message: String) {
        // Announcements go out only on Jelly Bean or later and only while accessibility is
        // enabled; otherwise the message is dropped without any signal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isAccessibilityEnabled()) {
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)?.let { event ->
                event.text.add(message)
                getAccessibilityManager()?.sendAccessibilityEvent(event)
            }
        }
    }
}
