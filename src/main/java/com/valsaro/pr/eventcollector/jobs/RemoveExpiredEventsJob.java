package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.models.EventDao;

import java.util.Arrays;

/** For each filter of the config, deletes its events stored longer than its maxAgeMs. */
public class RemoveExpiredEventsJob extends ContextDBJob {
    private final EventCollectorConfig config;

    public RemoveExpiredEventsJob(EventCollectorConfig config) {
        this.config = config;
        this.name = "RemoveExpiredEventsJob";
        this.jobId = 1006;
    }

    @Override
    public void runJob() {
        if (config == null || config.getCurrentFilters() == null) {
            return;
        }
        EventDao dao = db.getEventDao();
        long now = System.currentTimeMillis();
        for (ExpiredEventFilter filter : config.getCurrentFilters()) {
            dao.deleteEvents(Arrays.asList(
                    dao.loadRemovalCandidatesEvents(filter.filter, now - filter.maxAgeMs, dao.countOfAllEvents())));
        }
    }
}
