package com.valsaro.myaccount.events.pojos.collector.event;

import java.util.Map;

/** One analytics event as the collector stores and sends it: its type, time and data. */
public class ClientSideEvent {
    private final String eventType;
    private final long eventTime;
    private final Map<String, Object> eventData;

    public ClientSideEvent(String eventType, long eventTime, Map<String, Object> eventData) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.eventData = eventData;
    }

    public String getEventType() {
        return eventType;
    }
}
