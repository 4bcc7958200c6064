package com.valsaro.pr.eventcollector.jobs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.connectionsdk.sdk.util.ConnectionSdkUtils;
import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.models.EventReference;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends up to batchSize stored single events in one request ({"events": [...]}) to the collector
 * URL with the DAT, and deletes them once the server took them. A 401 or 403 means the DAT is
 * refused: scheduling stops until a new one arrives.
 */
public class SendEventsJob extends GsonJob {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final EventCollectorConfig config;
    private boolean terminate;

    public SendEventsJob(EventCollectorConfig config) {
        this.config = config;
        this.name = "SendEventsJob";
        this.jobId = 1007;
    }

    @Override
    public void runJob() {
        EventReference[] events = db.getEventDao().loadEvents("%", config.getBatchSize());
        if (events.length == 0) {
            return;
        }
        JsonArray array = new JsonArray();
        for (EventReference event : events) {
            array.add(gson.fromJson(event.jsonStr, JsonElement.class));
        }
        JsonObject body = new JsonObject();
        body.add("events", array);
        if (send(body.toString())) {
            db.getEventDao().deleteEvents(Arrays.asList(events));
        }
    }

    /** Posts the JSON; true when the server answered 2xx. */
    protected boolean send(String json) {
        Request request = new Request.Builder()
                .url(config.getUrl())
                .header(ConnectionSdkUtils.X_AUTHORIZATION, String.format(ConnectionSdkUtils.BEARER_PRE, ConnectionSdk.getDat()))
                .post(RequestBody.create(json, JSON))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            CsdkLog.d(name + " sent, response " + response.code());
            if (response.code() == 401 || response.code() == 403) {
                terminate = true;
            }
            return response.isSuccessful();
        } catch (IOException e) {
            CsdkLog.e(e);
            return false;
        }
    }

    @Override
    public boolean terminateScheduling() {
        return terminate;
    }
}
