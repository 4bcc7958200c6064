/*
 * Gives Gson the Group type for decoding the stored selected group.
 */
package prefs

import com.google.gson.reflect.TypeToken
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group

class SelectedGroupToken : TypeToken<Group>()
