/*
 * Logs an error from EmailSendMapper's email subscription at error level; the error is not passed
 * on.
 */
package app.auth;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class ErrorLogger implements io.reactivex.functions.Consumer {
    public ErrorLogger(EmailSendMapper outer) { }

    @Override
    public void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
        AsdkLog.e(error);
    }
}
