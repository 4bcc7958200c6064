package com.valsaro.pr.eventcollector.jobs;

/**
 * One send cycle: the envelopes, then the single events (skipped when the DAT was refused), then
 * the trimming of each filter's queue and of expired events.
 */
public class SendJsonEventsBatch extends ContextDBJob {
    public SendJsonEventsJob sendJsonEventsJob;
    public SendEventsJob sendEventsJob;
    public RemoveEventsOverQueueLengthJob removeEventsOverQueueLengthJob;
    public RemoveExpiredEventsJob removeExpiredEventsJob;

    public SendJsonEventsBatch() {
        this.name = "SendJsonEventsBatch";
        this.jobId = 1009;
    }

    @Override
    public void runJob() {
        run(sendJsonEventsJob);
        if (!sendJsonEventsJob.terminateScheduling()) {
            run(sendEventsJob);
        }
        run(removeEventsOverQueueLengthJob);
        run(removeExpiredEventsJob);
    }

    private void run(ContextDBJob job) {
        job.setDb(db);
        job.setContext(context);
        job.runJob();
    }

    @Override
    public boolean terminateScheduling() {
        return sendJsonEventsJob.terminateScheduling() || sendEventsJob.terminateScheduling();
    }
}
