/*
 * Starts a new mutable StringBuilder holding the given prefix, for callers to append to.
 */
package app.auth2;

public final class LogMessageBuilder {
    public static StringBuilder newBuilder(String msg) {
        return new StringBuilder().append(msg);
    }
}
