package com.valsaro.pr.eventcollector.jobs;

/**
 * Limits for the stored events whose filter matches [filter] (a LIKE pattern over event types):
 * how long they are kept and how many at most.
 */
public class ExpiredEventFilter {
    public String filter;
    public long maxAgeMs;
    public int maxQueueLength;
}
