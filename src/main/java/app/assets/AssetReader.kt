package app.assets

import android.content.Context
import java.io.IOException

/**
 * Simple helper to read asset files as text
 */
object AssetReader {
    /**
     * Returns null instead of throwing when the asset is missing or unreadable.
     */
    fun readAsset(context: Context, name: String): String? {
        return try {
            context.assets.open(name).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
