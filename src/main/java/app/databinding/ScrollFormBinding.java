/*
 * Base binding for a scrolling message layout; it takes five views but keeps only the big title
 * and message text views as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollFormBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView bodyText;

    /**
     * The divider, icon and scroll view arguments are not stored, so callers reach only titleText
     * and bodyText.
     */
    protected ScrollFormBinding(Object DataBindingComponent, View root, int localFieldCount,
                                    TextView textView_big, ConstraintLayout constraintLayout_divider,
                                    ImageView imageView_icon, ScrollView scrollView, TextView textView_message) {
        super(DataBindingComponent, root, localFieldCount);
        this.titleText = textView_big;
        this.bodyText = textView_message;
    }
}
