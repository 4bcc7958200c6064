/*
 * Front end for log work: it owns the LogWorker and the SdkSettings instance, and each enqueue
 * method wraps its arguments in a task and hands it to one shared executor. The tasks read worker
 * and settings back from this object when they run, so updateWorker can switch logging off or on
 * even for tasks already queued.
 */
package logging;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.model.j_2;
import com.instabug.library.util.threading.i_2;

import settings.SdkSettings;

import java.util.concurrent.Executor;

public final class LogDispatcher {

	LogWorker worker;
	SdkSettings settings;

	/**
	 * Created per dispatcher from i_2.s with the name LoggingExecutor; all four enqueue methods
	 * submit to it.
	 */
	private Executor executor = i_2.s("LoggingExecutor");

	public LogDispatcher(final Context context) {
		worker = new LogWorker(context);
		settings = SdkSettings.getInstance();
	}

	public void updateWorker(final int debuggingLogLevel) {
		// Level 0 interrupts and drops the worker. Any other level recreates it only when it is
		// missing and Instabug.getApplicationContext() is non-null.
		if (debuggingLogLevel == 0) {
			if (worker != null) {
				worker.interrupt();
				worker = null;
			}
		} else if (worker == null && Instabug.getApplicationContext() != null) {
			worker = new LogWorker(Instabug.getApplicationContext());
		}
	}

	public void enqueueRemove(final long time) {
		executor.execute(new LogRemoveTask(this, time));
	}

	public void enqueueEntry(final j_2 entry) {
		executor.execute(new LogEntryTask(this, entry));
	}

	public void enqueueLog(final String tag, final String text, final String source, final long timestamp) {
		executor.execute(new LogWriteTask(this, tag, text, source, timestamp));
	}

	public void enqueueCriticalLog(final String tag, final String text, final String source, final long timestamp) {
		executor.execute(new CriticalLogWriteTask(this, tag, text, source, timestamp));
	}

}
