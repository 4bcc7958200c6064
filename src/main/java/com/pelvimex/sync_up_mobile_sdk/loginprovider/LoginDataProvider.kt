/*
 * Implements the login contract by passing each call to AuthModel and reporting the start, success
 * and failure of each reactive operation to Analytics. Every Completable or Maybe goes through an
 * andDoAnalytics overload. That overload reports the start when the method is called and the
 * outcome when the stream ends. Boolean checks and cached reads go straight to AuthModel and are
 * not reported. Some operations also switch schedulers.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider

import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

class LoginDataProvider(private val authModel: AuthModel, private val analytics: Analytics) : LoginServiceProvider {
    override fun initialize() {
    }

    /**
     * No scheduler is applied here, so the work runs wherever the subscriber or AuthModel puts it.
     */
    override fun getJWTToken(): Completable =
        andDoAnalytics(
            authModel.authenticate(),
            "getJWTToken",
            analytics)
    
    /**
     * Subscription happens on the IO scheduler, and downstream events arrive on the Android main
     * thread.
     */
    override fun getJWTToken(username: String, password: String): Completable =
        andDoAnalytics(
            authModel.authenticate(username, password),
            "getJWTToken",
            analytics
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * clientID is not used, so this behaves exactly like the no-argument overload.
     */
    override fun getJWTToken(clientID: String): Completable = getJWTToken()

    override fun hasValidRefreshToken(): Boolean = authModel.hasValidRefreshToken()

    override fun getCachedTokenResponse(): TokenResponse? = authModel.cachedTokenResponse

    override fun getProfileDetails() = andDoAnalytics(authModel.fetchUserProfile().toMaybe(), "getProfileDetails", analytics)

    override fun getCachedProfileDetails(): TmoUserProfile? = authModel.userProfileDetails

    override fun clearUserInfo(): Completable = andDoAnalytics(authModel.clearUserInfo(), "clearUserInfo", analytics)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun logout(shouldClear: Boolean): Completable =
        andDoAnalytics(authModel.logout(shouldClear),"logout",analytics)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * AuthModel's call runs before andDoAnalytics does, so if it throws synchronously no start
     * event is reported and the exception reaches the caller.
     */
    @Throws(ASDKException::class)
    override fun setBioLoginEnabled(enabled: Boolean): Completable =
        andDoAnalytics(authModel.setBioLoginEnabled(enabled), "setBioLoginEnabled", analytics)

    override fun isBioCapable(): Boolean = authModel.isBioCapable()

    override fun isBioLoginEnabled(): Boolean = authModel.isBioLoginEnabled()

    override fun isBioLoginEnrolled(): Boolean = authModel.isBioLoginEnrolled()

    override fun isBioLoginRegistered(): Boolean = authModel.isBioLoginRegistered()

    override fun requestSignup(): Completable = andDoAnalytics(authModel.requestSignup(), "requestSignup", analytics)

    // Reports start right away, then success or failure of the wrapped operation under one request id.
    private fun andDoAnalytics(completable: Completable, name: String, analytics: Analytics): Completable {
        // One id is made per method call, so subscribing to the returned Completable again reports
        // further outcomes under this same id without a new start event.
        val requestId = UUID.randomUUID().toString()
        analytics.authenticationStart(requestId, name)
        return completable.doOnComplete {
            analytics.authenticationSucceed(requestId, name)
        }.doOnError {
            analytics.authenticationFail(requestId, name, it)
        }
    }

    /**
     * This reports the same way for a Maybe, except that success is tied to an emitted value, so a
     * Maybe that completes empty reports only the start.
     */
    private fun <T> andDoAnalytics(maybe: Maybe<T>, name: String, analytics: Analytics): Maybe<T> {
        val requestId = UUID.randomUUID().toString()
        analytics.authenticationStart(requestId, name)
        return maybe.doOnSuccess {
            analytics.authenticationSucceed(requestId, name)
        }.doOnError {
            analytics.authenticationFail(requestId, name, it)
        }
    }
}
