package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout exposing a single ImageView. The root view arrives as buttonDisabled.
 */
public abstract class ImageOnlyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    protected ImageOnlyBinding(Object obj, View buttonDisabled, int visibility, ImageView imageView) {
        super(obj, buttonDisabled, visibility);
        this.imageView = imageView;
    }
}
