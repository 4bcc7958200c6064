/*
 * Declares the Retrofit endpoints for phone location things, returned as RxJava Single or
 * Completable; each call attaches its ApiCallOptions to the OkHttp request as a tag, retrievable
 * by type.
 */
package com.pelvimex.sync_up_mobile_sdk.phonelocationprovider

import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag
import retrofit2.http.Url
import io.reactivex.Completable
import io.reactivex.Single

/**
 * PhoneLocationApiService provides the Retrofit calls for Phone Location things
 */

internal interface PhoneLocationApiService {

    /**
     * Completable only signals success or error; any response body is ignored.
     */
    @DELETE("phonelocation/v1/things/{thingId}")
    fun deletePhoneLocation(@Path("thingId") thingId: String, @Tag options: ApiCallOptions): Completable

    @GET("phonelocation/v1/things/{thingId}")
    fun getPhoneLocation(@Path("thingId") thingId:String, @Tag options: ApiCallOptions): Single<PhoneLocation>

    /**
     * Fetches every thing under the collection path, resolved against the base URL.
     */
    @GET("phonelocation/v1/things")
    fun getPhoneLocations(@Tag options: ApiCallOptions):Single<List<PhoneLocation>>

    /**
     * The JsonPatch list is serialized as the request body, and the updated thing is returned.
     */
    @PATCH("phonelocation/v1/things/{thingId}")
    fun patchPrimaryDevicePhoneLocation(@Path("thingId") thingId: String, @Body patches: List<JsonPatch>, @Tag options: ApiCallOptions): Single<PhoneLocation>

    /**
     * The new thing is POSTed to the collection and the created one comes back.
     */
    @POST("phonelocation/v1/things")
    fun createPhoneLocation(@Body thing: PhoneLocation, @Tag options: ApiCallOptions): Single<PhoneLocation>

    @POST
    fun postTelemetryProto(@Body requestBody: RequestBody, @Url url: String, @Tag options: ApiCallOptions): Completable
}
