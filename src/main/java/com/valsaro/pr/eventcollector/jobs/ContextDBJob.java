package com.valsaro.pr.eventcollector.jobs;

import android.content.Context;

import com.valsaro.pr.eventcollector.EventCollectorDatabase;

/** A job that works on the collector's database; the EventManager hands it the database and context. */
public abstract class ContextDBJob extends Job {
    protected EventCollectorDatabase db;
    protected Context context;

    public void setDb(EventCollectorDatabase db) {
        this.db = db;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
