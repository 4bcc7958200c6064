package auth.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * Custom chrome client to handle browser callbacks made by WebView.
 */
public class WebViewChromeClient extends WebChromeClient
{
    /**
     * Public and unchecked, so it must be non-null whenever progress is reported.
     */
    public ProgressListener progressListener;

    public interface ProgressListener
    {
        void onProgress(int progress);
    }

    /**
     * Construct the client.
     *
     * @param progressListener that is notified with the current progress.
     */
    public WebViewChromeClient(ProgressListener progressListener)
    {
        this.progressListener = progressListener;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        AsdkLog.v("JS CONSOLE: " + consoleMessage.sourceId() + "@"+consoleMessage.lineNumber()+ ": " + consoleMessage.messageLevel() + ": " + consoleMessage.message());
        // The default returns false, so the message is logged but not marked as handled.
        return super.onConsoleMessage(consoleMessage);
    }


    // Called each time the progress bar is updated so pass it along to any listener.
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs 0 to 100, and a null listener throws here.
        progressListener.onProgress(newProgress);
    }
}
