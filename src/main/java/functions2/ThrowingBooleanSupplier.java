/*
 * Yields a boolean check result and may throw a checked Exception.
 */
package functions2;

public interface ThrowingBooleanSupplier { boolean check() throws Exception; }
