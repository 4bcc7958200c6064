package com.valsaro.pr.eventcollector.jobs;

import com.google.gson.Gson;

/** A database job that reads or writes JSON. */
public abstract class GsonJob extends ContextDBJob {
    protected final Gson gson = new Gson();
}
