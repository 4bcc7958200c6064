/*
 * Turns any error from the email send into false, so EmailSendMapper's onErrorReturn ends with a
 * value instead of failing.
 */
package app.auth;

public class EmailErrorToFalseMapper implements io.reactivex.functions.Function {
    public EmailErrorToFalseMapper(EmailSendMapper outer) { }

    @Override
    public Object apply(Object o) throws Exception {
        Throwable error = (Throwable) o;
        return Boolean.valueOf(false);
    }
}
