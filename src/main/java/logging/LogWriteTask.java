/*
 * Queued job that writes one tagged log line, with its source and timestamp, through the
 * dispatcher's worker.
 */
package logging;

import com.instabug.library.InstabugState;
import com.instabug.library.j_2;
import com.instabug.library.model.k_2;

class LogWriteTask implements Runnable {

	final LogDispatcher dispatcher;
	final String tag;
	final String text;
	final String source;
	final long timestamp;

	LogWriteTask(final LogDispatcher dispatcher, final String tag, final String text, final String source, final long timestamp) {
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

		// After the early returns for the DISABLED state and a null session, the write still needs
		// a nonzero session.o() and a worker that updateWorker has not dropped.
		if (session.o() != 0 && dispatcher.worker != null) {
			dispatcher.worker.log(tag, text, source, timestamp);
		}
	}

}
