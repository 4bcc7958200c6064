/*
 * Queued job that asks the worker to remove by the given time, after the same disabled-state,
 * null-session, zero session.o() and dropped-worker checks as LogWriteTask.
 */
package logging;

import com.instabug.library.InstabugState;
import com.instabug.library.j_2;
import com.instabug.library.model.k_2;

class LogRemoveTask implements Runnable {

	final LogDispatcher dispatcher;
	final long time;

	LogRemoveTask(final LogDispatcher dispatcher, final long time) {
		this.dispatcher = dispatcher;
		this.time = time;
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

		if (session.o() != 0 && dispatcher.worker != null) {
			dispatcher.worker.remove(time);
		}
	}

}
