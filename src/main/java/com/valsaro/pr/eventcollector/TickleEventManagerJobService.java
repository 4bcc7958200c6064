package com.valsaro.pr.eventcollector;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/** Scheduled job that wakes the event manager after minLatency, so stored events get sent. */
public class TickleEventManagerJobService extends JobService {
    static final int JOB_ID = 0x7ec0;

    /** Wait before the tickle runs; the collector config sets it. */
    static long minLatency = 15 * 60 * 1000L;

    public static boolean isScheduled(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(JOB_ID) != null;
    }

    public static void scheduleTickleJobService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, TickleEventManagerJobService.class))
                .setMinimumLatency(minLatency)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        EventCollector.tickle();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
