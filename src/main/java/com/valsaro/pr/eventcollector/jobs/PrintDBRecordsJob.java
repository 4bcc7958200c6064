package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.EventCollectorDatabase;
import com.valsaro.pr.eventcollector.models.EventReference;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

/** Writes every stored event to the log. */
public class PrintDBRecordsJob extends ContextDBJob {

    public PrintDBRecordsJob(EventCollectorDatabase db) {
        this.db = db;
        this.name = "PrintDBRecordsJob";
        this.jobId = 1003;
    }

    @Override
    public void runJob() {
        for (EventReference event : db.getEventDao().selectAllEvents()) {
            CsdkLog.d(event.id + " " + event.eventName + " " + event.insertTime + " " + event.jsonStr);
        }
    }
}
