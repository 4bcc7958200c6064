/*
 * Hands out a new NetworkManager on each call, the shared preference-backed configs object, and a
 * handler wired to those configs.
 */
package tokenmapping

import com.instabug.library.networkv2.NetworkManager

internal object TokenMappingModule {
    fun createNetworkManager(): com.instabug.library.networkv2.c_2 {
        return NetworkManager()
    }

    @JvmStatic
    fun getTokenMappingConfigs(): TokenMappingConfigs {
        return SharedPrefsTokenMappingConfigs
    }

    @JvmStatic
    fun createTokenMappingHandler(): com.instabug.library.i_2 {
        return TokenMappingHandler(getTokenMappingConfigs())
    }
}
