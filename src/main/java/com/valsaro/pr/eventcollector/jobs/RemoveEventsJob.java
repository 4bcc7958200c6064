package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.config.EventCollectorConfig;

/** Deletes every stored event. */
public class RemoveEventsJob extends ContextDBJob {

    public RemoveEventsJob(EventCollectorConfig config) {
        this.name = "RemoveEventsJob";
        this.jobId = 1004;
    }

    @Override
    public void runJob() {
        db.getEventDao().nukeTable();
    }
}
