/*
 * Abstract binding that keeps an icon and two text views as fields and declares no bound
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextsBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView firstText;

    public final TextView secondText;

    protected ImageTextsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ImageView image, TextView first_text, TextView second_text) {
        super(_bindingComponent, _root, _localFieldCount);
        // The container passed in gets no field; icon maps to image, and the texts map in order
        // from first_text and second_text.
        this.icon = image;
        this.firstText = first_text;
        this.secondText = second_text;
    }
}
