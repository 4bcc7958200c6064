package app.auth;

/**
 * Accepts the email outcome and does nothing with it.
 */
public class IgnoreBooleanConsumer implements wp.g_2 {
    public IgnoreBooleanConsumer(EmailSendMapper outer) { }

    @Override
    public void accept(Object o) throws Exception {
        Boolean value = (Boolean) o;
    }
}
