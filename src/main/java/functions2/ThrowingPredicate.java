/*
 * Tests one untyped value and may throw a checked Exception.
 */
package functions2;

public interface ThrowingPredicate { boolean test(Object value) throws Exception; }
