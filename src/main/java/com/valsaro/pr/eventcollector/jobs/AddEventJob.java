package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.models.EventReference;

import java.util.List;

/** Stores client-side events, each as its own JSON, filed under its event type. */
public class AddEventJob extends GsonJob {
    public List<ClientSideEvent> clientSideEvents;

    public AddEventJob(EventCollectorConfig config) {
        this.name = "AddEventJob";
        this.jobId = 1001;
    }

    @Override
    public void runJob() {
        for (ClientSideEvent event : clientSideEvents) {
            EventReference ref = new EventReference();
            ref.hasEnvelope = 0;
            ref.insertTime = System.currentTimeMillis();
            ref.eventName = event.getEventType();
            ref.filter = event.getEventType();
            ref.jsonStr = gson.toJson(event);
            db.getEventDao().insertEvent(ref);
        }
    }
}
