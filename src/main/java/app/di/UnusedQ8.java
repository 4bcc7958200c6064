/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package app.di;

public final class UnusedQ8 {
}
