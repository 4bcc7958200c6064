/*
 * Appends a block of log text to a file and exposes it as a log exporter. writeLog does all the
 * writing. exportLogs calls it on the caller's thread and returns the file's Uri even after an
 * IOException, while exportAsync submits a LogFileWriteTask to TaskExecutor and starts it, so the
 * result arrives through the callback.
 */
package logging;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import memory.MemoryUtils;

import util.CoreLogger;
import tasks.TaskExecutor;

import com.instabug.library.encryption.a_2;

import export.ExportCallback;
import export.LogExporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogFileWriter implements LogExporter {

	final File file;
	/**
	 * Not final, so both export paths write whatever value the field holds at write time.
	 */
	String logContent;

	LogFileWriter(final File file, final String logContent) {
		this.file = file;
		this.logContent = logContent;
	}

	final void writeLog(final String logContent, final Context context)
			throws IOException {
		if (context == null) {
			Log.e("IBG-Core", "Couldn't write logs to disk due to null context");
			return;
		}

		// A null context and low memory both return before the file is opened, so nothing is
		// written and no exception is thrown.
		if (MemoryUtils.isLowMemory(context)) {
			Log.e("IBG-Core", "Couldn't write logs to disk due to low memory");
			return;
		}
		// Opened in append mode, so each call adds to earlier content; an IOException while
		// opening goes straight to the caller.
		FileOutputStream fos = new FileOutputStream(file, true);
		try {
			// Only the string returned by a_2.g is written, followed by \n\r; a null result writes
			// nothing to the file.
			String logWithEncryption = a_2.g(logContent);
			if (logWithEncryption != null) {
				fos.write(logWithEncryption.getBytes("UTF-8"));
				fos.write("\n\r".getBytes("UTF-8"));
			} else {
				com.instabug.library.diagnostics.a_2.c(new Exception("Error writing logs exception"), "Couldn't write logs to file due to error in encryption");
			}
		} catch (Throwable e) {
			CoreLogger.log("IBG-Core", "Error while attamp to write log disk operator" + e.getMessage());
			Log.e("IBG-Core", "Couldn't write logs to disk due to " + e.getMessage());
		} finally {
			fos.close();
		}
	}

	public Object export(final Object input) throws IOException {
		return exportLogs((Context) input);
	}

	public void exportAsync(final Object input, final ExportCallback callback) {
		exportAsync((Context) input, callback);
	}

	public Uri exportLogs(final Context context) throws IOException {
		try {
			writeLog(logContent, context);
		} catch (IOException e) {
			Log.e("IBG-Core", "Error while writing logsto disk: ", e);
		}
		return Uri.fromFile(file);
	}

	public void exportAsync(final Context context, final ExportCallback callback) {
		TaskExecutor.getInstance().submit(new LogFileWriteTask(this, context, callback)).start();
	}

}
