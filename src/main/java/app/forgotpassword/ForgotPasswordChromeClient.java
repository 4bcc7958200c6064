/*
 * Routes WebView Chrome events: each JavaScript console message goes to the verbose log with its
 * source, line and level, and each page-load progress update goes to the single ProgressListener
 * given at construction.
 */
package app.forgotpassword;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class ForgotPasswordChromeClient extends WebChromeClient {

    public ProgressListener listener;

    public ForgotPasswordChromeClient(final ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        AsdkLog.v("JS CONSOLE: " + consoleMessage.sourceId() + "@" + consoleMessage.lineNumber() + ": "
                + consoleMessage.messageLevel() + ": " + consoleMessage.message());
        // Returning the superclass result keeps the default console handling after the message has
        // been logged.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Forward the page load progress to the hosting activity
        listener.onProgressChanged(newProgress);
    }

    public interface ProgressListener {
        void onProgressChanged(int newProgress);
    }
}
