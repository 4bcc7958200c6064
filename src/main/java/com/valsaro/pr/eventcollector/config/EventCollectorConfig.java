package com.valsaro.pr.eventcollector.config;

import com.valsaro.pr.eventcollector.jobs.ExpiredEventFilter;

import java.util.List;

/**
 * Collector settings, read with Gson from the bundled collector_config.json or from the server:
 * whether to send, where, how many events a request carries, the tickle latency, and the limits
 * each group of stored events is kept within.
 */
public class EventCollectorConfig {
    private boolean sending;
    private String url;
    private int batchSize;
    private long minLatency;
    private List<ExpiredEventFilter> filters;

    public boolean eventCollectorSending() {
        return sending;
    }

    public String getUrl() {
        return url;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getMinLatency() {
        return minLatency;
    }

    public List<ExpiredEventFilter> getCurrentFilters() {
        return filters;
    }

    public boolean isValidConfig() {
        return url != null && !url.isEmpty() && batchSize > 0 && minLatency > 0 && filters != null;
    }
}
