/*
 * Shows a progress dialog for one activity while ProgressIndicator's live value is true, and hides
 * it when the value is false. A static field holds the observer that is enabled, so enabling one
 * first disables and detaches the previous one. The dialog cannot be cancelled by the user and
 * goes away only on a false value or disable.
 */
package com.dorrotro.android.client.utils;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import resources.Layouts;
import resources.Styles;

final public class ProgressObserver implements Observer<Boolean> {
    private final AlertDialog dialog;
    private static ProgressObserver current = null;

    public ProgressObserver(Activity activity) {
        dialog = new AlertDialog.Builder(activity, Styles.progressDialog)
            .setView(activity.getLayoutInflater().inflate(Layouts.progressDialog, null))
            .setCancelable(false)
            .create();
    }

    @Override
    public void onChanged(Boolean ind) {

        if (ind == null) {
            return;
        }

        if (Boolean.TRUE.equals(ind)) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Because the observer is bound to the owner's lifecycle, LiveData also delivers the current
     * value when the owner starts, so work already running shows the dialog.
     */
    public void enable(LifecycleOwner owner) {
        if (current == this) {
            return;
        }
        if (current != null) {
            current.disable();
        }
        current = this;
        ProgressIndicator.getInstance().getLiveData().observe(owner, this);
    }

    public void disable() {
        // Dismisses the dialog before detaching, so it is not left on screen with no observer to
        // hide it.
        onChanged(false);
        ProgressIndicator.getInstance().getLiveData().removeObserver(this);
        if (current == this) {
            current = null;
        }
    }
}
