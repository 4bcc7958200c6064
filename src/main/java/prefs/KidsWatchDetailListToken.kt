/*
 * Captures ArrayList<KidsWatchDetail> as a runtime type so Gson can rebuild stored lists.
 */
package prefs

import com.google.gson.reflect.TypeToken
import com.valsaro.kids.model.KidsWatchDetail

import java.util.ArrayList

class KidsWatchDetailListToken : TypeToken<ArrayList<KidsWatchDetail>>()
