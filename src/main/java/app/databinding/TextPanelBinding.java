/*
 * Abstract holder that passes the binding arguments to ViewDataBinding and exposes only the layout
 * argument, under the name constraintLayoutFooter, as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextPanelBinding extends ViewDataBinding {

    public final ConstraintLayout constraintLayoutFooter;

    protected TextPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout layout, ImageView buttonContent, TextView titleText,
        TextView subtitleText, View footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayoutFooter = layout;
    }
}
