/*
 * Forwards WebView page-load progress to a ProgressListener. Each JavaScript console message is
 * written to the verbose log as source@line: level: message, and the default WebChromeClient
 * handling still decides the return value.
 */
package actions;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class WebViewChromeClient extends WebChromeClient {

  public ProgressListener listener;

  public WebViewChromeClient(ProgressListener progressListener) {
    this.listener = progressListener;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    AsdkLog.v("JS CONSOLE: "
        + consoleMessage.sourceId()
        + "@"
        + consoleMessage.lineNumber()
        + ": "
        + consoleMessage.messageLevel()
        + ": "
        + consoleMessage.message());
    return super.onConsoleMessage(consoleMessage);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // The WebView reports progress from 0 to 100. The listener is called on every change and must
    // not be null.
    this.listener.onProgress(newProgress);
  }

  public interface ProgressListener {
    void onProgress(int progress);
  }
}
