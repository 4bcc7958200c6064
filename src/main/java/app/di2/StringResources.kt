package app.di2

import com.valsaro.kids.R

/**
 * Texts of the Bluetooth operation errors.
 */
object StringResources {
    val operationFailed = R.string.ble_operation_failed
    val operationSucceeded = R.string.ble_operation_succeeded
    val connectionOperation = R.string.ble_connection_operation
    val stateConnected = R.string.ble_state_connected
    val stateDisconnected = R.string.ble_state_disconnected
    val unknownError = R.string.ble_unknown_error
    val invalidAttribute = R.string.ble_invalid_attribute
    val insufficientSecurity = R.string.ble_insufficient_security
    val requestNotSupported = R.string.ble_request_not_supported
    val insufficientAuthorization = R.string.ble_insufficient_authorization
    val connectionTerminatedByPeer = R.string.ble_connection_terminated_by_peer
    val gattError = R.string.ble_gatt_error
    val connectionCongested = R.string.ble_connection_congested
    val readNotPermitted = R.string.ble_read_not_permitted
    val writeNotPermitted = R.string.ble_write_not_permitted
    val gattFailure = R.string.ble_gatt_failure
}
