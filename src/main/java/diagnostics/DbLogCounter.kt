package diagnostics

import com.instabug.library.settings.f_2

/**
 * Counts calls reported from DiagnosticsDbManager.kt
 * and sets a settings flag once five have been counted.
 */
object DbLogCounter {
    var count: Int = 0
        private set

    /**
     * Increments the count when the file name is DiagnosticsDbManager.kt,
     * and sets the settings flag once the count reaches 5.
     */
    @JvmStatic
    fun onDbFileLogged(fileName: String?) {
        // Only an exact name match counts; a path or different casing is ignored.
        if (fileName == "DiagnosticsDbManager.kt") {
            count++
            if (count >= 5) {
                // Runs on every matching call from the fifth on, not just once; nothing happens if
                // V() returns null.
                f_2.V()?.O(true)
            }
        }
    }
}
