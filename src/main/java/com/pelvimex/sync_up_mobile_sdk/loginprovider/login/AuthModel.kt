/*
 * Signs the user in and out through a lazily built sign-in agent and a platform Authorizer, and
 * caches the resulting token and user profile. A sign-in first tries the saved platform token.
 * When that fails, it runs the agent's interactive flow and trades the agent's token for a
 * platform token in retrievePlatformToken. fetchUserProfile combines the agent's current access
 * token and DAT into a stored profile. logout reverses this by clearing the stored profile and the
 * saved token. A fresh oAuth parameter map is built for each agent call, so every request carries
 * its own trans_id.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.login

import android.app.Application
import android.text.SpannableStringBuilder

import app.asdk.AsdkImpl

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.TmoUserProfile
import com.pelvimex.sync_up_mobile_sdk.mapper.UserProfileMapper
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults
import com.pelvimex.sync_up_mobile_sdk.utils.extension.refCount0
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.nalactivitysdk.models.NalView
import com.valsaro.nalactivitysdk.models.UserCustomDetails
import com.valsaro.nalactivitysdk.models.UserNotMeCustomNal
import com.valsaro.pr.eventcollector.EventCollector
import com.valsaro.ras.model.LogoutResponse

import io.reactivex.subjects.SingleSubject

import java.util.Date
import java.util.UUID

import javax.inject.Inject

class AuthModel @Inject constructor(
    private val userDefaults: UserDefaults,
    private val application: Application,
    private val buildConfig: IBuildConfigProvider,
    private val apiCalls: dagger.Lazy<PlatformServiceProvider>,
    private val authorizer: Authorizer,
    internal val activityLifecycleHandler: ActivityLifecycleHandler
) {

    // NALViews
    private val headerText = "Welcome! Please log in with your Acme ID"
    /**
     * The same builder instance is passed twice to the NalView's custom details below, as the
     * header and inside UserNotMeCustomNal.
     */
    private val sb = SpannableStringBuilder(headerText)

    /**
     * isTmoidProduction true selects PROD; any other value selects STAGING2.
     */
    private val environment = if (buildConfig.isTmoidProduction) Environment.PROD else Environment.STAGING2

    // Built on every access so that each request gets a fresh trans_id
    internal val oAuth: Map<String, String>
        get() = mapOf(
            "access_type" to "online",
            "approval_prompt" to "auto",
            "re_auth" to "auto",
            "scope" to buildConfig.tmoClientScope.orEmpty(),
            "state" to "false",
            "response_type" to "code",
            "redirect_uri" to "https://localhost",
            "response_selection" to "id_token.direct",
            "client_id" to buildConfig.tmoClientId,
            "trans_id" to UUID.randomUUID().toString(),
            "display" to buildConfig.signupDisplayType.code,
        )

    /**
     * This is only applied to the agent inside the lazy initializer below, so changes here take
     * effect on the agent's first use.
     */
    private val nalView = NalView().apply {
        showDescription = true
        showTitle = true
        showSubtitle = false
        showImage = true
        showFooter = false
        showCta = true
        showIcon = true
        customDetails = UserCustomDetails(
            sb,
            null,
            null,
            "",
            false,
            UserNotMeCustomNal(sb),
            null
        )
    }

    /**
     * The agent is created once, on first access from any method. It receives the oAuth map as it
     * is at that moment, with that map's trans_id. Later calls pass their own fresh map.
     */
    internal val agent by lazy {
        AsdkImpl.getInstance(
            application,
            environment, UUID.randomUUID().toString(),
            oAuth
        )
            .apply {
                setNalView(nalView)
                setDisplayType(buildConfig.signupDisplayType.code)
                setTurnSpinnerOff(true)
            }
    }

    val cachedTokenResponse: TokenResponse?
        get() = authorizer.getSavedToken()

    val userProfileDetails: TmoUserProfile?
        get() = userDefaults.getUserProfile()

    /**
     * If the saved token succeeds, no interactive flow runs. If getToken completes empty, the
     * Completable completes with nothing launched. An error switches to the main thread and starts
     * the agent's access-token request. The request is invoked there, and its stream is then
     * subscribed on the io scheduler.
     */
    fun authenticate(): io.reactivex.Completable {
        return authorizer.getToken()
            // A session restored from the saved token starts the analytics and hands the event collector a DAT, as a sign-in does.
            .doOnSuccess { (agent as AsdkImpl).run { initAnalytics(); datTokenSource().subscribe(EventCollector::setDat) { timber.log.Timber.w(it) } } }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext { e: Throwable ->
                timber.log.Timber.w(e, "Launching ASDK")
                retrievePlatformToken {
                    agent.requestAccessToken(
                        activityLifecycleHandler.activity,
                        oAuth
                    )
                }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .toMaybe()
            }
            .ignoreElement()
    }

    /**
     * Each subscription calls signOut again. The callbacks map the agent's success and
     * ASDKException onto completion and error.
     */
    fun clearUserInfo(): io.reactivex.Completable =
        io.reactivex.Completable.create {
            agent.signOut(activityLifecycleHandler.activity, {
                it.onComplete()
            }, { e: ASDKException ->
                it.onError(e)
            })
        }

    /**
     * The access token is read when this method is called, not at subscription, so the profile
     * uses the token current at that time. Only the first DAT is used; an empty stream becomes an
     * error. lastUpdated is now plus the TTL times 1000. For example, a TTL of 3600 gives now +
     * 3,600,000 ms.
     */
    fun fetchUserProfile(): io.reactivex.Single<TmoUserProfile> {
        val token = agent.accessToken
        return agent.getDat()
            .replay(1)
            .refCount0()
            .firstOrError()
            .map { it.datToken }
            .flatMap { dat ->
                agent.updateUserProfile(
                    activityLifecycleHandler.activity,
                    token.idTokens.firstNotNullOfOrNull { it["id_token.direct"] },
                    dat
                )
                    .singleOrError()
                    .map { it to token }
            }
            .map { (userProfileResponse, token) ->
                UserProfileMapper.toUserProfile(
                    userProfileResponse,
                    sessionId = token.idTokens.firstNotNullOfOrNull { it["id_token.direct"] },
                    lastUpdated = Date().time.plus(token.accessTokenTtl.toDouble().times(1000.0)).toLong()
                )
            }
            .doOnSuccess { userDefaults.saveUser(it) }
    }

    /**
     * No saved token yields false rather than null.
     */
    fun hasValidRefreshToken(): Boolean {
        return authorizer.getSavedToken()?.isRefreshTokenValid ?: false
    }

    fun isBioCapable(): Boolean {
        return agent.isBioCapable
    }

    fun isBioLoginEnabled(): Boolean {
        return agent.isBioEnabled
    }

    fun isBioLoginEnrolled(): Boolean {
        return agent.isBioEnrolled
    }

    fun isBioLoginRegistered(): Boolean {
        return agent.isLoggedIn
    }

    /**
     * The logout stream is consumed until the first response reporting signed out, or until it
     * completes. Only then is the stored profile cleared, and signOut runs as well when
     * verifySession is true. The saved token is cleared in doFinally on completion, error or
     * disposal. An error from agent.logout therefore still drops the token, but it skips the
     * profile clear.
     */
    fun logout(verifySession: Boolean): io.reactivex.Completable {
        return agent.logout(oAuth)
            .takeWhile { sessionActionResult: LogoutResponse -> !sessionActionResult.isSignedOut }
            .ignoreElements()
            .andThen(
                io.reactivex.Completable.defer {
                    userDefaults.clearUserProfile()
                    if (verifySession) clearUserInfo() else io.reactivex.Completable.complete()
                }
            )
            .doFinally { authorizer.setSavedToken(null) }
    }

    /**
     * retrievePlatformToken invokes the provider immediately, so the sign-up request starts on the
     * caller's thread. Only the subscription moves to the main thread.
     */
    fun requestSignup(): io.reactivex.Completable {
        return retrievePlatformToken {
            agent.requestAccessTokenSignUp(activityLifecycleHandler.activity, oAuth, null)
        }
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .ignoreElement()
    }

    /**
     * Emits the exchanged platform access token string. As with sign-up, the agent request is
     * invoked at call time, and only the subscription moves to the io scheduler.
     */
    fun retrieveToken(): io.reactivex.Single<String> {
        return retrievePlatformToken {
            agent.requestAccessToken(activityLifecycleHandler.activity, oAuth)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    @Throws(ASDKException::class)
    fun setBioLoginEnabled(enabled: Boolean): io.reactivex.Completable =
        if (isBioLoginEnrolled()) {
            if (enabled) {
                // The flag is set before biometric authentication starts, and an authentication
                // failure is logged and clears the flag again.
                agent.setBioEnabled(enabled)
                timber.log.Timber.d("set bio login enabled $enabled")
                agent.requestBioAccessToken(activityLifecycleHandler.activity, oAuth)
                    .doOnComplete {
                        timber.log.Timber.d("got token back, fingerprint is registered")
                    }
                    .doOnError { throwable: Throwable? ->
                        timber.log.Timber.d("fingerprint registered failed $throwable")
                        agent.setBioEnabled(false)
                    }
                    .ignoreElements()
            } else if (agent.isLoggedIn) {
                // The flag is cleared only after the template removal completes. On an error the
                // flag stays enabled and only a log entry is written.
                agent.removeBioTemplate(activityLifecycleHandler.activity, oAuth)
                    .doOnComplete {
                        agent.setBioEnabled(enabled)
                        timber.log.Timber.d("fingerprint is deregistered")
                    }
                    .doOnError { throwable: Throwable? ->
                        timber.log.Timber.e(throwable, "fingerprint deregistered failed")
                    }
                    .ignoreElements()
            } else {
                agent.setBioEnabled(enabled)
                timber.log.Timber.d("fingerprint is deregistered")
                io.reactivex.Completable.complete()
            }
        } else {
            agent.setBioEnabled(enabled)
            timber.log.Timber.d("set bio login enabled $enabled")
            io.reactivex.Completable.complete()
        }

    /**
     * The provider behind dagger.Lazy is obtained on the first call. Every token the service emits
     * is saved through the authorizer, and the Completable drops the values.
     */
    fun authenticate(
        username: String,
        password: String
    ) = apiCalls.get()
        .getToken(
            username,
            password
        )
        .doOnNext { authorizer.setSavedToken(it) }
        .ignoreElements()


    /**
     * The provider is invoked right here, before anyone subscribes. Only its first
     * AccessTokenResponse is used, and an empty stream errors. The exchange's result goes through
     * toSingle, so an empty exchange result also surfaces as an error. The returned Single emits
     * the exchanged response's accessToken.
     */
    private fun retrievePlatformToken(tokenProvider: () -> io.reactivex.Observable<AccessTokenResponse>): io.reactivex.Single<String> {
        timber.log.Timber.tag("AUTH").d("Agent: %s", agent)
        val subject = SingleSubject.create<String>()
        return tokenProvider().firstOrError()
            .doOnSuccess { timber.log.Timber.d("AcmeID Token Retrieved. Expires at %s.", it.accessToken?.ssoSessionTtl) }
            .flatMap { authorizer.exchangeTMOIDToken(it).toSingle() }
            .doOnSuccess {
                timber.log.Timber.d("AcmeID token exchange successful.")
            }
            .map { it.accessToken }
            .doOnSuccess(subject::onSuccess)
            .doOnError {
                timber.log.Timber.d("Cannot retireve AcmeID token.")
                timber.log.Timber.e(it)
                subject.onError(it)
            }

    }

}
