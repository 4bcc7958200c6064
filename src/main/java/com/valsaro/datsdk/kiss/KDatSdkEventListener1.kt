/*
 * Forwards each incoming event to the matching handler on sdk according to its runtime type: named
 * message, operation or error data. Any other event type is ignored.
 */
package com.valsaro.datsdk.kiss

import app.dat.EventTypeHolder
import app.dat.NamedMessageEvent
import app.dat.OperationEvent

class KDatSdkEventListener1(var sdk: KDatSdk) : (EventTypeHolder) -> Unit {

    override fun invoke(event: EventTypeHolder) {
        when (event) {
            is NamedMessageEvent -> sdk.namedMessageEvent(event)
            is OperationEvent -> sdk.operationEvent(event)
            is ErrorDataEvent -> sdk.errorDataEvent(event)
        }
    }
}
