/*
 * A functional interface for a cancel action that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingCancellable {
    void cancel() throws Throwable;
}
