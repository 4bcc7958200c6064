/*
 * Queued job that passes one entry to the worker; it skips the entry when the state is
 * InstabugState.DISABLED, the session is null, session.o() is 0 or the worker has been dropped.
 */
package logging;

import com.instabug.library.InstabugState;
import com.instabug.library.model.j_2;
import com.instabug.library.model.k_2;

class LogEntryTask implements Runnable {

	final LogDispatcher dispatcher;
	final j_2 entry;

	LogEntryTask(final LogDispatcher dispatcher, final j_2 entry) {
		this.dispatcher = dispatcher;
		this.entry = entry;
	}

	@Override
	public void run() {
		if (com.instabug.library.j_2.a().b() == InstabugState.DISABLED) {
			return;
		}

		final k_2 session = dispatcher.settings.getSession();

		if (session == null) {
			return;
		}

		if (session.o() != 0 && dispatcher.worker != null) {
			dispatcher.worker.log(entry);
		}
	}

}
