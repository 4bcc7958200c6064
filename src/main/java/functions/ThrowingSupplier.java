/*
 * A functional interface for a value supplier that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
