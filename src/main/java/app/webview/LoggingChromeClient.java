/*
 * WebChromeClient that writes page console messages to the SDK log and passes each load-progress
 * change to a ProgressCallback.
 */
package app.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class LoggingChromeClient extends WebChromeClient {
    public ProgressCallback callback;

    public LoggingChromeClient(ProgressCallback callback) {
        this.callback = callback;
    }

    public interface ProgressCallback {
        void onProgress(int progress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Logged as source@line: level: message before the default handling runs.
        AsdkLog.v("JS CONSOLE: " + cm.sourceId() +  "@" + cm.lineNumber() + ": " + cm.messageLevel() + ": " + cm.message());
        return super.onConsoleMessage(cm);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The callback is the activity's progress handler; forward the progress to its activity
        callback.onProgress(progress);
    }
}
