/*
 * Binds a list row made of an image and two text lines, keeping references to those three views
 * and declaring no layout variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;



    /**
     * The placeholderLayout container is accepted but not stored. The imageView, labelTwo and
     * labelThree arguments become iconImage, titleText and subtitleText, in that order.
     */
    protected ItemImageBinding(Object _bindingComponent,
                               View _root,
                               int _localFieldCount,
                               ConstraintLayout placeholderLayout,
                               ImageView imageView,
                               TextView labelTwo,
                               TextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = imageView;
        this.titleText = labelTwo;
        this.subtitleText = labelThree;
    }
}
