package com.pelvimex.sync_up_mobile_sdk.phonelocationprovider

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ResponseStrategy
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

internal class PhoneLocationDataProvider @Inject constructor(
    client: OkHttpClient,
    buildConfig: IBuildConfigProvider
) : PhoneLocationServiceProvider {

    companion object {
        /**
         * This is kept in the companion so every provider instance shares one call adapter
         * factory.
         */
        private val rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * The !! throws if no base URL is configured. Retrofit rejects a base URL without a trailing
     * slash, and the relative paths in PhoneLocationApiService append to it.
     */
    val executor: RequestExecutor<PhoneLocationApiService> =
        Retrofit.Builder().addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(rxAdapter)
            .client(client)
            .baseUrl(buildConfig.baseApiUrl!!)
            .build()
            .create(PhoneLocationApiService::class.java)
            .run(
                ::RequestExecutor
            )

    /**
     *  Request to create a Phone Location thing
     *
     * @param thing  Phone Location thing to create
     * @param overrides Request options to configure the request
     */
    override fun createPhoneLocation(
        thing: PhoneLocation,
        overrides: RequestOverrides?
    ): Observable<PhoneLocation> {
        // With no overrides, or with overrides lacking a strategy, the call uses
        // NormalResponseStrategy with CacheMode.REFRESH. Every method here shares this default.
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        // The strategy supplies the cache mode. Retry and timeout options come from overrides and
        // stay null without them.
        return strategy.invoke<PhoneLocation> { cacheMode: CacheMode ->
            val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            return@invoke executor.service.createPhoneLocation(thing, options)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     *  Request to delete a Phone Location thing
     *
     * @param thingId  Thing ID of the Phone Location thing
     * @param overrides Request options to configure the request
     */
    override fun deletePhoneLocation(
        thingId: String,
        overrides: RequestOverrides?
    ): Completable {
        // The default is the same as for reads, so a delete also carries CacheMode.REFRESH in its
        // options.
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy.invoke { cacheMode: CacheMode ->
            val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            return@invoke executor.service.deletePhoneLocation(thingId, options)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Returns Phone Location thing details of a specified thingId
     * @param thingId - Thing ID of the Phone Location thing
     * @param overrides - Request options to configure the request
     */
    override fun getPhoneLocation(
        thingId: String,
        overrides: RequestOverrides?
    ): Observable<PhoneLocation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy.invoke<PhoneLocation> { cacheMode: CacheMode ->
            val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            return@invoke executor.service.getPhoneLocation(thingId, options)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Returns all the Phone Location thing details
     * @param overrides - Request options to configure the request
     */
    override fun getPhoneLocations(overrides: RequestOverrides?): Observable<List<PhoneLocation>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy.invoke<List<PhoneLocation>> { cacheMode: CacheMode ->
            val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            return@invoke executor.service.getPhoneLocations(options)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Patches the Phone Location thing of the primary device
     *
     * @param thingId  Thing ID linked to a primary device
     * @param patches List of JSONPatch Request Body for Update of Phone Location Thing
     * @param overrides Request options to configure the request
     */
    override fun patchPrimaryDevicePhoneLocation(
        thingId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<PhoneLocation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy.invoke<PhoneLocation> { cacheMode: CacheMode ->
            val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            return@invoke executor.service.patchPrimaryDevicePhoneLocation(thingId, patches, options)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Posts a telemetry request body to the given url
     */
    override fun postTelemetryProto(requestBody: RequestBody, url: String, overrides: RequestOverrides?): Completable {
        // The url goes to the @Url parameter, so it may point outside the base API path. The
        // strategy and options are applied as for the other calls.
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        return strategy.invoke { cacheMode: CacheMode ->
            val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
            return@invoke executor.service.postTelemetryProto(requestBody, url, options)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
