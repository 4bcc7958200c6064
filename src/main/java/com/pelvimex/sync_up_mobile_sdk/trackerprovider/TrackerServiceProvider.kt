package com.pelvimex.sync_up_mobile_sdk.trackerprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import java.util.Date
import okhttp3.RequestBody
import okhttp3.ResponseBody
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Every call accepts optional RequestOverrides defaulting to null, so callers may omit them. T is
 * fixed at the call site, so the caller names the Thing subtype it expects. getBleKey and
 * getV2DeviceCommands return the raw ResponseBody for the caller to decode.
 */
interface TrackerServiceProvider {
    /**
     * Get the specific [Thing] by its ID
     */
    fun <T : Thing> getV2Thing(id: String, overrides: RequestOverrides? = null): Observable<T>

    /**
     * Delete the [Thing] by its ID
     */
    fun deleteV2Thing(id: String, overrides: RequestOverrides? = null): Completable

    /**
     * Get all [Thing]s
     */
    fun <T : Thing> getV2Things(activeDate: Date? = null, overrides: RequestOverrides? = null): Observable<List<T>>

    /**
     * Onboard a new [OnBoardThing]
     */
    fun <T : Thing> createV2Thing(thing: OnBoardThing, overrides: RequestOverrides? = null): Observable<T>

    /**
     * Update a [Thing]
     */
    fun <T : Thing> updateV2Thing(thing: UpdateThing, overrides: RequestOverrides? = null): Observable<T>

    /**
     * Post telemetry
     */
    fun postV2Telemetry(id: String, telemetry: RequestBody, overrides: RequestOverrides? = null): Completable

    /**
     * Get the BLE key of a thing
     */
    fun getBleKey(id: String, overrides: RequestOverrides? = null): Observable<ResponseBody>

    /**
     * Get the pending device commands of a thing
     */
    fun getV2DeviceCommands(id: String, overrides: RequestOverrides? = null): Observable<ResponseBody>
}
