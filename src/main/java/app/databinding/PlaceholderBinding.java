/*
 * Binds a layout whose two scrim views are passed in but not kept, so it exposes nothing beyond
 * what ViewDataBinding provides.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

    protected PlaceholderBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            View superBottomScrimView,
            View superTopScrimView) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
