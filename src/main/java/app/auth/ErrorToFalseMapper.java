/*
 * Maps any Throwable to false; the BioEmailSender argument is not stored.
 */
package app.auth;

public class ErrorToFalseMapper implements io.reactivex.functions.Function {
    public ErrorToFalseMapper(BioEmailSender outer) { }

    @Override
    public Object apply(Object o) throws Exception {
        Throwable error = (Throwable) o;
        return Boolean.valueOf(false);
    }
}
