/*
 * Kinds of communication a log entry can record: call, SMS, video call.
 */
package com.valsaro.kids.model

enum class CommunicationType {
    CALL,
    SMS,
    VIDEOCALL
}
