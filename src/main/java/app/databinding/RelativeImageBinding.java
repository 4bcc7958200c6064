/*
 * Abstract base whose constructor takes an image, a RelativeLayout root and a text view but passes
 * only the binding component, root and field count to ViewDataBinding, keeping no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeImageBinding extends ViewDataBinding {

    protected RelativeImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, RelativeLayout rootLayout, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
