/*
 * Queued job that writes one critical log line through the dispatcher's worker, reading the worker
 * and the session when it runs rather than when it was queued.
 */
package logging;

import com.instabug.library.InstabugState;
import com.instabug.library.j_2;
import com.instabug.library.model.k_2;

class CriticalLogWriteTask implements Runnable {

	final LogDispatcher dispatcher;
	final String tag;
	final String text;
	final String source;
	final long timestamp;

	CriticalLogWriteTask(final LogDispatcher dispatcher, final String tag, final String text, final String source, final long timestamp) {
		this.dispatcher = dispatcher;
		this.tag = tag;
		this.text = text;
		this.source = source;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		if (j_2.a().b() == InstabugState.DISABLED) {
			return;
		}

		final k_2 session = dispatcher.settings.getSession();

		if (session == null) {
			return;
		}

		// LogWriteTask writes for any nonzero session.o(), but this task writes only when it
		// returns exactly 2.
		if (session.o() == 2 && dispatcher.worker != null) {
			dispatcher.worker.log(tag, text, source, timestamp);
		}
	}

}
