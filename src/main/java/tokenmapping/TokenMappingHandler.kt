/*
 * On h it issues a GET to /mapped_token through a fresh network manager, with a response parser
 * and a shared callback, and updateMappedToken writes a given token into the configs.
 */
package tokenmapping

import app.token.Request

internal class TokenMappingHandler(private val tokenMappingConfigs: TokenMappingConfigs) :
    com.instabug.library.i_2() {

    private val callback = MappedTokenCallback(this)

    private val buildMappedTokenRequest: Request
        get() = Request.Builder()
            .url("/mapped_token")
            .method("GET")
            .parser(MappedTokenResponseParser())
            .build()

    private fun fetchMappedToken() {
        val manager = TokenMappingModule.createNetworkManager()
        manager.doRequest(
            "CORE",
            1,
            buildMappedTokenRequest,
            callback
        )
    }

    override fun h() {
        fetchMappedToken()
    }

    fun updateMappedToken(token: String?) {
        // Saves and notifies only for a non-empty token that differs from the stored one while
        // mapping is on, resets the token to empty when mapping is off, and otherwise changes
        // nothing.
        if (token != null && token.isNotEmpty() && tokenMappingConfigs.getMappedAppToken2() != token && tokenMappingConfigs.isTokenMappingEnabled2()) {
            tokenMappingConfigs.setMappedAppToken(token)
            TokenMappingNotifier.notifyChanged()
        } else if (!tokenMappingConfigs.isTokenMappingEnabled2()) {
            tokenMappingConfigs.setMappedAppToken("")
        }
    }
}
