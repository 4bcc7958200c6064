/*
 * Rewrites snake_case map keys into capitalised camel case and keeps the values. Each
 * underscore-separated part is capitalised, so "access_token" becomes "AccessToken". Keys that
 * collapse to the same result, such as "a_b" and "a__b", keep the last value iterated.
 */
package com.valsaro.commonssdk.utils

import androidx.annotation.Keep
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object OauthParamsTransformation {

  @Keep
  fun snakeToCamelCaseKeyTransform(oauthParams: Map<String, String>): Map<String, String> {

    val camelCaseOauthParams: MutableMap<String, String> = ConcurrentHashMap()

    for (param in oauthParams) {
      val str = toCamelCase(param.key)
      camelCaseOauthParams[str] = oauthParams[param.key]!!
    }

    return camelCaseOauthParams
  }

  private fun toCamelCase(oauthParamsKey: String): String {
    var output = oauthParamsKey.split('_').joinToString("") {
      it.capitalize()
    }

    output = output.replaceFirstChar { it.titlecase(Locale.getDefault()) }

    return output
  }
}
