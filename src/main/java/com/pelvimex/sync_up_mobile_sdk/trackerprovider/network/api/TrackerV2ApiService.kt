package com.pelvimex.sync_up_mobile_sdk.trackerprovider.network.api

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The tracker (v2) endpoints TrackerDataProvider calls: things, their BLE key and pending device
 * commands, and raw telemetry.
 */
interface TrackerV2ApiService {

    @GET("tracker/v2/things/{thing-id}")
    fun getThing(@Path("thing-id") thingId: String, @Tag apiCallOptions: ApiCallOptions?): Single<Thing>

    @GET("tracker/v2/things")
    fun getThings(@Query("start-date-time") startDateTime: String?, @Tag apiCallOptions: ApiCallOptions?): Single<List<Thing>>

    @POST("tracker/v2/things")
    fun createThing(@Body thing: OnBoardThing, @Tag apiCallOptions: ApiCallOptions?): Single<Thing>

    @PUT("tracker/v2/things")
    fun updateThing(@Body thing: UpdateThing, @Tag apiCallOptions: ApiCallOptions?): Single<Thing>

    @DELETE("tracker/v2/things/{thing-id}")
    fun deleteThing(@Path("thing-id") thingId: String, @Tag apiCallOptions: ApiCallOptions?): Completable

    @POST("tracker/v2/telemetry/{thing-id}")
    fun postV2Telemetry(@Path("thing-id") thingId: String, @Body telemetry: RequestBody, @Tag apiCallOptions: ApiCallOptions?): Completable

    @GET("tracker/v2/things/{thing-id}/ble-key")
    fun getBleKey(@Path("thing-id") thingId: String, @Tag apiCallOptions: ApiCallOptions?): Single<ResponseBody>

    @GET("tracker/v2/things/{thing-id}/device-commands")
    fun getV2DeviceCommands(@Path("thing-id") thingId: String, @Tag apiCallOptions: ApiCallOptions?): Single<ResponseBody>
}
