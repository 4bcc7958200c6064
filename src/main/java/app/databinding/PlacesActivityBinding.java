/*
 * Base binding for a places screen. The constructor passes the root to ViewDataBinding and keeps
 * only the ConstraintLayout argument, as placesConstraintLayoutRootView.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PlacesActivityBinding extends ViewDataBinding {
    public final ConstraintLayout placesConstraintLayoutRootView;

    protected PlacesActivityBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, View view, ConstraintLayout container, 
                                   View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        // Filled from container, the middle of the three view arguments.
        this.placesConstraintLayoutRootView = container;
    }
}
