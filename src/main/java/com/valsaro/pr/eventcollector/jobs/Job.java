package com.valsaro.pr.eventcollector.jobs;

/** A unit of work the EventManager runs on its own thread, one after another. */
public abstract class Job {
    public String name;
    public int jobId;

    public String getName() {
        return name;
    }

    public abstract void runJob();

    /** True when the job found that sending must stop until a new DAT or tickle arrives. */
    public boolean terminateScheduling() {
        return false;
    }
}
