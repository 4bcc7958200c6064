/*
 * Contract for starting report uploads and for reading or setting a sending flag.
 */
package sync.report;

public interface ReportCallbacks {
    void startSending();

    boolean isSending();

    void setSending(boolean sending);
}
