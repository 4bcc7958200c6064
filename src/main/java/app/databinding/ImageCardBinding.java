/*
 * Base binding for a card with an image and a subtitle. The constructor passes the root to
 * ViewDataBinding and keeps only the container layout, as contentLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;

    protected ImageCardBinding(Object _bindingComponent, View _root,
                               int _localFieldCount, ImageView imageView, 
                               ConstraintLayout container, 
                               TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Holds the container argument. contentLayout is the only view reachable through this
        // class.
        this.contentLayout = container;
    }
}
