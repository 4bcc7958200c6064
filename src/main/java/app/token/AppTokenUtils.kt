/*
 * Sets a token provider on a RequestConfig, taking the State's own token, else a_2.A().f() when a
 * State exists, else the token mapping configs.
 */
package app.token

import com.instabug.library.model.State
import com.instabug.library.settings.a_2
import tokenmapping.TokenMappingModule

fun RequestConfig.applyAppToken(state: State?): RequestConfig =
    apply {
        val token = when {
            state?.appToken != null -> state.appToken
            state != null && state.appToken == null -> a_2.A().f()
            else -> TokenMappingModule.getTokenMappingConfigs().getToken()
        }
        // The token is fixed at this point, so later getToken calls return this captured value.
        setAppTokenProvider(object : AppTokenProvider {
            override fun getToken() = token
        })
    }
