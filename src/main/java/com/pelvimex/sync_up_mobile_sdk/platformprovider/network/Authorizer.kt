/*
 * Gets and caches the access token for platform calls, kept as JSON under "auth_token".
 * exchangeTMOIDToken trades a login id token for a TokenResponse. getToken then returns the cached
 * access token, refreshes it while the refresh token is still valid, or fails. Each network path
 * uses getAuthToken or getToken depending on useStandaloneAuthService. It saves the token on
 * success and clears it on error, so later calls see the new state. apiCalls is Lazy, so the
 * service provider is resolved only when a request is first made.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import androidx.preference.PreferenceManager

import logging.Logger

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.valsaro.commonssdk.models.AccessTokenResponse

import dagger.Lazy

import javax.inject.Inject

import io.reactivex.Maybe

class Authorizer @Inject constructor(
    private val preferenceSettingsManager: PreferenceSettingsManager,
    private val apiCalls: Lazy<PlatformServiceProvider>,
    private val buildConfig: IBuildConfigProvider
) {

    /**
     * Sends only the stored refresh token with grant type "refresh_token" and keeps just the first
     * emitted response.
     */
    private fun refreshAccessToken(tokenResponse: TokenResponse): Maybe<TokenResponse> {
        return if (buildConfig.useStandaloneAuthService) {
            apiCalls.get().getAuthToken(null, tokenResponse.refreshToken, "refresh_token")
                .firstElement()
                .doOnSuccess { t -> setSavedToken(t) }
                .doOnError { setSavedToken(null) }
        } else {
            apiCalls.get().getToken(null, tokenResponse.refreshToken, "refresh_token")
                .firstElement()
                .doOnSuccess { t -> setSavedToken(t) }
                .doOnError { setSavedToken(null) }
        }
    }

    fun exchangeTMOIDToken(response: AccessTokenResponse): Maybe<TokenResponse> {
        return if (buildConfig.useStandaloneAuthService) {
            // Takes the first non-null "id_token.direct" entry across the idTokens maps; if none
            // exists, an empty string is still sent.
            val idToken = response.accessToken?.idTokens?.firstNotNullOfOrNull { it["id_token.direct"] } ?: ""
            apiCalls.get().getAuthToken(idToken, null, buildConfig.grantTypeValue!!)
                .firstElement()
                .doOnSuccess { t -> setSavedToken(t) }
                .doOnError { setSavedToken(null) }
        } else {
            val idToken = response.accessToken?.idTokens?.firstNotNullOfOrNull { it["id_token.direct"] } ?: ""
            apiCalls.get().getToken(idToken, null, buildConfig.grantTypeValue!!)
                .firstElement()
                .doOnSuccess { t ->
                    setSavedToken(t)
                    // Only this non-standalone path also stores the id token, under
                    // "auth_id_token".
                    preferenceSettingsManager.saveObject("auth_id_token", idToken)
                }
                .doOnError { setSavedToken(null) }
        }
    }

    /**
     * Parses the "auth_token" JSON from default shared preferences with the manager's Gson, and
     * returns null when no entry exists.
     */
    fun getSavedToken(): TokenResponse? {
        val json = PreferenceManager.getDefaultSharedPreferences(preferenceSettingsManager.context)
            .getString("auth_token", null)
        return if (json != null) {
            preferenceSettingsManager.gson.fromJson(json, TokenResponse::class.java)
        } else null
    }

    fun getToken(): Maybe<String> {
        val savedToken = getSavedToken()
        // The order matters: a valid access token is used with no network call. For example, an
        // expired access token with a valid refresh token falls to the refresh branch.
        return when {
            savedToken == null -> {
                val e = Exception("No token is available.")
                Logger.tag("AUTH").logException(e)
                Maybe.error(e)
            }
            savedToken.isAccessTokenValid -> {
                Logger.tag("AUTH").log("Using cached token.")
                Maybe.just(savedToken.accessToken)
            }
            savedToken.isRefreshTokenValid -> {
                refreshAccessToken(savedToken).map {
                    Logger.tag("AUTH").log("Access token refreshed and updating cache.")
                    it.accessToken
                }.doOnError { e ->
                    Logger.tag("AUTH").logError(e, "Failed to refresh token.")
                }
            }
            else -> {
                // Clearing the stored token means the next call takes the null branch instead of
                // retrying the expired refresh token.
                setSavedToken(null)
                val e = Exception("Refresh token has expired.")
                Logger.tag("AUTH").logException(e)
                Maybe.error(e)
            }
        }
    }

    /**
     * A null response removes the stored token; any other value replaces it.
     */
    fun setSavedToken(response: TokenResponse?) {
        if (response == null) {
            preferenceSettingsManager.deleteObject("auth_token")
        } else {
            preferenceSettingsManager.saveObject("auth_token", response)
        }
    }
}
