/*
 * A functional interface for a one-argument consumer that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
