/*
 * Masks the values of listed keys in request and response bodies before an Instabug network log
 * snapshot is kept. onNetworkLogCaptured first swaps any application/octet-stream body for text
 * from the first injected ProtoBufLogMessage parser that can decode it. It then passes each body
 * through getAllowedNetworkLogDetails, which parses the text as JSON and walks objects and arrays
 * recursively, masking matching keys at any depth. Bodies that fail to parse are kept as they are,
 * and the same snapshot object is changed in place and returned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import timber.log.Timber
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import com.instabug.library.logging.listeners.networklogs.NetworkLogSnapshot

/**
 * Each injected parser is tried in the Set's iteration order, so that order decides which parser
 * wins when several can decode a payload.
 */
class SanitizedInstabugInterceptor @Inject constructor(
    private val protoBufLogMessages: Set<@JvmSuppressWildcards ProtoBufLogMessage>
): NetworkLogListenerInstabug {
    /**
     * Matched exactly and case-sensitively through JsonObject.has, so "MSISDN" or "msisdn " would
     * not be masked.
     */
    private val notAllowedRequestParams = listOf(
        "msisdn",
        "msisdns",
        "lineId",
        "consentMsisdn",
        "ConsentProviderMsisdn",
        "MobileNumber",
        "msisdnsNormalized",
    )

    /**
     * Holds the same keys as the request list and is applied only to response bodies.
     */
    private val notAllowedResponseParams = listOf(
        "msisdn",
        "msisdns",
        "lineId",
        "consentMsisdn",
        "ConsentProviderMsisdn",
        "MobileNumber",
        "msisdnsNormalized"
    )

    companion object {
        // Example: {"msisdn":"123","a":[{"lineId":5}]} comes back as
        // {"msisdn":"**********","a":[{"lineId":"**********"}]}, re-serialized compactly by Gson.
        // A top-level primitive is returned as its serialized form, and a parse failure returns
        // the input unchanged.
        private fun getAllowedNetworkLogDetails(bodyString: String, notAllowedLog:List<String>): String {
          try {

              val json: JsonElement = JsonParser.parseString(bodyString)
              val jsonObj: JsonObject
              val jsonArray: JsonArray

              if (json.isJsonObject) {
                  jsonObj = json.asJsonObject
                  iterateJsonObject(jsonObj,notAllowedLog)

              } else if (json.isJsonArray) {
                  jsonArray = json.asJsonArray
                  iterateJsonArray(jsonArray,notAllowedLog)
              }

            return json.toString()

          } catch (e:Exception){
              Timber.d("Networking Body not in JSON")
            return bodyString
          }
        }
        // Recurses into nested objects and arrays, and skips primitive elements.
        private fun iterateJsonArray(jsonArray: JsonArray, notAllowedLog:List<String>) {
            jsonArray.forEach { arrayJsonObject ->
                if (arrayJsonObject.isJsonObject) {
                    iterateJsonObject(arrayJsonObject.asJsonObject, notAllowedLog)
                } else if (arrayJsonObject.isJsonArray) {
                    iterateJsonArray(arrayJsonObject.asJsonArray, notAllowedLog)
                }
            }
        }

        // Masking runs before the key loop, so the object is not changed while its keySet is
        // iterated, and masked values become string primitives that are not descended into.
        private fun iterateJsonObject(jsonObject: JsonObject, notAllowedLog:List<String>) {
            removeNotAllowedParams(jsonObject,notAllowedLog)
            jsonObject.keySet().forEach {
                if (jsonObject.get(it) is JsonObject) {
                    iterateJsonObject(jsonObject.get(it).asJsonObject, notAllowedLog)
                } else if (jsonObject.get(it) is JsonArray) {
                    iterateJsonArray(jsonObject.get(it).asJsonArray, notAllowedLog)
                }
            }
        }

        // Replaces the value of every listed key with a mask
        private fun removeNotAllowedParams(jsonObject: JsonObject, notAllowedLog:List<String>?){
            // A null list masks nothing.
            notAllowedLog?.forEach { key ->
                if (jsonObject.has(key)){
                    jsonObject.remove(key)
                    jsonObject.addProperty(key,"**********")
                }
            }
        }
    }

    // Uses the first registered parser that can decode the payload for this url
    private fun getProtoBufMessage(url: String, reqParamByte: ByteArray): String {
        // The first non-null result wins, and later parsers are skipped even though forEach visits
        // them all.
        var parsedLog: String? = null
        protoBufLogMessages.forEach { message ->
            if(parsedLog == null) {
                 message.parseProtoBytesToLog(url,reqParamByte)?.let { parsedLogMessage ->
                    parsedLog = parsedLogMessage
                }
            }
        }
        Timber.tag("Protobuf").d(parsedLog)
        Timber.tag("Protobuf").d(String(reqParamByte))
        // Undecodable payloads become this fixed text instead of raw bytes.
        return (parsedLog ?: "ProtoBuf Message Unknown")
    }

    override fun onNetworkLogCaptured(
        networkLog: NetworkLogSnapshot,
        request: Request?,
        response: Response?
    ): NetworkLogSnapshot {
        val requestObject = request?.body
        // peekBody copies the body without consuming the response, so the caller can still read
        // it.
        val responseObject = response?.peekBody(Long.MAX_VALUE)
        val contentTypeRequest = requestObject?.contentType()
        val contentTypeResponse = responseObject?.contentType()
        var requestBody = networkLog.requestBody
        // This is an exact string match, so a content type that carries parameters does not take
        // the protobuf path.
        if(contentTypeRequest?.toString() == "application/octet-stream" ) {
            val buffer = Buffer()
            // The non-null assertion holds because a non-null content type implies a non-null
            // body.
            requestObject!!.writeTo(buffer)
            requestBody = getProtoBufMessage(networkLog.url.orEmpty(),buffer.readByteArray())
        } else if (requestBody == null) {
            Timber.d("Unknown Request Body $contentTypeRequest request Body: $requestObject response Content"+
                    "$contentTypeResponse" +
                    "response Body$responseObject")
        }

        // Decoded protobuf text also goes through JSON masking.
        requestBody?.let {
            networkLog.requestBody = getAllowedNetworkLogDetails(it,notAllowedRequestParams)
        }

        var responseBody = networkLog.response
        if(contentTypeResponse?.toString() == "application/octet-stream" ) {
            // Reads the peeked copy, not the live response stream.
            val res = responseObject!!.bytes()
            responseBody = getProtoBufMessage(networkLog.url.orEmpty(),res.copyOf())

        } else if (contentTypeResponse != null && responseBody == null){
            Timber.d("Unknown Response Body $contentTypeResponse request Body: $requestObject response Content" +
                    "$contentTypeResponse" +
                    "response Body$responseObject")
        }

        responseBody?.let {
            networkLog.response = getAllowedNetworkLogDetails(it,notAllowedResponseParams)
        }
        return networkLog
    }

}
