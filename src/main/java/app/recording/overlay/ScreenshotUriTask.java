/*
 * Converts a file path into a content Uri through FileUriUtils and passes it to the owning
 * EventChannel's callback, skipping the handoff when that callback is null. It runs as a Runnable
 * and logs the file before converting it.
 */
package app.recording.overlay;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.device.InstabugLogger;
import app.files.FileUriUtils;

/** Resolves a file path into a content URI via FileUriUtils. */
class ScreenshotUriTask implements Runnable {

    final EventChannel owner;
    final String filePath;

    ScreenshotUriTask(EventChannel owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        Context context = com.instabug.library.Instabug.getApplicationContext();
        File file = new File(filePath);
        InstabugLogger.log("IBG-Core", "Creating new Uri for screenshot: " + file + " {" + file.getPath() + "}");
        Uri contentUri = FileUriUtils.toContentUri(context, Uri.fromFile(file));
        // The callback is read when run executes, so one set after construction still receives the
        // Uri.
        if (owner.callback != null) {
            owner.callback.onUriCreated(contentUri);
        }
    }
}
