/*
 * Abstract binding that exposes an icon and two text views from a layout with a linear container
 * and a divider, and binds no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageLinearTextBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView firstText;

    public final TextView secondText;

    protected ImageLinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image_icon, LinearLayout linear_layout, TextView subtitle_label, TextView title_label, View view_divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = image_icon;
        this.firstText = subtitle_label;
        // The names cross over: firstText is subtitle_label and secondText is title_label.
        this.secondText = title_label;
    }
}
