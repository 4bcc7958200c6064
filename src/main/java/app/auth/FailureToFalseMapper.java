/*
 * Maps any Throwable to false; the constructor argument is not stored.
 */
package app.auth;

public class FailureToFalseMapper implements io.reactivex.functions.Function {
    public FailureToFalseMapper(Object outer) { }

    @Override
    public Object apply(Object o) throws Exception {
        Throwable error = (Throwable) o;
        return Boolean.valueOf(false);
    }
}
