/*
 * Keeps the signed-in user's profile as Gson JSON in SharedPreferences, with an in-memory copy in
 * front of it. Saving writes both the copy and the stored JSON, and tags the Instabug session with
 * the name and email; clearing drops both. Reads come from the copy first and fall back to parsing
 * the stored string, with Joda DateTime fields carried as ISO-8601 text.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.instabug.library.Instabug
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type
import javax.inject.Inject

class UserDefaults @Inject constructor(private val preferences: SharedPreferences) {

    private val gson: Gson = gsonBuilder()
    /**
     * In-memory copy; null means not loaded yet or cleared, so reads go back to preferences.
     */
    private var userProfile: TmoUserProfile? = null

    fun clearUserProfile() {
        userProfile = null
        // apply() updates the preferences in memory at once and writes to disk in the background.
        preferences.edit().remove(KEY_PREFERENCES_USER_PROFILE).apply()
    }

    fun getUserProfile(): TmoUserProfile? {
        userProfile?.let {
            return it
        }

        // A missing or empty stored string leaves the cache null, so the method returns null.
        getString(KEY_PREFERENCES_USER_PROFILE)?.let {
            if (it.isNotEmpty()) {
                userProfile = gson.fromJson(it, TmoUserProfile::class.java)
            }
        }
        return userProfile
    }

    fun saveUser(tmoUserProfile: TmoUserProfile) {
        userProfile = tmoUserProfile
        val userDetails = gson.toJson(tmoUserProfile)
        storeData(KEY_PREFERENCES_USER_PROFILE, userDetails)

        Instabug.identifyUser(
            tmoUserProfile.firstname ?: "",
            tmoUserProfile.email ?: ""
        )
    }

    companion object {

        const val KEY_PREFERENCES_USER_PROFILE = "userProfile"
        class DateTimeTypeAdapter : JsonSerializer<DateTime>,
            JsonDeserializer<DateTime> {
            override fun serialize(src: DateTime, typeOfSrc: Type,
                                   context: JsonSerializationContext
            ): JsonElement {
                // Writes ISO-8601 text with milliseconds and zone offset, which DateTime.parse
                // below reads back.
                return JsonPrimitive(ISODateTimeFormat.dateTime().print(src))
            }

            override fun deserialize(
                json: JsonElement, typeOfT: Type,
                context: JsonDeserializationContext
            ): DateTime {
                return DateTime.parse(json.asString)
            }
        }
    }

    private fun gsonBuilder(): Gson {
        return GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter()).create()
    }

    private fun storeData(key: String, value: String) {
        preferences.edit()?.putString(key, value)?.apply()
    }

    private fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

}
