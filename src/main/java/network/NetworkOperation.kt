package network

import android.content.Context
import android.util.Pair
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.networkhandler.operations.NetworkCallable
import io.reactivex.Observable
import models.TokenRequest
import okhttp3.Response

/**
 * Posts a DAT enrichment request to the environment's enrichment endpoint; emits the request
 * JSON paired with the response.
 */
class NetworkOperation {
    fun execute(context: Context, tokenRequest: TokenRequest): Observable<Pair<String, Response>> =
        Observable.fromCallable {
            val url = EnvironmentSdkImpl.getEnvironmentConfig(RunTimeVariables.getInstance().environment, "API_DAT_ENRICHMENT")
            val body = JsonUtils.gson.toJson(tokenRequest)
            val response = NetworkCallable<Any>().applyHeaders("Content-Type", "application/json")
                .setFollowRedirects(true).applyUrl(url).applyRequestMethod("POST")
                .applyPayload(body).call() as Response
            Pair(body, response)
        }
}
