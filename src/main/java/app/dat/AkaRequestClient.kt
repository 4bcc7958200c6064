package app.dat

import android.net.Network
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.datsdk.helperlib.sit.http.MultiRequestWith3GppAuth
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import exceptions.ExceptionFactory
import okhttp3.Response

/**
 * Posts SIT session requests as JSON to url, over network when one is given, and reads the reply
 * into the given type.
 */
class AkaRequestClient(private val network: Network?, private val url: String) {

    /** True for the first round of an exchange, which asks for the challenge. */
    var isChallengeRequest = false

    fun <T> request(request: MultiRequestWith3GppAuth, type: Class<T>): T {
        AsdkLog.d("SIT ${if (isChallengeRequest) "challenge" else "token"} request ${request.header.messageId}")
        val callable = NetworkCallable<Any>()
        callable.substituteClient = network?.let { NetworkCallable.createNewClientFromNetwork(it) }
        val response = callable.applyHeaders("Content-Type", "application/json")
            .applyUrl(url).applyRequestMethod("POST")
            .applyPayload(JsonUtils.gson.toJson(request)).call() as Response?
        val body = response?.body?.string()
        if (response == null || !response.isSuccessful || body == null) {
            throw ExceptionFactory.getInstance()
                .createCustomException(message = "SIT request failed: ${response?.code}")
        }
        return JsonUtils.gson.fromJson(body, type)
    }
}
