/*
 * Runs a single-consumer job queue for the event collector. Callers add jobs to a bounded queue of
 * 150, and one low-priority thread takes each job, runs it on a new worker thread, and waits up to
 * 20 seconds for it. When the queue is empty, that thread decides whether to start a send cycle.
 * The Room database, the singleton and the active configuration are static state that jobs share,
 * guarded by the class monitor. When no valid DAT exists, a delay job is queued again after a
 * minute to retry.
 */
package com.valsaro.pr.eventcollector;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.connectionsdk.debug.model.Transaction;
import com.valsaro.pr.connectionsdk.debug.model.TransactionRepository;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.jobs.AddEventJob;
import com.valsaro.pr.eventcollector.jobs.AddJsonEventJob;
import com.valsaro.pr.eventcollector.jobs.ContextDBJob;
import com.valsaro.pr.eventcollector.jobs.ExpiredEventFilter;
import com.valsaro.pr.eventcollector.jobs.GsonJob;
import com.valsaro.pr.eventcollector.jobs.Job;
import com.valsaro.pr.eventcollector.jobs.PrintDBRecordsJob;
import com.valsaro.pr.eventcollector.jobs.RemoveEventsJob;
import com.valsaro.pr.eventcollector.jobs.RemoveEventsOverQueueLengthJob;
import com.valsaro.pr.eventcollector.jobs.RemoveExpiredEventsJob;
import com.valsaro.pr.eventcollector.jobs.SendEventsJob;
import com.valsaro.pr.eventcollector.jobs.SendJsonEventsBatch;
import com.valsaro.pr.eventcollector.jobs.SendJsonEventsJob;
import com.valsaro.pr.eventcollector.jobs.TickleEventManagerJob;
import com.valsaro.pr.eventcollector.models.EventDao;
import com.valsaro.pr.eventcollector.utils.CsdkLog;
import com.valsaro.pr.eventcollector.utils.PrefDB;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.text.TextUtils2;

/**
 * Singleton event manager. Jobs are queued and run one after another on the manager's own thread.
 */
public class EventManager implements Runnable {

    public final static boolean DEBUG = false;

    /**
     * Preference key that holds the time of the last send. isTimeToSend adds sendIntervalMs to it,
     * and a stored 0 makes the next check without Wi-Fi pass at once.
     */
    private static final String EVENT_COLLECTOR_SEND_NEXT_RUN_TIME = "com.valsaro.event_collector_send.next_run_time";

    /**
     * Static so that jobs, the delay thread and static helpers reach the same database and
     * configuration. config is replaced by ChangeConfigJob or loadDefaultConfig, and jobs created
     * afterward see the new value.
     */
    private static EventCollectorDatabase database;
    private static EventManager instance;
    private static EventCollectorConfig config;

    /**
     * Capacity is 150. add throws IllegalStateException when the queue is full, and most enqueue
     * methods below catch this and log it as dropped events.
     */
    private ArrayBlockingQueue<Job> jobQueue;

    private String threadName = null;
    /**
     * Cleared by terminate. It is checked only between jobs, so the thread leaves only after its
     * current take returns.
     */
    private volatile boolean running = true;

    /**
     * 86,400,000 ms is 24 × 60 × 60 × 1000, the wait between sends when Wi-Fi is not available.
     */
    static long sendIntervalMs = 86400000L; //Default to 24hrs.

    private EventManager(Context context) {
        // Blocks a second instance. getEventManager holds the class monitor, so this check and the
        // assignment of instance cannot interleave.
        if(getInstance() != null) {
            throw new RuntimeException("Use getEventManager() only to create instance of EventCollector.");
        }


        CsdkLog.d("Before InitDB");
        // The database and default config are set up before the thread starts, so the first job
        // finds both in place.
        initDatabase(context);

        CsdkLog.d("Before readDefaultConfig");
        // Load the default config from assets.
        loadDefaultConfig(context);

        CsdkLog.d("Before ArrayBlockingQueue");

        jobQueue = new ArrayBlockingQueue(150);

        CsdkLog.d("Before Run Thread");
        // The manager is its own Runnable, so run() becomes the queue consumer loop on this
        // thread.
        Thread t = new Thread(this);

        t.setPriority(Thread.MIN_PRIORITY);
        t.start();

        CsdkLog.d("Before Return");
    }

    private static NetworkCapabilities getActiveNetworkCapabilities(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities activeNetworkCaps = null;

        // getActiveNetwork needs API 23. Below that, or with no ConnectivityManager, null is
        // returned and isConnectedWifi treats it as no Wi-Fi.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cm != null) {

            Network activeNetwork = cm.getActiveNetwork();
            activeNetworkCaps = cm.getNetworkCapabilities(activeNetwork);
        }

        return activeNetworkCaps;
    }

    /**
     * Does nothing if the singleton has not been created yet.
     */
    public synchronized static void addJob(Job job) {
        if(getInstance() != null) {
            getInstance().jobQueue.add(job);
        }
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and drops the remainder. 5,025,000
     * ms gives 1 hour, the remaining 1,425,000 gives 23 minutes, and the remaining 45,000 gives 45
     * seconds, printed as " 1:23:45" because each field is padded to two characters.
     */
    private String formatDuration(long ms) {

        long hours = ms / 3600000L;
        ms -= hours * 3600000L;
        long minutes = ms / 60000L;
        ms -= minutes * 60000L;
        long secs = ms / 1000L;

        return String.format("%2d:%2d:%2d", hours, minutes, secs);
    }

    private static String stackTraceToString(Throwable e) {
        StringWriter errors = new StringWriter(256);
        PrintWriter pw = new PrintWriter(errors, false);

        // The message line comes first and the full trace follows, so the debug transaction shows
        // both.
        pw.write(e.getMessage() + "\n");
        e.printStackTrace(pw);
        pw.flush();

        return errors.toString();
    }

    public synchronized static EventManager getEventManager(Context context) {

        if(instance == null) {
            instance = new EventManager(context);
        }

        return instance;
    }

    /**
     * Returns -1 while no configuration has loaded, and hasRecords reads that as empty.
     */
    public synchronized static int getRecordCount() {

        if(config != null)
            return getDatabase().getEventDao().countOfAllEvents();
        return -1;
    }

    /**
     * Checks run in a fixed order, and the first that fails ends the cycle: suspension, highwater,
     * network, DAT, send time, records, then the configuration's sending flag. The job argument is
     * used only to tell whether this pass follows a DelayEventManagerJob.
     */
    private void maybeSendEvents(Job job) {

        String msg;

        if(EventCollector.suspended()) {
            msg = "EventCollector has been suspended. Will run again with new DAT or Tickle job runs.";
            sendReasonTransaction(msg);
        }
        else if (isHighwaterReached()) {

            if(! EventCollector.isNetworkConnected()) {

                msg = "No connection ensure job is terminated";

                sendReasonTransaction(msg);

                msg = "No connection ensure job is terminated.";
                CsdkLog.d(msg);
                EventManager.sendStatusBroadcastIntent(EventCollector.CYCLE_COMPLETE);
            }
            // If no DAT then send notification and start retry wait.
            else if (!ConnectionSdk.hasValidDat()) {
                //If DAT Token expired we do not want to start another retry.
                if(! (job instanceof DelayEventManagerJob)) {
                    //Shutdown sending until a retry occurs.
                    msg = "No DAT send notification we need DAT";
                    // With no valid DAT, and not coming from a delay job, sending is suspended,
                    // listeners get the expired-DAT broadcast, and a delay job is armed to retry
                    // after 60,000 ms.
                    sendReasonTransaction(msg);
                    msg = "No DAT send notification we need a DAT.";
                    CsdkLog.d(msg);
                    sendStatusBroadcastIntent(EventCollector.ACTION_DAT_TOKEN_EXPIRED);

                    EventCollector.suspendSendingAnalytics();

                    msg = "Start DelayEventManageJob .";
                    CsdkLog.d(msg);
                    DelayEventManagerJob delayJob = new DelayEventManagerJob();
                    delayJob.tickleEventManagerDelay(DelayEventManagerJob.DAT_WAIT_TIME_MS);
                }
                else {

                    // When the retry from a delay job still finds no DAT, no further delay is
                    // started. Retrying stops until another DAT or a tickle job arrives, and the
                    // cycle is reported complete.
                    msg = "DelayEventManagerJob detected";

                    sendReasonTransaction(msg);

                    msg = "DelayEventManagerJob detected.";
                    CsdkLog.d(msg);
                    sendStatusBroadcastIntent(EventCollector.CYCLE_COMPLETE);

                }
            } else if (isTimeToSend()) {
                if (hasRecords()) {
                    if(this.config.eventCollectorSending()) {
                        msg = "Good to go send what we have.";
                        CsdkLog.d(msg);
                        // The send time is recorded before the batch is queued, so the next send
                        // without Wi-Fi waits a full interval even if this batch fails.
                        PrefDB.saveLong(ConnectionSdk.getContext(), EVENT_COLLECTOR_SEND_NEXT_RUN_TIME, System.currentTimeMillis());
                        addSendJob();
                    }
                    else {
                        msg = "Configuration stop sending.";
                        CsdkLog.d(msg);
                    }
                } else {
                    msg = "No records to send. Let's wait.";
                    CsdkLog.d(msg);
                }
            } else {
                msg = "Not time to send.";
                CsdkLog.d(msg);
            }
        }
        else {
            msg = "Highwater mark not reached.";
            sendReasonTransaction(msg);

            CsdkLog.d(msg);
        }

    }

    /**
     * Creates the database on first use and returns it.
     * @param context
     */
    private synchronized EventCollectorDatabase initDatabase(Context context) {

        if (database == null) {
            // Destructive fallback means that a schema version change with no migration drops and
            // recreates the event table, which loses stored events. The application context is
            // passed so the database does not keep the caller's context.
            database = Room.databaseBuilder(context.getApplicationContext(), EventCollectorDatabase.class, "EventCollectionDb").fallbackToDestructiveMigration().build();
        }
        return database;
    }

    public static boolean isConnectedWifi() {
        Context context = ConnectionSdk.getContext();
        NetworkCapabilities caps = getActiveNetworkCapabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Loads the default configuration bundled in the assets. Also used as the fallback
     * when a configuration from the server is invalid.
     */
    private void loadDefaultConfig(Context context) {
        InputStream defaultConfig = null;
        try {
            // With a null context nothing is read and config keeps its previous value, which is
            // null on first construction.
            if (context != null) {

                AssetManager assetManager = context.getAssets();
                defaultConfig = new BufferedInputStream(assetManager.open("collector_config.json"));

                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // The loop copies chunks of up to 1024 bytes until read returns -1. The bytes are
                // decoded as UTF-8 only once all are read, so multibyte characters are never
                // split.
                while ((len = defaultConfig.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }

                Gson gson = new Gson();
                config = gson.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), EventCollectorConfig.class);
            }

        } catch (Exception e) {
            // Any read or parse error is logged and leaves config unchanged.
            CsdkLog.e(e);
        }
        finally {
            try {
                if (defaultConfig != null) {
                    defaultConfig.close();
                }
            }
            catch (Exception e) {
                CsdkLog.e(e);
            }
        }
    }

    /**
     * When the app is in the background, the count query is skipped and the mark counts as
     * reached. In the foreground it needs more than 10 stored events: 10 gives false and 11 gives
     * true.
     */
    private synchronized boolean isHighwaterReached() {

        boolean rv = true;

        // If app is not in foreground reduce overhead and don't check contents of database
        if(ConnectionSdk.appInForeground()) {
            EventCollectorDatabase db = getDatabase();
            EventDao ed = db.getEventDao();
            rv = true;
            int count = ed.countOfAllEvents();
            if( count <= 10) {
                rv = false;
            }
        }
        return rv;
    }

    /**
     * Returns null when no configuration has loaded, and the value is passed unchanged to
     * RemoveEventsOverQueueLengthJob.
     */
    private synchronized List<ExpiredEventFilter> getCurrentFilters() {

        List<ExpiredEventFilter> expiredEventFilters = null;

        if(config != null) {
            expiredEventFilters = config.getCurrentFilters();
        }

        return expiredEventFilters;
    }

    private synchronized static EventCollectorDatabase getDatabase() {
        return database;
    }

    private synchronized static EventManager getInstance() {
        return instance;
    }

    private boolean hasRecords() {

        return getRecordCount() > 0;
    }

    private boolean isTimeToSend() {

        String msg;

        // On Wi-Fi the interval is ignored and sending is allowed right away.
        if(isConnectedWifi()) {

            msg = "Wifi up sending analytics.";
        }
        else {

            msg = "Wifi not avalable.";
            CsdkLog.d(msg);

            long lastSendTime = PrefDB.getLong(ConnectionSdk.getContext(), EVENT_COLLECTOR_SEND_NEXT_RUN_TIME);
            long currentTimeMill = System.currentTimeMillis();

            // Example: the last send was at T and now is T + 3,600,000. The next send is at T +
            // 86,400,000, so the method returns false and logs a wait of 82,800,000 ms, shown as
            // "23: 0: 0". Being exactly at the next send time also counts as too early.
            long nextSendTime = lastSendTime + sendIntervalMs;

            if (currentTimeMill <= nextSendTime) {
                msg = String.format("Need to wait %s before next send.",formatDuration(nextSendTime - currentTimeMill));
                CsdkLog.d(msg);
                return false;
            }
            msg = "24hrs up sending analytics!";
        }

        CsdkLog.d(msg);
        return true;
    }

    /**
     * Send a local broadcast intent with the given action.
     */
    public static boolean sendStatusBroadcastIntent(String intent) {

        boolean rv = false;
        Context context = ConnectionSdk.getContext();

        // A blank action or a missing SDK context is skipped and reported as false.
        if(context != null && TextUtils2.isNotBlank(intent)) {
            CsdkLog.d("Send BroadcastIntent: " + intent);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            if (localBroadcastManager != null) {
                localBroadcastManager.sendBroadcast(new Intent(intent));
                rv = true;
            }
        }
        return rv;
    }

    protected void addEvents(List<ClientSideEvent> events) {

        try {
            // The job captures the configuration that is current when it is queued.
            AddEventJob job = new AddEventJob(config);
            job.clientSideEvents = events;

            jobQueue.add(job);
        }
        catch (Exception e) {

            CsdkLog.e(e);

            String msg ="Dropping events with Queue full error.";

            CsdkLog.e(msg);
        }
    }

    /**
     * A single queued item holds the JSON send, event send, over-length trimming and expiry
     * removal jobs, so they enter the queue together. It calls getInstance(), so the singleton
     * must already exist.
     */
    protected synchronized void addSendJob() {

        SendJsonEventsBatch sendJsonEventsBatch = new SendJsonEventsBatch();

        sendJsonEventsBatch.sendJsonEventsJob = new SendJsonEventsJob(config);
        sendJsonEventsBatch.sendEventsJob = new SendEventsJob(config);
        sendJsonEventsBatch.removeEventsOverQueueLengthJob = new RemoveEventsOverQueueLengthJob(EventManager.getInstance().getCurrentFilters());
        sendJsonEventsBatch.removeExpiredEventsJob = new RemoveExpiredEventsJob(config);

        jobQueue.add(sendJsonEventsBatch);
    }

    protected void addStringEvents(String events, String eventType) {

        try {
            CsdkLog.d("EventManager.AddJsonEventJob: " + eventType);
            AddJsonEventJob job = new AddJsonEventJob();
            job.jsonStr = events;
            job.eventType = eventType;

            jobQueue.add(job);
        }
        catch (Exception e) {

            CsdkLog.e(e);

            String msg ="Dropping events with Queue full error.";

            CsdkLog.e(msg);
        }
    }

    protected void deleteAllEvents() {

        try {
            RemoveEventsJob job = new RemoveEventsJob(config);

            jobQueue.add(job);
        }
        catch (Exception e) {

            CsdkLog.e(e);

            String msg ="Dropping events with Queue full error.";

            CsdkLog.e(msg);
        }
    }

    protected synchronized void printEventCollectorDB() {

        try {
            // Takes the database at enqueue time, so the job gets null if it is not yet built.
            PrintDBRecordsJob job = new PrintDBRecordsJob(getDatabase());

            jobQueue.add(job);
        }
        catch (Exception e) {
            String msg ="Error trying to print events.";

            CsdkLog.e(msg);
        }
    }


    /**
     * Main run method for service.
     */
    public void run() {
        Job job;

        String msg;
        if(threadName != null) {
            Thread.currentThread().setName(threadName);
        }
        else {
            Thread.currentThread().setName("EventManager");
        }
        msg = "Starting : " + Thread.currentThread().getName();

        CsdkLog.d(msg);
        while (running) {

            try {
                // take blocks until a job arrives, so the loop waits without spinning.
                job = jobQueue.take();

                String jobName = "1. Running Job: " + job.getName();
                CsdkLog.d(jobName);

                String speedLogMessage = String.format(jobName);

                // The count query runs on this thread before the job starts. An exception here is
                // caught below and the job is skipped.
                msg = String.format("Start EventRecordCount: %d", getDatabase().getEventDao().countOfAllEvents());
                CsdkLog.d(msg);
                sendReasonTransaction(msg);

                // Run the job on its own thread and wait at most 20 seconds for it.
                CountDownLatch latch = new CountDownLatch(1);
                JobThread jobThread = new JobThread();
                jobThread.context = ConnectionSdk.getContext();
                jobThread.database = getDatabase();
                jobThread.latch = latch;
                jobThread.job = job;
                jobThread.start();

                // If the latch is not released within 20 seconds, the loop moves on while the
                // worker thread keeps running. Only a debug transaction records the timeout.
                boolean completed = latch.await(20, TimeUnit.SECONDS);
                if (!completed) {
                    Map<String, String> telemeMap = new HashMap();
                    telemeMap.put("job", job.name);
                    telemeMap.put("tag", "TrustedCollectorCallTimerExpired");
                    msg = "TrustedCollectorCallTimerExpired";
                    sendReasonTransaction(msg);


                }

                // A job that asks to stop scheduling suspends sending and zeroes the stored send
                // time. After sending resumes, the first check without Wi-Fi finds the interval
                // long past.
                if (job.terminateScheduling()) {
                    EventCollector.suspendSendingAnalytics();
                    msg = "suspendSendingAnalytics";
                    sendReasonTransaction(msg);


                    PrefDB.saveLong(ConnectionSdk.getContext(), EVENT_COLLECTOR_SEND_NEXT_RUN_TIME, 0L);
                }

                // Send checks run only when nothing else is waiting, so queued events are stored
                // before a send is considered.
                if(jobQueue.isEmpty()) {
                    //Start Send interval check if appropriate.
                    maybeSendEvents(job);
                }

                // Reschedules the periodic tickle service after every job if it is missing, which
                // keeps the loop woken even when no other job arrives.
                if (!TickleEventManagerJobService.isScheduled(ConnectionSdk.getContext())) {

                    TickleEventManagerJobService.scheduleTickleJobService(ConnectionSdk.getContext());
                }

                PrefDB.getLong(ConnectionSdk.getContext(), EVENT_COLLECTOR_SEND_NEXT_RUN_TIME);

                System.currentTimeMillis();
            }
            catch (Exception e) {
                // A failure in one iteration is logged and recorded, and the loop continues with
                // the next job.
                CsdkLog.e(e);
                msg = stackTraceToString(e);

                sendReasonTransaction(msg);
                CsdkLog.e(e.getMessage());
            }
        }
    }

    /**
     * Records the message as a debug transaction.
     */
    protected void sendReasonTransaction(String reason) {
        // Each message is stored in the connection SDK's transaction repository under the type
        // "EM-Message", with the time it was made.
        Transaction t = new Transaction();
        t.setReqTime(System.currentTimeMillis());
        t.setRequest(reason);
        t.setRequestType("EM-Message");
        TransactionRepository.addTransaction(t);
    }

    /**
     * Parsing of the configuration is left to the queue thread, so it is applied in order with the
     * other jobs.
     */
    public void setConfiguration(JsonElement configJson) {

        ChangeConfigJob job = new ChangeConfigJob();

        job.configJson = configJson;

        jobQueue.add(job);
    }

    public void terminate() {

        // The loop sees this change only after its next take returns, so a blocked thread stays
        // until one more job is queued.
        this.running = false;
    }

    protected void tickleEventManager() {

        String msg;

        try {
            msg = "Run TickleEventManagerJob.";
            CsdkLog.d(msg);

            TickleEventManagerJob job = new TickleEventManagerJob();

            jobQueue.add(job);
        }
        catch (Exception e) {

            CsdkLog.e(e);

            msg ="Dropping events with Queue full error.";

            CsdkLog.e(msg);
        }
    }

    private class ChangeConfigJob extends GsonJob {
        public JsonElement configJson;

        @Override
        public void runJob() {
            // Locks the class monitor, the same one used by static synchronized methods such as
            // getRecordCount and getDatabase, so they never see config half replaced.
            synchronized (EventManager.class) {
                try {
                    EventCollectorConfig ecconfig =  gson.fromJson(configJson, EventCollectorConfig.class);

                    // An invalid server config falls back to the bundled default, and so does a
                    // parse error or a null result, which throws here and is caught. The minimum
                    // latency of the tickle service changes only with a valid server config.
                    if(ecconfig.isValidConfig()) {
                        config = ecconfig;
                        TickleEventManagerJobService.minLatency = config.getMinLatency();
                    }
                    else {
                        CsdkLog.e("Error getting configuration from server.  Fall back to default.");
                        loadDefaultConfig(context);
                    }
                }
                catch (Exception e) {
                    CsdkLog.e(e);
                    loadDefaultConfig(context);
                }
            }
        }

        public ChangeConfigJob() {
            this.name = "ChangeConfigJob";
            this.jobId = 1000;
        }
    }

    private class JobThread extends Thread {

        public Context context;
        public EventCollectorDatabase database;
        public CountDownLatch latch;
        public Job job;

        public void run() {

            Thread.currentThread().setName("EventManagerHandlerThread");

            // Jobs of the two base types get the database and context before they run. Any other
            // job type runs without them.
            if(job instanceof ContextDBJob) {
                ((ContextDBJob) job).setDb(database);
                ((ContextDBJob) job).setContext(context);
            }
            else if(job instanceof GsonJob) {
                ((GsonJob) job).setDb(database);
                ((GsonJob) job).setContext(context);
            }

            job.runJob();

            // Counted down only after runJob returns normally. If the job throws, the run loop
            // waits out the full 20 seconds.
            latch.countDown();
        }
    }

    public static class PeriodicEventMessage {

        public long startTime;
        public long endTime;

        public PeriodicEventMessage(long endTime) {

            // startTime is the creation time, so the message spans from construction to the
            // endTime the caller gives.
            this.startTime = System.currentTimeMillis();
            this.endTime = endTime;
        }
    }

    /**
     * Job used to put a job back on the EventManager queue after a delay.
     */
    public static class DelayEventManagerJob extends Job {

        public static final long DAT_WAIT_TIME_MS = 60000L; //Wait time in ms for tickle event.

        /**
         * Queues the job to resume, or this delay job when none is given. The manager must already
         * exist.
         */
        private synchronized void enqueueOrSelf(Job resume) {

            if(resume != null) {
                EventManager.getInstance().jobQueue.add(resume);
            }
            else {
                EventManager.getInstance().jobQueue.add(this);
            }
        }

        public DelayEventManagerJob() {
            this.name = "DelayEventManagerJob";
            this.jobId = 1024;
        }

        /**
         * Does nothing by itself. Its effect comes afterward, when the run loop calls
         * maybeSendEvents with this job and the DAT check recognizes it.
         */
        @Override
        public void runJob() {

        }

        public CountDownLatch tickleEventManagerDelay(long delay) {

            return tickleEventManagerDelay(delay, null);
        }


        /**
         * This method will delay a wake up message to the EventManager service by the number of ms passed in.
         * @param delay
         */
        public CountDownLatch tickleEventManagerDelay(long delay, Job resumeState) {

            // The caller can end the wait early by calling countDown on the returned latch.
            // Otherwise await times out after delay ms, and in both cases the job is queued.
            CountDownLatch latch = new CountDownLatch(1);

            //Start a new thread to delay message plus so we do not block EventManager and it can continue processing.
            Thread delayThread = new Thread() {

                public synchronized void run() {

                    String msg;

                    try {
                        msg = String.format("Starting wait for: %dsecs", delay / 1000);
                        CsdkLog.d(msg);
                        // The boolean result of await is ignored, so an early release and a
                        // timeout both lead to the enqueue.
                        latch.await(delay, TimeUnit.MILLISECONDS);
                        msg = "Sending DelayEventManagerJob to kick start sending.";
                        CsdkLog.d(msg);
                        enqueueOrSelf(resumeState);
                    }
                    catch (InterruptedException e) {

                        // An interrupt skips the enqueue, so no retry is queued.
                        CsdkLog.e(e);
                    }
                }
            };

            // Checked before start, so a rejected call never launches the thread.
            if(resumeState instanceof DelayEventManagerJob) {
                throw new IllegalStateException("DelayEventManagerJob should not be used to delay itself.");
            }

            delayThread.start();
            CsdkLog.d("Return Latch");

            return latch;
        }
    }
}
