/*
 * Tests a pair of values and may throw a checked Exception.
 */
package functions2;

public interface ThrowingBiPredicate { boolean matches(Object first, Object second) throws Exception; }
