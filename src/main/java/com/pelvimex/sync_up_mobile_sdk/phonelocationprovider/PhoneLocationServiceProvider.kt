/*
 * Declares reactive phone-location operations: create, fetch one or all, delete, patch and
 * telemetry upload. Each takes optional RequestOverrides defaulting to null; calls returning data
 * emit through Observable, while delete and telemetry only signal completion.
 */
package com.pelvimex.sync_up_mobile_sdk.phonelocationprovider

import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import okhttp3.RequestBody
import io.reactivex.Completable
import io.reactivex.Observable

interface PhoneLocationServiceProvider {
  fun createPhoneLocation(
    phoneLocation: PhoneLocation,
    overrides: RequestOverrides? = null
  ): Observable<PhoneLocation>

  fun deletePhoneLocation(id: String, overrides: RequestOverrides? = null): Completable

  fun getPhoneLocation(id: String, overrides: RequestOverrides? = null): Observable<PhoneLocation>

  fun getPhoneLocations(overrides: RequestOverrides? = null): Observable<List<PhoneLocation>>

  /**
   * Takes JSON Patch operations for the record with this id and emits a PhoneLocation.
   */
  fun patchPrimaryDevicePhoneLocation(
    id: String,
    patches: List<JsonPatch>,
    overrides: RequestOverrides? = null
  ): Observable<PhoneLocation>

  /**
   * The caller builds the OkHttp body and its encoding; only completion or an error comes back.
   */
  fun postTelemetryProto(
    body: RequestBody,
    id: String,
    overrides: RequestOverrides? = null
  ): Completable
}
