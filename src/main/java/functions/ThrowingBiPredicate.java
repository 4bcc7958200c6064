/*
 * A functional interface for a two-argument predicate that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {
    boolean test(T1 t1, T2 t2) throws Throwable;
}
