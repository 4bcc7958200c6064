/*
 * Adapts a plain click into a callback that also receives the position fixed when the listener was
 * created, so one callback can serve many views.
 */
package app.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }
}
