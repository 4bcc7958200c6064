/*
 * Reads the rsa flag from the crashes object of a configuration JSON string and passes it to the
 * player's setRecordingEnabled, while c calls go straight to the delegate.
 */
package app.ixredex

import app.logging3.logFailure
import com.instabug.commons.preferences.d_2
import com.instabug.library.visualusersteps.i_2
import org.json.JSONObject

/**
 * Implementation of [IxreDexSink] that consumes a Repro steps configurations.
 * @param configurationsProvider an external API to apply given configs.
 * @param reproRuntimeStateHandlerDelegate additional platform delegate.
 */
internal class ReproConfigListener(
    private val configurationsProvider: IxreDexPlayer,
    private val reproRuntimeStateHandlerDelegate: i_2
) : IxreDexSink, i_2 {

    override fun addStep(step: String?) {
        // Malformed JSON throws inside runCatching and is only logged, and a null step or an
        // absent crashes object changes nothing.
        runCatching {
            val configsJson = step?.let { JSONObject(it) }
            val reproJsonObject = configsJson?.optJSONObject("crashes")
            reproJsonObject?.let(::applyReproConfig)
        }.logFailure(message = "Error while parsing configurations")
    }

    private fun applyReproConfig(featuresBody: JSONObject) {
        // Without an rsa key the recording flag stays untouched, and the optBoolean fallback
        // applies only when rsa exists but cannot be read as a boolean.
        val reproConfigsJson = featuresBody.takeIf { it.has("rsa") }
        reproConfigsJson?.let { config ->
            val isEnabled = config.optBoolean(
                "rsa",
                (d_2.a.a().second as Boolean)
            )
            configurationsProvider.setRecordingEnabled(isEnabled)
        }
    }

    override fun clear() = Unit

    override fun c(modesMap: Map<*, *>) {
        reproRuntimeStateHandlerDelegate.c(modesMap)
    }
}
