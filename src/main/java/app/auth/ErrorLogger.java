package app.auth;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

/**
 * Logs the Throwable through AsdkLog; nothing is rethrown or returned.
 */
public class ErrorLogger implements wp.g_2 {
    public ErrorLogger(EmailSendMapper outer) { }

    @Override
    public void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
        AsdkLog.e(error);
    }
}
