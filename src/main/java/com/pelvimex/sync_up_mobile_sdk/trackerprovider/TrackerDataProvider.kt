/*
 * Implements the tracker service calls over a Retrofit service built from the injected
 * OkHttpClient, a shared Gson and an RxJava2 call adapter. Each public method uses the caller's
 * response strategy, or a default NormalResponseStrategy with CacheMode.REFRESH. It hands that
 * strategy a lambda that calls the service with ApiCallOptions built from the cache mode the
 * strategy supplies plus the caller's retry and timeout options. The result subscribes on the IO
 * scheduler and is delivered on the main thread. Construction also forwards a stored id to
 * analytics when the build config allows it, and fetching the thing list rebuilds the analytics
 * registry of things.
 */
package com.pelvimex.sync_up_mobile_sdk.trackerprovider

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ONBOARD_THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SENSOR_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.UPDATE_THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LOCATION_HISTORY_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.SEND_INVITE_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.network.api.TrackerV2ApiService
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils

import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Retrofit

import io.reactivex.Completable
import io.reactivex.Observable

import app.scheduler.MainThreadSchedulers

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import retrofit2.converter.gson.GsonConverterFactory

/**
 * The injected client carries all HTTP traffic; the other dependencies serve only the init block.
 */
internal class TrackerDataProvider @Inject constructor(
    client: OkHttpClient,
    private val buildConfig: IBuildConfigProvider,
    private val preferenceSettingsManager: PreferenceSettingsManager,
    private val analytics: Analytics
) : TrackerServiceProvider {
    companion object {
        /**
         * Built once in the companion object and shared by every provider instance; the response
         * converter decodes through it, so models handled by the registered adapter factories are
         * parsed with those factories.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(THING_ADAPTER_FACTORY)
            .registerTypeAdapterFactory(UPDATE_THING_ADAPTER_FACTORY)
            .registerTypeAdapterFactory(ONBOARD_THING_ADAPTER_FACTORY)
            .registerTypeAdapterFactory(SENSOR_ADAPTER_FACTORY)
            .registerTypeAdapterFactory(LOCATION_HISTORY_FACTORY)
            .registerTypeAdapterFactory(SEND_INVITE_FACTORY)
            .create()
        /**
         * Retrofit calls made through this adapter run on Schedulers.io() by default, matching the
         * subscribeOn used by each method below.
         */
        private val rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    /**
     * Created eagerly during construction; the non-null assertion throws a NullPointerException if
     * the build config has no base URL, so no provider can be built without one.
     */
    val trackerV2ExecutorData = RequestExecutor(
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(rxAdapter)
            .client(client)
            .baseUrl(buildConfig.baseApiUrl!!)
            .build()
            .create(TrackerV2ApiService::class.java)
    )

    /**
     * Runs after the executor property above is initialised, because Kotlin runs initialisers and
     * init blocks in declaration order. If the key is absent, getString returns null and the chain
     * stops without touching analytics. Decoding uses the settings manager's Gson rather than the
     * companion one.
     */
    init {
        // The stored TMO id is kept as a JSON-encoded string
        PreferenceManager.getDefaultSharedPreferences(preferenceSettingsManager.context)
            .getString("tmoId", null)
            ?.let { preferenceSettingsManager.gson.fromJson(it, String::class.java) }
            ?.let {
                // Even when an id is stored, it reaches analytics only if the build config flag is
                // set.
                if (buildConfig.shouldIncludeTmoIdInAnalyticsEvents) {
                    analytics.setTmoId(it)
                }
            }
    }

    override fun <T : Thing> createV2Thing(
        thing: OnBoardThing,
        overrides: RequestOverrides?
    ): Observable<T> {
        // When overrides is null or has no responseStrategy, the default refresh strategy is used.
        // Because T is erased, the cast inside map is not checked here; a wrong T surfaces as a
        // ClassCastException where the caller uses the value.
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke<T> { cacheMode ->
            trackerV2ExecutorData.service.createThing(
                thing,
                ApiCallOptions(
                    cacheMode,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions
                )
            ).map { it as T }
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * Same strategy pattern, but the strategy's invoke yields a Completable because deletion
     * returns no body.
     */
    override fun deleteV2Thing(
        id: String,
        overrides: RequestOverrides?
    ): Completable {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke { cacheMode ->
            trackerV2ExecutorData.service.deleteThing(
                id,
                ApiCallOptions(
                    cacheMode,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions
                )
            )
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * The strategy supplies the cache mode as it; the raw ResponseBody goes to the caller
     * unparsed, so reading and closing it is left to the subscriber.
     */
    override fun getBleKey(
        id: String,
        overrides: RequestOverrides?
    ): Observable<ResponseBody> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke<ResponseBody> {
            trackerV2ExecutorData.service.getBleKey(
                id,
                ApiCallOptions(
                    it,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions
                )
            )
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * Like getBleKey, the commands response is returned as an unparsed ResponseBody.
     */
    override fun getV2DeviceCommands(
        id: String,
        overrides: RequestOverrides?
    ): Observable<ResponseBody> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke<ResponseBody> {
            trackerV2ExecutorData.service.getV2DeviceCommands(id, ApiCallOptions(it,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions))
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * Retry and timeout come only from overrides; if overrides is null, both are passed as null.
     */
    override fun <T : Thing> getV2Thing(id: String, overrides: RequestOverrides?): Observable<T> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke<T> {
            trackerV2ExecutorData.service.getThing(id, ApiCallOptions(it,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions))
                .map { obj -> obj as T }
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * The date is sent as a string formatted by DateUtils in the local timezone.
     */
    override fun <T : Thing> getV2Things(date: Date?, overrides: RequestOverrides?): Observable<List<T>> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke<List<T>> {
            trackerV2ExecutorData.service.getThings(DateUtils.defaultFormatWithLocalTimezone(date), ApiCallOptions(it,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions))
                .map { things ->
                    // Replace the things registered with analytics by the fetched ones
                    Analytics.Helper.resetRegisteredThingsList()
                    // The registry is cleared and then refilled from this response inside map, so
                    // it runs on every emission before the main-thread hop. For example, two
                    // things where the second has no currentDevice leave two entries, and the
                    // second entry has null device id and hardware id. An empty list leaves the
                    // registry empty.
                    things.forEach { thing ->
                        Analytics.Helper.registerThing(
                            thing.id,
                            thing.currentDevice?.id,
                            thing.currentDevice?.hardwareId
                        )
                    }
                    // Each element is cast individually after registration, so analytics sees
                    // every thing even if a later cast fails at use.
                    things.map { it as T }
                }
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * The request body is forwarded unchanged; its content type and encoding are the caller's
     * responsibility.
     */
    override fun postV2Telemetry(
        id: String,
        requestBody: RequestBody,
        overrides: RequestOverrides?
    ): Completable {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke { cacheMode ->
            trackerV2ExecutorData.service.postV2Telemetry(
                id,
                requestBody,
                ApiCallOptions(
                    cacheMode,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions
                )
            )
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * The returned thing is cast to T the same way as in createV2Thing, with the same unchecked
     * behaviour.
     */
    override fun <T : Thing> updateV2Thing(
        thing: UpdateThing,
        overrides: RequestOverrides?
    ): Observable<T> {
        return (overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)).invoke<T> {
            trackerV2ExecutorData.service.updateThing(
                thing,
                ApiCallOptions(
                    it,
                    overrides?.retryOptions,
                    overrides?.timeoutOptions
                )
            ).map { obj -> obj as T }
        }.subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
    }
}
