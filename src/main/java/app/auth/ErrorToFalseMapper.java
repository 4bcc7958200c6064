package app.auth;

/**
 * Maps any Throwable to Boolean false, discarding the error itself.
 */
public class ErrorToFalseMapper implements wp.h_2 {
    public ErrorToFalseMapper(BioEmailSender outer) { }

    @Override
    public Object apply(Object o) throws Exception {
        Throwable error = (Throwable) o;
        return Boolean.valueOf(false);
    }
}
