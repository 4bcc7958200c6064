/*
 * Reports diagnostics as available only when Instabug is enabled, AnrSupport reports support and
 * the delegated flag is set; setDiagnosticsAvailable changes only that flag.
 */
package app.diagnostics

import anr.AnrSupport
import com.instabug.library.Instabug

class DiagnosticsAvailability : DiagnosticsAvailabilityContract {
    private var isDiagnosticsAvailable by com.instabug.commons.preferences.c_2.a(com.instabug.commons.diagnostics.a_2.a.a())

    override fun isAvailable(): Boolean = Instabug.isEnabled() &&
            AnrSupport.isSupported() && getDiagnosticsAvailable()
    override fun setDiagnosticsAvailable(available: Boolean) {
        isDiagnosticsAvailable = available
    }

    fun getDiagnosticsAvailable() = isDiagnosticsAvailable
}
