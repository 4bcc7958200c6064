/*
 * A no-argument action whose body may throw a checked Exception.
 */
package functions2;

public interface ThrowingAction { void execute() throws Exception; }
