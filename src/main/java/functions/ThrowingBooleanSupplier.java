/*
 * A functional interface for a boolean supplier that may throw any Throwable.
 */
package functions;

@FunctionalInterface
public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Throwable;
}
