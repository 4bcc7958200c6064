package com.pelvimex.sync_up_mobile_signalr_sdk.repository

/**
 * Signal-R connection event callback interface
 */
internal interface OnSignalRConnectionListener {
    /**
     * On hub connection state change
     *
     * @param isConnected Boolean
     */
    fun onHubConnectionStateChange(isConnected: Boolean)

    /**
     * On signal R error received
     *
     */
    fun onSignalRConnectionFailed(exception: Exception)

    /**
     * On signal R event received
     *
     */
    fun onSignalREventsReceived()
}
