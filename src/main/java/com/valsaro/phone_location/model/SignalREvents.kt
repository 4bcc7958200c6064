package com.valsaro.phone_location.model

sealed class SignalREvents(val eventName:String) {

    object ThingChange : SignalREvents("ThingChange")
    object GroupChange : SignalREvents("GroupChange")
    object ThingUpdatedProto : SignalREvents("ThingUpdatedProto")

    companion object {
        /**
         * Event names in declaration order, built once on first access and then reused.
         */
        val array : Array<String> by lazy {
            arrayOf(ThingChange.eventName, GroupChange.eventName, ThingUpdatedProto.eventName)
        }
    }

}
