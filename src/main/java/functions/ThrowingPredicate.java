/*
 * A functional interface for a one-argument predicate that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingPredicate<T> {
    boolean test(T t) throws Throwable;
}
