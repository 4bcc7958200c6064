/*
 * Captures the generic type List<SavedGroup> so Gson can deserialize stored group lists.
 */
package prefs

import com.google.gson.reflect.TypeToken
import model.SavedGroup

class GroupListToken : TypeToken<List<SavedGroup>>()
