/*
 * Appends a throwable's message to the caller's builder in place and returns the builder's text.
 */
package app.auth2;

final public class ErrorMessageFormatter {
    static public String formatMessage(Throwable throwable, StringBuilder msgBuilder) {
        msgBuilder.append(throwable.getMessage());
        return msgBuilder.toString();
    }
}
