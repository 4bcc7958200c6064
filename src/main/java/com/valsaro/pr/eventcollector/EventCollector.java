package com.valsaro.pr.eventcollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;

import java.util.Collections;

/**
 * Entry of the event collector: starts the EventManager, hands it events, and holds the switch
 * that suspends sending until a new DAT or a tickle job arrives.
 */
public final class EventCollector {

    public static final String CYCLE_COMPLETE = "com.valsaro.pr.eventcollector.CYCLE_COMPLETE";
    public static final String ACTION_DAT_TOKEN_EXPIRED = "com.valsaro.pr.eventcollector.DAT_TOKEN_EXPIRED";

    private static volatile boolean suspended = false;
    private static volatile EventManager eventManager;

    private EventCollector() {
    }

    /** Starts the collector once; later calls return the running one. */
    public static synchronized EventManager start(Context context) {
        if (eventManager == null) {
            ConnectionSdk.setContext(context.getApplicationContext());
            eventManager = EventManager.getEventManager(context);
        }
        return eventManager;
    }

    /** Queues the event for storing; dropped while the collector is not started. */
    public static void addEvent(ClientSideEvent event) {
        EventManager manager = eventManager;
        if (manager != null) {
            manager.addEvents(Collections.singletonList(event));
        }
    }

    /** Takes a new DAT and lets sending run again. */
    public static void setDat(String dat) {
        ConnectionSdk.setDat(dat);
        resumeSendingAnalytics();
    }

    /** Wakes the manager so that it checks whether to send. */
    public static void tickle() {
        EventManager manager = eventManager;
        if (manager != null) {
            manager.tickleEventManager();
        }
    }

    public static boolean suspended() {
        return suspended;
    }

    public static void suspendSendingAnalytics() {
        suspended = true;
    }

    public static void resumeSendingAnalytics() {
        suspended = false;
    }

    public static boolean isNetworkConnected() {
        Context context = ConnectionSdk.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
