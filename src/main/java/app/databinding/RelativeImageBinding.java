package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that keeps none of its views as fields; only the root view and the field count
 * reach ViewDataBinding.
 */
public abstract class RelativeImageBinding extends ViewDataBinding {

    protected RelativeImageBinding(Object obj, View buttonDisabled, int visibility, ImageView imageView, RelativeLayout rootLayout, TextView textView) {
        super(obj, buttonDisabled, visibility);
    }

}
