/*
 * Keeps the token-mapping switch and the mapped app token as preference-backed properties, which
 * default to false and an empty string, and works out which app token is effective.
 */
package tokenmapping

import app.config.ConfigProperty
import com.instabug.library.internal.servicelocator.CoreServiceLocator

internal object SharedPrefsTokenMappingConfigs : TokenMappingConfigs {

    private val tokenMappingEnabledPref = CoreServiceLocator.a_5.b(
        "ib_is_token_mapping_enabled",
        false
    )

    private val mappedAppTokenPref: ConfigProperty<String?> =
        CoreServiceLocator.a_5.b("ib_mapped_app_token", "")

    private var isTokenMappingEnabled by tokenMappingEnabledPref
    private var mappedAppToken by mappedAppTokenPref

    override fun getMappedAppToken2(): String? {
        return mappedAppToken
    }

    override fun setMappedAppToken(token: String?) {
        mappedAppToken = token
    }

    /**
     * Returns the mapped token only when mapping is on and that token is non-empty, and otherwise
     * falls back to the settings value, so mapping enabled with an empty stored token still falls
     * back.
     */
    override fun getEffectiveAppToken(): String? {
        return if (isTokenMappingEnabled2() && !getMappedAppToken2().isNullOrEmpty()) {
            getMappedAppToken2()
        } else {
            com.instabug.library.settings.a_2.A().f()
        }
    }

    override fun setTokenMappingEnabled(enabled: Boolean) {
        isTokenMappingEnabled = enabled
    }

    override fun isTokenMappingEnabled2(): Boolean {
        return isTokenMappingEnabled
    }
}
