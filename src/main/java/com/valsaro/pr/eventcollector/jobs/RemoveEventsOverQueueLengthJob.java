package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.models.EventDao;

import java.util.Arrays;
import java.util.List;

/** For each filter, deletes the oldest of its events beyond its maxQueueLength. */
public class RemoveEventsOverQueueLengthJob extends ContextDBJob {
    private final List<ExpiredEventFilter> filters;

    public RemoveEventsOverQueueLengthJob(List<ExpiredEventFilter> filters) {
        this.filters = filters;
        this.name = "RemoveEventsOverQueueLengthJob";
        this.jobId = 1005;
    }

    @Override
    public void runJob() {
        if (filters == null) {
            return;
        }
        EventDao dao = db.getEventDao();
        for (ExpiredEventFilter filter : filters) {
            int excess = dao.countEventsOfType(filter.filter) - filter.maxQueueLength;
            if (excess > 0) {
                dao.deleteEvents(Arrays.asList(dao.loadEventsOldestEventsToLimit(filter.filter, excess)));
            }
        }
    }
}
