/*
 * Exposes the current trimming percentage as returned by f_2.V().P().
 */
package deviceperformance

import com.instabug.library.settings.f_2

class PerformanceSettings {
    fun getTrimmingPercentage(): Float{
        return f_2.V().P()
    }

}
