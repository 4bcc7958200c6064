/*
 * Loads session data keyed by session ID, and clears session data for given IDs.
 */
package sessiondata

import com.instabug.library.model.v3Session.c_2
import org.json.JSONException

internal interface SessionDataController {

    @Throws(JSONException::class)
    fun loadSessionData(sessionIDs: List<String>): Map<String, c_2>

    fun clearSessionData(sessionIDs: List<String>)
}
