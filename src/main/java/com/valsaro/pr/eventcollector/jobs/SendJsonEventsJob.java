package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.models.EventReference;

/** Sends stored complete envelopes one request each, deleting each the server took; stops at the first refused. */
public class SendJsonEventsJob extends SendEventsJob {

    public SendJsonEventsJob(EventCollectorConfig config) {
        super(config);
        this.name = "SendJsonEventsJob";
        this.jobId = 1008;
    }

    @Override
    public void runJob() {
        for (EventReference event : db.getEventDao().loadJSONEvents("%", config.getBatchSize())) {
            if (!send(event.jsonStr)) {
                return;
            }
            db.getEventDao().deleteEvent(event);
        }
    }
}
