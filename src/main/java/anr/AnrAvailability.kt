/*
 * Reports ANR availability only when platform support, an enabled flag fixed at true and a stored
 * flag all hold; setAnrAvailable writes that stored flag through a delegated property.
 */
package anr

import com.instabug.crash.di.d_2
import com.instabug.crash.g_2
import support.AnrSupport

internal class AnrAvailability : AnrCheck {
    private val enabled = true
    private val anrAvailableStore = d_2.d(g_2.a())
    private var storedAnrAvailable: Boolean by anrAvailableStore

    override fun isAnrAvailable(): Boolean {
        // `and` does not short-circuit, so all three checks run every time.
        return AnrSupport.isSupported() and isEnabled() and isStoredAnrAvailable()
    }

    fun isEnabled(): Boolean = enabled

    fun isStoredAnrAvailable(): Boolean = storedAnrAvailable

    override fun setAnrAvailable(value: Boolean) {
        storedAnrAvailable = value
    }
}
