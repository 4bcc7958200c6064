/*
 * Consumes one typed value and may throw a checked Exception.
 */
package functions2;

public interface ThrowingConsumer<T> { void accept(T value) throws Exception; }
