/*
 * Each method wraps one RasAgent call in an RxJava Observable for callers that do not use
 * coroutines. It reads the client id, environment and web-session flag from
 * RunTimeVariables.instance, builds a fresh RasAgent, and returns an Observable whose subscribe
 * block launches a coroutine on Dispatchers.Default. That coroutine runs one agent call and turns
 * the RasResult subtype into a JSON string, a response object or a diagnostic text, which it
 * passes to onNext. No method calls onError, and only the access-token success branch calls
 * onComplete, so most streams stay open after their single emission.
 */
package com.valsaro.ras.sdk

import com.valsaro.ras.sdk.models.AccessToken
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.commonssdk.models.AuthCode
import com.valsaro.commonssdk.models.AuthCodeResponse
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.ras.model.LogoutResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import io.reactivex.Observable

/**
 * The object has no fields, so calls share nothing except RunTimeVariables.instance, which each
 * method reads again when it starts.
 */
object AgentObservableInterface {

     fun getConfig(): Observable<String?>{
         val runTimeVariables = RunTimeVariables.instance
         // The agent is built when getConfig is called, not when someone subscribes, so later
         // changes to RunTimeVariables do not reach an Observable already returned. debugMode
         // follows the web-session flag.
         val agent = RasAgent(runTimeVariables.clientId, runTimeVariables.environment, debugMode = runTimeVariables.isWebSession)
         // create runs this block once per subscriber, so two subscriptions launch two coroutines
         // and make two config calls on the same agent.
         return Observable.create<String?> {
                 emitter ->
             CoroutineScope(Dispatchers.Default).launch {
                 // The call runs on a Default dispatcher thread, and the emitter is then called
                 // from that thread rather than from the subscriber's thread.
                 val configResult: RasResult = agent.configCall()
                 when(configResult){
                     is RasAgentInternal.ConfigResult -> {
                         // a config result is forwarded as JSON
                         emitter.onNext(JsonUtils.gson.toJson(configResult.config))
                     }
                     else -> {
                         // Any other result becomes plain text. For example, a FailedResult with
                         // code 500 yields "HttpResponse Code: 500 This should not happen:
                         // FailedResult", and subscribers can tell it from config JSON only by its
                         // content.
                         val message = "HttpResponse Code: " + configResult.httpResponseCode + " This should not happen: " + configResult::class.simpleName
                         emitter.onNext(message)
                     }

                 }
             }
         }
    }

    fun logout(oauthParams:Map<String,String>): Observable<LogoutResponse?>{
        val runTimeVariables = RunTimeVariables.instance
        val agent = RasAgent(runTimeVariables.clientId, runTimeVariables.environment, debugMode = runTimeVariables.isWebSession)
        return Observable.create<LogoutResponse?> {
                emitter ->
            CoroutineScope(Dispatchers.Default).launch {
                agent.logout(oauthParams)
                // The value that agent.logout returns is not inspected; once the call returns, a
                // LogoutResponse built with true and an empty list is emitted.
                emitter.onNext(LogoutResponse(true, emptyList()))
            }
        }
    }

    //-----------------------------------   Profile ---------------------------

    fun getV1Profile(): Observable<String?> {
        val runTimeVariables = RunTimeVariables.instance
        val agent = RasAgent(runTimeVariables.clientId, runTimeVariables.environment, debugMode = runTimeVariables.isWebSession)

        return Observable.create<String?>({
                emitter ->
            CoroutineScope(Dispatchers.Default).launch {
                // A success emits the V1 profile as a Gson JSON string. Any other subtype emits a
                // text line starting with "Profile V1" that holds the HTTP code and the class
                // name.
                val result: RasResult = agent.profileV1Call()
                when(result){
                    is ProfileV1Result -> emitter.onNext(JsonUtils.gson.toJson(result.profileV1Response))
                    else -> emitter.onNext("Profile V1 HttpResponse Code: " + result.httpResponseCode + " This should not happen: " + result::class.simpleName)
                }
            }
        })
    }

    fun getV3Profile(): Observable<String?> {
        val runTimeVariables = RunTimeVariables.instance
        val agent = RasAgent(runTimeVariables.clientId, runTimeVariables.environment, debugMode = runTimeVariables.isWebSession)

        return Observable.create<String?>({
                emitter ->
            CoroutineScope(Dispatchers.Default).launch {
                val result: RasResult = agent.profileV3Call()
                // A successful V3 call emits the profile response as JSON, as getV1Profile does.
                when(result){
                    is ProfileV3Result -> emitter.onNext(JsonUtils.gson.toJson(result.profileV3Response))
                    else -> emitter.onNext("Profile V3 HttpResponse Code: " + result.httpResponseCode + " This should not happen: " + result::class.simpleName)
                }
            }
        })
    }

    //-----------------------------------   Access Token---------------------------

    fun getAccessToken(oauthParams:Map<String,String>, userId:String?, password:String?): Observable<AccessTokenResponse> {
        val runTimeVariables = RunTimeVariables.instance
        val agent = RasAgent(runTimeVariables.clientId, runTimeVariables.environment, debugMode = runTimeVariables.isWebSession)

        // Every branch that emits builds an AccessTokenResponse, and errors travel in its fields
        // instead of through onError.
        return Observable.create<AccessTokenResponse>{ emitter ->
            CoroutineScope(Dispatchers.Default).launch {
                val result = agent.getAccessToken(oauthParams, userId, password)
                when (result) {
                    is FailedResult -> {
                        // A FailedResult keeps the server's error text, its description and the
                        // HTTP code. actions is serialised with Gson because the response field
                        // takes a string.
                        val failedResponse = AccessTokenResponse()
                        failedResponse.errorMessage = result.error
                        failedResponse.responseCode = result.httpResponseCode;
                        failedResponse.errorDescription = result.error_description;
                        failedResponse.actions = JsonUtils.gson.toJson(result.actions)
                        emitter.onNext(failedResponse)
                    }
                    is AccessTokenResult -> {
                        // When the token is null, this branch emits nothing and the subscriber
                        // receives no item.
                        if(result.accessToken!=null) {
                            val accessToken = result.accessToken //This is the actual access token
                            // Fields are copied by position into the SDK's AccessToken. The HTTP
                            // code goes in as a string, and the refresh token value fills two of
                            // the positions.
                            val at = AccessToken(
                                accessToken.accessToken,
                                accessToken.accessTokenType,
                                accessToken.accessTokenTtl,
                                accessToken.code,
                                accessToken.ssoSessionId,
                                accessToken.ssoSessionTtl,
                                accessToken.scope,
                                accessToken.userId,
                                accessToken.tmobileId,
                                accessToken.sessionNumber,
                                accessToken.idTokens,
                                accessToken.userInputText,
                                accessToken.userInput,
                                accessToken.userInfoDetails,
                                result.httpResponseCode.toString(),
                                accessToken.redirectUri,
                                accessToken.refreshToken,
                                accessToken.firstName,
                                accessToken.refreshToken
                            )
                            val accessTokenResponse = AccessTokenResponse(at)
                            accessTokenResponse.responseCode = result.httpResponseCode
                            emitter.onNext(accessTokenResponse)
                            // This is the only place in the object where a stream is completed.
                            emitter.onComplete()
                        }
                    }
                    is RasExceptionResult -> {
                        val rasResponse = AccessTokenResponse()
                        // Throwable.message can be null; in that case errorMessage and
                        // errorDescription are both null and only the code carries information.
                        rasResponse.errorMessage = result.ex.message
                        rasResponse.responseCode = result.httpResponseCode
                        rasResponse.errorDescription = result.ex.message
                        emitter.onNext(rasResponse)
                    }

                    is ActionTokenResult -> {
                        val actionToken = result.actionTokenResponse
                        // The action token response travels as JSON in the fourth constructor
                        // slot. It is paired with an empty AccessToken, so callers get a token
                        // object in both the success case and the action case.
                        val actionTokenJson = JsonUtils.gson.toJson(actionToken)
                        val at = AccessToken()
                        val actionTokenResponse = AccessTokenResponse(at, null, null, actionTokenJson)
                        // idTokens is given an empty list instead of staying unset
                        at.idTokens = ArrayList()
                        actionTokenResponse.responseCode = result.httpResponseCode
                        emitter.onNext(actionTokenResponse)
                    }
                    else -> {
                        val errorResponse = AccessTokenResponse()
                        // An unmatched subtype still yields a response that carries the HTTP code,
                        // with the class name placed in errorDescription.
                        errorResponse.errorMessage = "Unknown Error.  Should not happen"
                        errorResponse.responseCode = result.httpResponseCode
                        errorResponse.errorDescription = "This should not happen.  Result: ${result::class.simpleName}"
                        emitter.onNext(errorResponse)
                    }
                }
            }
        }
    }

    //-----------------------------------   Auth Code---------------------------

    fun getAuthCode(oauthParams:Map<String,String>, userId:String?, password:String?): Observable<AuthCodeResponse?>{
        val runTimeVariables = RunTimeVariables.instance
        val agent = RasAgent(runTimeVariables.clientId, runTimeVariables.environment, debugMode = runTimeVariables.isWebSession)

        return Observable.create<AuthCodeResponse?> {
                emitter ->
            CoroutineScope(Dispatchers.Default).launch {
                // Success, failure and exception results map onto AuthCodeResponse the same way
                // getAccessToken maps them, except that there is no actions field.
                val result = agent.getAuthCode(oauthParams, userId, password)
                when (result) {
                    is AuthCodeResult -> {
                        //WE GOT THE AUTH CODE
                        if(result.authCode==null) {
                            // A null authCode ends the coroutine without emitting, so the
                            // subscriber gets no item.
                            return@launch
                        }

                        // Only these seven fields are copied from RasAuthCodeResponse into AuthCode;
                        // any other field of the response is dropped.
                        val authCode = AuthCode();
                        authCode.alternateEmail = result.authCode.alternateEmail;
                        authCode.audience = result.authCode.audience;
                        authCode.authCode = result.authCode.authCode;
                        authCode.authenticationMethod = result.authCode.authenticationMethod;
                        authCode.emailId = result.authCode.emailId;
                        authCode.tmobileId = result.authCode.tmobileId;
                        authCode.userId = result.authCode.userId ;


                        // The HTTP code is stored on the response wrapper, not on the AuthCode
                        // itself.
                        val ar = AuthCodeResponse(authCode)
                        ar.responseCode = result.httpResponseCode
                        emitter.onNext(ar)
                    }
                    is FailedResult -> {
                        val failedResponse = AuthCodeResponse()
                        failedResponse.errorMessage = result.error
                        failedResponse.responseCode = result.httpResponseCode;
                        failedResponse.errorDescription = result.error_description;
                        emitter.onNext(failedResponse)

                    }

                    is RasExceptionResult -> {
                        val rasResponse = AuthCodeResponse()
                        rasResponse.errorMessage = result.ex.message
                        rasResponse.responseCode = result.httpResponseCode
                        rasResponse.errorDescription = result.ex.message
                        emitter.onNext(rasResponse)

                    }

                    else -> {
                        val errorResponse = AuthCodeResponse()
                        errorResponse.errorMessage = "Unknown Error."
                        errorResponse.responseCode = result.httpResponseCode
                        // The description is built from errorMessage, so a result of class X gives
                        // "Unknown Error. This should not happen: X".
                        errorResponse.errorDescription = errorResponse.errorMessage + " This should not happen: ${result::class.simpleName}"
                        emitter.onNext(errorResponse)
                    }
                }
            }
        }
    }

}
