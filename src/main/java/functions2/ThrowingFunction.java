/*
 * Maps one untyped value to another and may throw any Exception.
 */
package functions2;

public interface ThrowingFunction { Object apply(Object value) throws Exception; }
