/*
 * Each method follows Kotlin's suspend-function calling convention. A trailing Continuation
 * receives the RasResult, and the Object return is either that result or the coroutine suspension
 * marker. @Keep keeps code shrinking from removing or renaming the interface.
 */
package com.valsaro.ras.sdk;

import androidx.annotation.Keep;

import java.util.Map;

import kotlin.coroutines.Continuation;

@Keep
public interface RasAgentInterface {

    Object getAccessToken(Map<String, String> headerMap, String authCode, String username,
                      Continuation<? super RasResult> $completion);

    Object getAuthCode(Map<String, String> authParams, String phoneNumber, String password,
                       Continuation<? super RasResult> $completion);
    Object logout(Map<String, String> logoutMap, Continuation<? super RasResult> $completion);


    Object profileV1Call(Continuation<? super RasResult> $completion);
    Object profileV3Call(Continuation<? super RasResult> $completion);
}
