/*
 * Holds the three views of a profile highlight layout, a circular avatar and two text views, for
 * subclasses that supply them from the inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class HighlightProfileBinding extends ViewDataBinding {

    public final CircleImageView avatarImage;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * textView_big becomes titleText and textView_small becomes subtitleText.
     */
    protected HighlightProfileBinding(Object DataBindingComponent, View root, int localFieldCount,
                                  CircleImageView circleImageView, TextView textView_big, TextView textView_small) {
        super(DataBindingComponent, root, localFieldCount);
        this.subtitleText = textView_small;
        this.titleText = textView_big;
        this.avatarImage = circleImageView;
    }
}
