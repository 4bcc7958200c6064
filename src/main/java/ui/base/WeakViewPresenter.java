/*
 * Presenter base that holds its view only weakly; clearView drops the reference itself, leaving
 * viewRef null.
 */
package ui.base;

import java.lang.ref.WeakReference;

public abstract class WeakViewPresenter<V extends HostView> implements Presenter {

    public WeakReference<V> viewRef;

    public WeakViewPresenter(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void clearView() {
        viewRef = null;
    }
}
