/*
 * Declares the login contract: getting tokens, reading the cached token and profile, clearing user
 * data, logging out, and biometric login state. Operations that do work return a Completable or
 * Maybe to be subscribed, while cached reads and capability checks return plain values at once.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider

import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import io.reactivex.Completable
import io.reactivex.Maybe

interface LoginServiceProvider {
    fun initialize()
    fun getJWTToken(): Completable
    fun getJWTToken(clientID: String): Completable
    fun getJWTToken(username: String, password: String): Completable
    fun hasValidRefreshToken(): Boolean
    fun getCachedTokenResponse(): TokenResponse?
    fun getProfileDetails(): Maybe<TmoUserProfile>
    fun getCachedProfileDetails(): TmoUserProfile?
    fun clearUserInfo(): Completable
    /**
     * Calls that omit shouldClear pass false, and overriding implementations inherit this default.
     */
    fun logout(shouldClear: Boolean = false): Completable
    @Throws(ASDKException::class)
    fun setBioLoginEnabled(enabled: Boolean): Completable
    fun isBioCapable(): Boolean
    fun isBioLoginEnabled(): Boolean
    fun isBioLoginEnrolled(): Boolean
    fun isBioLoginRegistered(): Boolean
    fun requestSignup(): Completable
}
