/*
 * Implements PreferenceStore on one private SharedPreferences file and adds Gson helpers that
 * store group lists, a selected group and kids watch detail lists as JSON strings. Each write
 * calls apply, so later reads see the value at once while the disk write runs in the background.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.kids.model.KidsWatchDetail
import model.SavedGroup

import javax.inject.Inject

class SharedPrefsStore @Inject constructor(context: Context) : PreferenceStore {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("KIDS_WATCH_APP_PREFERENCE", Context.MODE_PRIVATE)

    override fun getBoolean(name: String): Boolean {
        return preferences.getBoolean(name, false)
    }

    override fun getString(name: String, defaultValue: String): String {
        // The elvis operator covers a null stored value, so callers never receive null.
        return preferences.getString(name, defaultValue) ?: defaultValue
    }

    override fun putBoolean(name: String, value: Boolean) {
        preferences.edit().putBoolean(name, value).apply()
    }

    override fun putString(name: String, value: String) {
        preferences.edit().putString(name, value).apply()
    }

    override fun removeKey(name: String) {
        preferences.edit().remove(name).apply()
    }

    override fun clearGroupIds() {
        // Storing null removes the key in SharedPreferences, so getGroupList then returns null.
        preferences.edit().putString("GROUPS_IDS_LIST", null).apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    fun saveGroupList(savedGroupList: List<SavedGroup>) {
        val json = Gson().toJson(savedGroupList)
        preferences.edit().putString("GROUPS_IDS_LIST", json).apply()
    }


    fun getGroupList(): List<SavedGroup>? {
        val json = preferences.getString("GROUPS_IDS_LIST", "")
        // Missing or blank JSON yields null rather than an empty list; malformed JSON makes Gson
        // throw.
        return if (json.isNullOrBlank()) null
        else Gson().fromJson(json, GroupListToken().type)
    }


    fun removeGroup(groupId: String) {
        // Clears the selected group for any groupId; with no stored list nothing else changes, and
        // an unknown ID rewrites the list unchanged.
        removeKey("SELECTED_GROUP")
        val groupList = getGroupList()?.toMutableList()
        groupList?.find { it.id == groupId }?.let {
            groupList.remove(it)
        }
        groupList?.let { saveGroupList(it) }
    }


    fun getKidsWatchDetails(spListKey: String): List<KidsWatchDetail> {
        val json = preferences.getString(spListKey, "")
        // Returns a new empty list, not null, when nothing is stored under spListKey.
        return if (json.isNullOrBlank()) ArrayList()
        else Gson().fromJson(json, KidsWatchDetailListToken().type)
    }


    fun getSelectedGroup(): Group? {
        val json = preferences.getString("SELECTED_GROUP", "")
        return if (json.isNullOrBlank()) null
        else Gson().fromJson(json, SelectedGroupToken().type)
    }

    fun saveGroups(groupList: List<Group>) {
        // Keeps only each group's id and name; no other Group field is saved.
        val savedGroups = groupList.map { group -> SavedGroup(group.id, group.name) }
        saveGroupList(savedGroups)
    }


    fun saveKidsWatchDetails(spListKey: String, list: List<KidsWatchDetail>) {
        val json = Gson().toJson(list)
        preferences.edit().putString(spListKey, json).apply()
    }


    fun saveSelectedGroup(savedGroup: Group) {
        val json = Gson().toJson(savedGroup)
        preferences.edit().putString("SELECTED_GROUP", json).apply()
    }
}
