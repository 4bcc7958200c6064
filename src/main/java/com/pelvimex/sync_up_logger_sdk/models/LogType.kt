/*
 * Enumerates three log categories, each constructed with a table name.
 */
package com.pelvimex.sync_up_logger_sdk.models

enum class LogType(tableName:String){
    LOG_TYPE_DEVELOPER("developer_logs"),
    LOG_TYPE_NETWORK("network_logs"),
    LOG_TYPE_ANALYTICS("analytics_logs")
 }
