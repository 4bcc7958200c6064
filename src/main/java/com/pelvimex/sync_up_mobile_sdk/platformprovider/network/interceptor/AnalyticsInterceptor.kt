/*
 * Reports each HTTP call to the analytics SDK together with a hardware id found in the request
 * where possible. intercept builds one Http.Info from the incoming traceparent header, method and
 * host, looks for an id in the Retrofit path template and then in the JSON body, and calls
 * httpStart before proceeding. Afterwards it calls httpSucceed or httpFail with the same info and
 * id. The response is returned and any exception rethrown unchanged, so the interceptor only
 * observes the call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.google.gson.Gson
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation

private const val TRACEPARENT_HEADER = "traceparent"

internal class AnalyticsInterceptor(private val analytics: Analytics) : Interceptor {
    private val gson = Gson()

    /**
     * Serialises the body to text once and tries to parse it as each of six request types, a
     * failed parse giving null for that type only. Because one JSON object may parse as several
     * types, the order of the checks sets priority: onboard device id, update thing id, first
     * invite entity, precheck, grant, then device link. Device and thing ids are mapped through
     * Analytics.Helper, while the last three already hold the hardware id. No body or no match
     * gives null.
     */
    private fun extractHardwareIdFromRequestBodyParams(request: Request): String? {
        request.body?.let {
            val body = requestBodyAsString(it)
            val onBoardThing = parseRequestBodyStringToObject(body, OnBoardThing::class.java)
            val updateThing = parseRequestBodyStringToObject(body, UpdateThing::class.java)
            val postInviteRequest = parseRequestBodyStringToObject(body, PostInviteRequest::class.java)
            val precheckRequest = parseRequestBodyStringToObject(body, PrecheckRequest::class.java)
            val grantRequest = parseRequestBodyStringToObject(body, GrantRequest::class.java)
            val deviceLinkOperation = parseRequestBodyStringToObject(body, DeviceLinkOperation::class.java)
            if (onBoardThing != null && onBoardThing.deviceLinkOperation?.identifier != null) {
                return onBoardThing.deviceLinkOperation?.identifier?.let { deviceId ->
                    Analytics.Helper.getHardwareIdByDeviceId(
                        deviceId,
                    )
                }
            } else if (updateThing != null && updateThing.thingId != null) {
                return Analytics.Helper.getHardwareIdByThingId(
                    updateThing.thingId,
                )
            } else if (postInviteRequest != null && postInviteRequest.entities?.isNotEmpty() == true) {
                // Assuming that entities is guaranteed to contain a single object
                val thingId =
                    postInviteRequest.entities[0].entityId
                return Analytics.Helper.getHardwareIdByThingId(thingId)
            } else if (precheckRequest != null && precheckRequest.hardwareId != null) {
                return precheckRequest.hardwareId
            } else if (grantRequest != null && grantRequest.hardwareId != null) {
                return grantRequest.hardwareId
            } else if (deviceLinkOperation != null && deviceLinkOperation.identifier != null) {
                return deviceLinkOperation.identifier
            }
        }
        return null
    }

    /**
     * Reaches the called service method through Retrofit's Invocation tag and scans its
     * annotations for one whose string form mentions GET, PUT or POST in any case; the text
     * between its first '(' and first ')' is taken as the path template. The first such annotation
     * with a known placeholder ends the search, returning the mapped id or null. No Invocation tag
     * or no match gives null.
     */
    private fun extractHardwareIdFromRequestPathParameters(request: Request): String? {
        request.tag(Invocation::class.java)?.let { invoked ->
            val methodAnnotations = invoked.method().declaredAnnotations
            methodAnnotations.forEach { aanotations0 ->
                if (aanotations0.toString().contains("GET", true) ||
                    aanotations0.toString().contains("PUT", true) ||
                    aanotations0.toString().contains("POST", true)
                ) {
                    val endpointSlashHardwareIdValue =
                        aanotations0.toString()
                            .substring(
                                aanotations0.toString().indexOf("(") + 1,
                                aanotations0.toString().indexOf(")"),
                            )
                    // Placeholders are tried in the order {device-id}, {deviceId}, {thing-id},
                    // {thingId}; device ones map through getHardwareIdByDeviceId, thing ones
                    // through getHardwareIdByThingId.
                    if (endpointSlashHardwareIdValue.contains(
                            "{device-id}",
                            true,
                        )
                    ) {
                        val deviceIdVal =
                            getValueOfPathSegment(endpointSlashHardwareIdValue, "{device-id}", request)
                        return deviceIdVal?.let { value ->
                            Analytics.Helper.getHardwareIdByDeviceId(
                                value,
                            )
                        }
                    } else if (endpointSlashHardwareIdValue.contains(
                            "{deviceId}",
                            true,
                        )
                    ) {
                        val deviceIdVal =
                            getValueOfPathSegment(endpointSlashHardwareIdValue, "{deviceId}", request)
                        return deviceIdVal?.let { value ->
                            Analytics.Helper.getHardwareIdByDeviceId(
                                value,
                            )
                        }
                    } else if (endpointSlashHardwareIdValue.contains(
                            "{thing-id}",
                            true,
                        )
                    ) {
                        val thingIdValue =
                            getValueOfPathSegment(endpointSlashHardwareIdValue, "{thing-id}", request)
                        return thingIdValue?.let { value ->
                            Analytics.Helper.getHardwareIdByThingId(
                                value,
                            )
                        }
                    } else if (endpointSlashHardwareIdValue.contains(
                            "{thingId}",
                            true,
                        )
                    ) {
                        val thingIdValue =
                            getValueOfPathSegment(endpointSlashHardwareIdValue, "{thingId}", request)
                        return thingIdValue?.let { value ->
                            Analytics.Helper.getHardwareIdByThingId(
                                value,
                            )
                        }
                    }
                }
            }
        }
        return null
    }

    // Find the value from path segments
    private fun getValueOfPathSegment(
        endpoint: String,
        hardwareIdKey: String,
        request: Request,
    ): String? {
        // Positions are matched with an offset of one: template things/{thing-id} splits to
        // [things, {thing-id}], index 1, so the value comes from pathSegments[2], e.g. abc for the
        // URL path /v1/things/abc. The real path must therefore have exactly one more leading
        // segment than the template.
        val endpointArray = endpoint.split("/")
        val index = endpointArray.indexOf(hardwareIdKey)
        // An index outside the URL's segments throws, which is printed and turned into null.
        return try {
            request.url.pathSegments[index + 1]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Any Gson failure, such as a body that is not JSON, yields null instead of throwing, so one
     * mismatch does not stop the other probes.
     */
    private fun<T> parseRequestBodyStringToObject(json: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Writes the body into an in-memory okio Buffer and decodes it with the content type's
     * charset, falling back to UTF-8 when there is no content type or charset.
     */
    private fun requestBodyAsString(body: RequestBody): String {
        val buffer = Buffer()
        body.writeTo(buffer)
        val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        return buffer.readString(charset)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var hardwareId: String? = null
        // Get the traceid header
        val traceparentHeader = request.header(TRACEPARENT_HEADER).orEmpty()

        // Built once and passed to every analytics call for this request, so start and outcome
        // share the same trace value, method and host.
        val httpInfo = Scope.Platform.Http.Info(traceparentHeader, request.method, request.url.host)
        // First check on the path
        val hwIdFromRequestPathParams =
            extractHardwareIdFromRequestPathParameters(request)
            if (hwIdFromRequestPathParams != null) hardwareId = hwIdFromRequestPathParams
        // Then check the request body data, which takes precedence
            val hwIdFromRequestBodyParams = extractHardwareIdFromRequestBodyParams(request)
            if (hwIdFromRequestBodyParams != null) hardwareId = hwIdFromRequestBodyParams
        // Reported before the network call, so a start is recorded even when proceed throws.
        analytics.httpStart(
            info = httpInfo,
            hardwareId = hardwareId,
        )

        val response: Response
        try {
            // A transport failure is reported with its exception and then rethrown, so the caller
            // still sees it.
            response = chain.proceed(request)
        } catch (ex: Exception) {
            analytics.httpFail(
                info = httpInfo,
                error = ex,
                hardwareId = hardwareId,
            )
            throw ex
        }

        // isSuccessful means a code from 200 to 299; anything else, 3xx included, is reported as a
        // failure.
        if (!response.isSuccessful) {
            try {
                // peekBody copies the whole body without consuming it, so the caller can still
                // read the error body from the returned response; the parsed ErrorResponse fields
                // become separate analytics attributes.
                val error =
                    gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), ErrorResponse::class.java)
                analytics.httpFail(
                    info = httpInfo,
                    error = null,
                    hardwareId = hardwareId,
                    responseType = error.error,
                    code = error.status,
                    responseBodyMsg = error.message,
                    responseCode = error.errorCodes.map { code ->
                        code.code
                    },
                    statusMessage = error.exception,
                )
            } catch (ex: Exception) {
                // An error body that cannot be read, parsed or mapped is still reported as a
                // failure, with the exception in place of the parsed fields.
                analytics.httpFail(
                    info = httpInfo,
                    error = ex,
                    hardwareId = hardwareId,
                )
            }
            return response
        }

        analytics.httpSucceed(
            info = httpInfo,
            hardwareId = hardwareId,
        )
        return response
    }
}
