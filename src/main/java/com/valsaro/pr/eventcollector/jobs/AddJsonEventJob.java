package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.models.EventReference;

/** Stores a JSON string that is already a complete envelope, filed under its event type. */
public class AddJsonEventJob extends GsonJob {
    public String jsonStr;
    public String eventType;

    public AddJsonEventJob() {
        this.name = "AddJsonEventJob";
        this.jobId = 1002;
    }

    @Override
    public void runJob() {
        EventReference ref = new EventReference();
        ref.hasEnvelope = 1;
        ref.insertTime = System.currentTimeMillis();
        ref.eventName = eventType;
        ref.filter = eventType;
        ref.jsonStr = jsonStr;
        db.getEventDao().insertEvent(ref);
    }
}
