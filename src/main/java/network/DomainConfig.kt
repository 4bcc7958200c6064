package network

import com.instabug.library.R
import com.instabug.library.Instabug
import java.nio.charset.Charset
import org.json.JSONObject

/**
 * Class responsible for loading and managing domain configurations from a JSON file.
 *
 * This object provides access to the API domain and APM domain configurations
 * that are loaded from an instabug_config JSON file stored in the res/raw directory.
 * If loading fails or the configurations are missing, default values are provided.
 */
object DomainConfig {

    /** The default API domain used if none is found in the configuration file */
    private const val DEFAULT_API_DOMAIN = "api.instabug.com"
    /** The default APM domain used if none is found in the configuration file */
    private const val DEFAULT_APM_DOMAIN = "api-apm.instabug.com"
    private const val API_KEY = "instabug-domain"
    private const val APM_KEY = "apm-domain"

    /** Loaded API domain from config or fallback to default. */
    @JvmStatic
    val instabugDomain: String

    /** Loaded APM domain from config or fallback to default. */
    @JvmStatic
    val apmDomain: String

    /**
     * Runs once, on first access to the object; later edits to the file are not seen.
     */
    init {
        val config = loadConfig()
        // A missing key or a blank value uses the default, so this is never blank.
        instabugDomain = config?.takeIf { it.has(API_KEY) }
            ?.getString(API_KEY)
            ?.takeIf { it.isNotBlank() } ?: DEFAULT_API_DOMAIN

        apmDomain = config?.takeIf { it.has(APM_KEY) }
            ?.getString(APM_KEY)
            ?.takeIf { it.isNotBlank() } ?: DEFAULT_APM_DOMAIN
    }

    /**
     * Any failure in the chain yields null, so init falls back to both defaults instead of
     * throwing. This covers a null step, a missing resource, or a read or parse error.
     */
    private fun loadConfig(): JSONObject? = runCatching {
        Instabug
            .getApplicationContext()
            ?.resources
            ?.openRawResource(R.raw.instabug_config)
            ?.reader(Charset.forName("UTF-8"))
            ?.readLines()
            ?.joinToString("")
            ?.parseJson()
    }.getOrNull()

    private fun String.parseJson() = runCatching {
        JSONObject(this)
    }.getOrNull()
}
