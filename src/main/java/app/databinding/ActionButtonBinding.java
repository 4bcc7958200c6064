/*
 * Base binding for a dialog layout with one button. The constructor hands the root view and
 * tracked-field count to ViewDataBinding and keeps the button passed as actionButton in the public
 * dismissButton field. A DialogDismissListener slot is filled only by a concrete subclass through
 * setFragment, and getFragment reads it back.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.DialogDismissListener;

public abstract class ActionButtonBinding extends ViewDataBinding {
    public final Button dismissButton;

    /**
     * This class never writes it, so getFragment returns null until an implementation of
     * setFragment assigns a value.
     */
    protected DialogDismissListener fragment;

    protected ActionButtonBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, Button actionButton, 
                                  Guideline bottomGuideline, 
                                  Guideline startGuideline, 
                                  ImageView warningIcon, 
                                  TextView titleText, 
                                  TextView subtitleText, 
                                  NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        // dismissButton is filled from the argument named actionButton, so callers must pass the
        // dismiss button in that position.
        this.dismissButton = actionButton;
    }

    public abstract void setFragment(DialogDismissListener fragment);

    public DialogDismissListener getFragment() {
        return fragment;
    }
}
