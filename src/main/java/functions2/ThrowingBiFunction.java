/*
 * Combines two values into a result and may throw any Exception.
 */
package functions2;

public interface ThrowingBiFunction { Object combine(Object first, Object second) throws Exception; }
