/*
 * Declares the Retrofit endpoints for a standalone setup: a form-encoded OAuth token request and a
 * telemetry upload. Both return a Single. getAuthToken also passes its ApiCallOptions as a
 * Retrofit tag, so the options travel with the request object and are not sent to the server.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api

import com.google.gson.JsonObject
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.telemetry.TelemetryPayload
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.DemoBuild
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag
import io.reactivex.Single

/**
 * Auth API services that will be used in stand alone scenario
 */
interface StandAloneAuthApiService {

    @DemoBuild
    @NoAuth
    @FormUrlEncoded
    @POST("auth/v1/oauth/token")
    fun getAuthToken(
        @Field("client_id") clientId : String,
        @Field("client_secret") clientSecret : String,
        @Field("grant_type") grantType : String,
        @Field("assertion") assertion: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?,
        @Tag options: ApiCallOptions
    ): Single<TokenResponse>

    @POST("tracker/v1/telemetry/{installation_id}")
    fun postTelemetry(@Path("installation_id") installationId: String,
                      @Body telemetryParam: TelemetryPayload
    ): Single<JsonObject>

}
