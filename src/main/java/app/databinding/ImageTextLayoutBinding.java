/*
 * Abstract binding that keeps a container, an icon and a label as fields and declares no
 * variables, so nothing here sets view content.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final ImageView icon;

    public final TextView label;

    protected ImageTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ImageView image, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = image;
        // icon comes from the view passed as image, and label from the one passed as text.
        this.label = text;
    }
}
