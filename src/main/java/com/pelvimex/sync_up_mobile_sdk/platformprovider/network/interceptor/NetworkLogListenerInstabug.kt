package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.instabug.library.logging.listeners.networklogs.NetworkLogSnapshot
import okhttp3.Request
import okhttp3.Response

/**
 * Sees each captured network log, with the request and response it was made from, before the log
 * reaches Instabug; returns the log to keep.
 */
interface NetworkLogListenerInstabug {
    fun onNetworkLogCaptured(networkLog: NetworkLogSnapshot, request: Request?, response: Response?): NetworkLogSnapshot
}
