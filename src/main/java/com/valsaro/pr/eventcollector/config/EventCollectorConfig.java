package com.valsaro.pr.eventcollector.config;

import com.valsaro.pr.eventcollector.jobs.ExpiredEventFilter;

import java.util.List;

/**
 * Collector settings, read with Gson from the bundled collector_config.json or from the server:
 * whether to send, where, how many events a request carries, the tickle latency, and the limits
 * each group of stored events is kept within.
 */
public class EventCollectorConfig {
    private static final String DEFAULT_BASE = "http://localhost:8480/";
    private boolean sending;
    private String url;
    private int batchSize;
    private long minLatency;
    private List<ExpiredEventFilter> filters;

    public boolean eventCollectorSending() {
        return sending;
    }

    /**
     * The bundled file's address lies on the platform's default base (km.BuildConfigProvider's),
     * which the setting syncup.baseApiUrl points at the platform the app is started with.
     */
    public String getUrl() {
        return url == null ? null : url.replace(DEFAULT_BASE, System.getProperty("syncup.baseApiUrl", DEFAULT_BASE));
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
