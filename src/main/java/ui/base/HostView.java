/*
 * Lets a presenter reach its host's context object and close the host.
 */
package ui.base;

public interface HostView<C> {
    C getViewContext();

    void close();
}
