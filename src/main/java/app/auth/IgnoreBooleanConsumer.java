/*
 * Receives the Boolean result of EmailSendMapper's email send and does nothing beyond casting it.
 */
package app.auth;

public class IgnoreBooleanConsumer implements io.reactivex.functions.Consumer {
    public IgnoreBooleanConsumer(EmailSendMapper outer) { }

    @Override
    public void accept(Object o) throws Exception {
        Boolean value = (Boolean) o;
    }
}
