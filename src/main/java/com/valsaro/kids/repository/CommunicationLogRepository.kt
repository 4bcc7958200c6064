/*
 * Fetches one page of communication log history for a device and time range. It keeps the
 * continuation token from a first-page response in a public field, so callers can read it back and
 * pass it in for later pages.
 */
package com.valsaro.kids.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CommunicationLogHistory
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunicationLogRepository @Inject constructor(private var serviceProvider: ServiceProvider) {

    /**
     * Empty until a response to a request made with isFirstRequest arrives; later pages do not
     * change it.
     */
    var continuationToken: String = ""

    /**
     * Gets communication log history for a time range
     */
    fun getCommunicationLogHistory(
        thingId: String,
        startDate: String,
        endDateTime: String,
        timeout: Int,
        continuationToken: String,
        isFirstRequest: Boolean,
        rewriteToken: Boolean
    ): Observable<CommunicationLogHistory> {
        // A call passes only for an empty token with rewriteToken true, or a non-empty token with
        // rewriteToken false. Any other pairing, for example an empty token with rewriteToken
        // false, skips the network and emits one empty history.
        if (!((continuationToken == "" && rewriteToken) || (continuationToken != "" && !rewriteToken))) {
            return Observable.just(CommunicationLogHistory("", emptyList()))
        }

        return serviceProvider.platformProvider.getCommunicationLogHistory(
            thingId, startDate, endDateTime, timeout, continuationToken
        ).doOnNext {
            if (isFirstRequest) {
                // Stores the URL-encoded form of the token, which replaces any token saved before.
                this.continuationToken = it.continuationTokenUrlEncoded
            }
        }
    }
}
