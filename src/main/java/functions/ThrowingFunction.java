/*
 * A functional interface for a one-argument function that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
  R apply(T t) throws Throwable;
}
