/*
 * Three communication directions, each carrying an integer value from 0 to 2.
 */
package com.valsaro.kids.model

enum class CommunicationDirection(val value: Int) {
    INCOMING(0),
    OUTGOING(1),
    UNKNOWN(2);

    companion object
}
