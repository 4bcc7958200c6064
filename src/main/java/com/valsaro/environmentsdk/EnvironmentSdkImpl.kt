/*
 * Serves per-environment configuration strings from preferences and fills them on demand from a
 * JSON asset. getEnvironmentConfig first compares a stored version with CONFIG_VERSION and, on a
 * mismatch, reloads every environment under the file's Config object before saving the new
 * version. It then reads the key for the environment and path, and loads just that environment
 * when the key is absent. Loading writes each entry as a string under the same
 * prefix_environment_key pattern that reading uses.
 */
package com.valsaro.environmentsdk

import androidx.annotation.Keep

import com.google.gson.Gson
import com.valsaro.commonssdk.prefs.ASDKPrefs
import com.valsaro.environmentsdk.utils.EnvironmentPref
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.system.SystemException.NullPointer
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

import exceptions.ExceptionFactory

import java.io.IOException
import java.lang.reflect.Type

import org.json.JSONException
import org.json.JSONObject

@Keep
object EnvironmentSdkImpl : EnvironmentSdkAgent {
    private const val CONFIG_VERSION = 1001
    var envPrefs =  EnvironmentPref.getInstance(AsdkContextProvider.context)
    private const val ppdSites = "https://stg1.ent.pc."
    private const val prodSites = "https://eas3.msg."
    const val PREFERENCE_SUFFIX = "ASDK_ENVIRONMENT"
    /** Host the addresses of environment.json name; the setting syncup.identityUrl points them elsewhere. */
    private const val CONFIG_HOST = "http://localhost:8765"

    @Throws(ASDKException::class)
    override fun getEnvironmentConfig(environment: String, pathKey: String): String {
        // For environment prod and pathKey auth, this gives ASDK_ENVIRONMENT_prod_auth, the same
        // shape that the loader writes.
        val envKey = "${PREFERENCE_SUFFIX}_${environment}_$pathKey"
        // Reload the stored configuration when it was written by another config version
        if (envPrefs.readInt("${PREFERENCE_SUFFIX}_version")!=CONFIG_VERSION){
            // Every environment of the file is reloaded, so none keeps values of the old version
            loadEnvironmentConfigurations(null)
            envPrefs.writeInt("${PREFERENCE_SUFFIX}_version",CONFIG_VERSION)
        }
        var value: String?

        synchronized(this) {
            value = envPrefs.readString(envKey)
            if (value == null) {
                loadEnvironmentConfigurations(environment)
                value = envPrefs.readString(envKey)
            }
        }

        // When the system property is unset, the host is replaced by itself and the value is
        // unchanged. A key still missing after loading ends in the NullPointer exception.
        return value?.replace(CONFIG_HOST, System.getProperty("syncup.identityUrl") ?: CONFIG_HOST)
            ?: throw NullPointer(ExceptionCode.NULL_VALUE.errorCode, "Null value for $envKey")
    }

    @Throws(ASDKException::class)
    fun loadEnvironmentConfigurations(environment: String?, fileName: String = "environment.json") {
        try {
            // A missing asset file makes open throw an IOException. Only when assets is null does
            // json stay null, and then nothing is written.
            val json = AsdkContextProvider.context.assets?.open(fileName)?.bufferedReader()?.use {
                it.readText()
            }
            json?.let {
                val jsonObject = JSONObject(it)
                // A null environment loads each environment of the file in turn.
                environment ?: return jsonObject.getJSONObject("Config").keys()
                    .forEach { env -> loadEnvironmentConfigurations(env, fileName) }
                // Reached only with a non-null environment, because the null case returns from the
                // whole function after its recursive calls. An environment name absent under
                // Config throws JSONException, which is rethrown as a parse error.
                val configObj = jsonObject.getJSONObject("Config").getJSONObject(environment)
                val gson = Gson()

                val configMap: HashMap<*, *> = gson.fromJson(configObj.toString(), HashMap::class.java as Type)
                configMap.forEach {
                    val key = "$PREFERENCE_SUFFIX" + "_" + environment + "_" + "${it.key}"
                    AsdkLog.d("Writing key: $key")
                    envPrefs.writeString(key, "${it.value}")
                }
            }
        } catch (ex: IOException) {
           throw ExceptionFactory.getInstance().createIOException(ex, ex.message)
        } catch (ex: JSONException) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE, ex.message)
        } catch (ex: NullPointerException) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, ex.message)
        }
    }
}
