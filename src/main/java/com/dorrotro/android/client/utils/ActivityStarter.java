package com.dorrotro.android.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts a client screen from a worker thread and waits for its result. Each start is tracked under an id
 * carried in the intent: New until the screen attaches with setActivity, Started while it runs, Inactive once
 * the wait timed out without an answer, Completed when the screen set its result.
 */
public final class ActivityStarter {
    public enum State { New, Started, Inactive, Completed }

    private static final String EXTRA_ID = "com.dorrotro.android.client.utils.ActivityStarter.ID";
    private static final AtomicLong IDS = new AtomicLong();
    private static final Map<Long, Entry> ENTRIES = new ConcurrentHashMap<>();

    private static final class Entry {
        final Object incomingData;
        final long timeoutMillis;
        State state = State.New;
        Object result;
        long deadline;

        Entry(Object incomingData, long timeoutMillis) {
            this.incomingData = incomingData;
            this.timeoutMillis = timeoutMillis;
        }
    }

    private ActivityStarter() {
    }

    /**
     * Starts the screen and blocks until it sets a result, or until timeoutSeconds pass without a result or a
     * resetTimeout (no limit when 0 or less). Gives the result, or null when the wait timed out.
     */
    public static Object startActivityForResult(Context context, Intent intent, Object incomingData, int timeoutSeconds) {
        long id = IDS.incrementAndGet();
        Entry entry = new Entry(incomingData, timeoutSeconds > 0 ? timeoutSeconds * 1000L : 0L);
        ENTRIES.put(id, entry);
        intent.putExtra(EXTRA_ID, id);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        synchronized (entry) {
            entry.deadline = entry.timeoutMillis > 0 ? SystemClock.elapsedRealtime() + entry.timeoutMillis : Long.MAX_VALUE;
            context.startActivity(intent);
            try {
                while (entry.state != State.Completed) {
                    long wait = entry.deadline - SystemClock.elapsedRealtime();
                    if (wait <= 0) {
                        entry.state = State.Inactive;
                        return null;
                    }
                    entry.wait(wait);
                }
                ENTRIES.remove(id);
                return entry.result;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                entry.state = State.Inactive;
                return null;
            }
        }
    }

    /** New for an intent that no start is tracking. */
    public static State getState(Intent intent) {
        Entry entry = entry(intent);
        if (entry == null) return State.New;
        synchronized (entry) {
            return entry.state;
        }
    }

    /** Attaches the screen that the intent started; it keeps the intent that carries the id. */
    public static void setActivity(Activity activity, Intent intent) {
        activity.setIntent(intent);
        Entry entry = entry(intent);
        if (entry == null) return;
        synchronized (entry) {
            if (entry.state == State.New) entry.state = State.Started;
        }
    }

    public static Object getIncomingData(Intent intent) {
        Entry entry = entry(intent);
        return entry == null ? null : entry.incomingData;
    }

    /** The screen's result ends the wait. */
    public static void setResult(Intent intent, Object result) {
        Entry entry = entry(intent);
        if (entry == null) return;
        synchronized (entry) {
            entry.result = result;
            entry.state = State.Completed;
            entry.notifyAll();
        }
    }

    /** The user is active: the wait starts over. */
    public static void resetTimeout(Intent intent) {
        Entry entry = entry(intent);
        if (entry == null) return;
        synchronized (entry) {
            if (entry.timeoutMillis > 0) entry.deadline = SystemClock.elapsedRealtime() + entry.timeoutMillis;
        }
    }

    private static Entry entry(Intent intent) {
        long id = intent == null ? -1 : intent.getLongExtra(EXTRA_ID, -1);
        return id < 0 ? null : ENTRIES.get(id);
    }
}
