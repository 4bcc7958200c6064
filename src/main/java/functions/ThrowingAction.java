/*
 * A functional interface for a no-argument action whose body may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingAction {
    void run() throws Throwable;
}
