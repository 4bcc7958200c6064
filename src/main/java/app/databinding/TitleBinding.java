/*
 * Abstract holder that hands the binding arguments to ViewDataBinding and exposes a single
 * AppCompatTextView, titleText, as a public final field; it declares no variables or setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
}
