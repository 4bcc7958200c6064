package network

import app.token.ApiEndpoints
import app.token.ApiRequest
import com.instabug.library.util.f_2
import kotlin.math.E
import kotlin.math.pow

/**
 * Utility object responsible for tracking and limiting retry attempts of specific network requests.
 *
 * This object monitors requests to the bug, state log and attachment endpoints, maintains their
 * attempt counts, and calculates appropriate retry delays. It uses request URL patterns
 * to identify and manage retry attempts.
 */
object RequestThrottle {
    /**
     * Counts are keyed by endpoint pattern, so all bugs share one counter per endpoint.
     */
    val requestCounts = mutableMapOf(
        f_2.d("${ApiEndpoints.baseUrl}/bugs", null) to 0,
        f_2.d("${ApiEndpoints.baseUrl}/bugs/:bug_token/state_logs", ":bug_token") to 0,
        f_2.d("${ApiEndpoints.baseUrl}/bugs/:bug_token/attachments", ":bug_token") to 0
    )

    fun getAttemptCount(request: ApiRequest): Int {
        val pattern = matchPattern(request) ?: return 0
        return requestCounts.getValue(pattern)
    }

    @JvmStatic
    fun getRetryDelay(request: ApiRequest): Long {
        // Truncated e^(attempts+1): 0 attempts → 2, 1 → 7, 2 → 20, 5 → 403.
        return E.pow(getAttemptCount(request) + 1).toLong()
    }

    fun matchPattern(request: ApiRequest): String? {
        // The first key whose regex matches the whole URL wins; an untracked URL gives null.
        return request.url.let { url ->
            requestCounts.keys.find { url.matches(it.toRegex()) }
        }
    }

    @JvmStatic
    fun recordRequest(request: ApiRequest) {
        val pattern = matchPattern(request)
        if (pattern != null) {
            requestCounts[pattern] = requestCounts.getValue(pattern) + 1
        }
    }

    fun isTracked(request: ApiRequest) = matchPattern(request) != null

    @JvmStatic
    fun resetRequest(request: ApiRequest) {
        val pattern = matchPattern(request)
        if (pattern != null) {
            requestCounts[pattern] = 0
        }
    }

    @JvmStatic
    fun shouldRetry(request: ApiRequest): Boolean {
        // Passes for attempt counts 0 through 5, so retries stop after six recorded attempts.
        return isTracked(request) && getAttemptCount(request) < 6
    }
}
