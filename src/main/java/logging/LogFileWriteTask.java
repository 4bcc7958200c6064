/*
 * Task form of LogFileWriter.writeLog used by exportAsync: it writes the writer's current content
 * and reports either the file's Uri or the IOException to an optional callback.
 */
package logging;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import tasks.Task;

import export.ExportCallback;

import java.io.IOException;

class LogFileWriteTask implements Task {

	final LogFileWriter writer;
	final Context context;
	final ExportCallback callback;

	LogFileWriteTask(final LogFileWriter writer, final Context context, final ExportCallback callback) {
		this.writer = writer;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() throws Exception {
		try {
			writer.writeLog(writer.logContent, context);
		} catch (final IOException e) {
			Log.e("IBG-Core", "Error while writing logs to disk: ", e);
			if (callback != null) {
				callback.onError(e);
			}
			return;
		}

		// This is also reached when writeLog returns early for a null context or low memory, since
		// those paths throw nothing.
		if (callback != null) {
			callback.onSuccess(Uri.fromFile(writer.file));
		}

	}

}
