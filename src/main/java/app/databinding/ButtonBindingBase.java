/*
 * Binds a dismissable sheet layout. It exposes its action button as dismissButton and keeps a
 * DismissableSheet listener, which a concrete subclass stores through setListener and callers read
 * back with getListener.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.DismissableSheet;

public abstract class ButtonBindingBase extends ViewDataBinding {
    public final Button dismissButton;
    protected DismissableSheet fragment;

    protected ButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Button actionButton, Guideline card1Line1, Guideline card1Line2, ImageView closeButton,
        NestedScrollView fineNowBubble, TextView button, TextView kidsList, TextView kidsList1,
        TextView kidsList2, TextView kidsList3, TextView okText, TextView prefMessageText,
        TextView textMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        // dismissButton points at the Button passed as actionButton; the TextView parameter named
        // button is a different view.
        this.dismissButton = actionButton;
    }

    public abstract void setListener(DismissableSheet listener);

    /**
     * Returns the protected fragment field, so it yields null until a subclass has assigned it.
     */
    public DismissableSheet getListener() {
        return fragment;
    }

}
