package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.EventCollector;

/** Wakes the event manager: sending resumes, and the manager checks whether to send. */
public class TickleEventManagerJob extends Job {

    public TickleEventManagerJob() {
        this.name = "TickleEventManagerJob";
        this.jobId = 1010;
    }

    @Override
    public void runJob() {
        EventCollector.resumeSendingAnalytics();
    }
}
