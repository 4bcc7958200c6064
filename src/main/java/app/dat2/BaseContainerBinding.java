/*
 * Abstract data-binding base that exposes the layout's single FrameLayout container;
 * ContainerBinding supplies the binding logic.
 */
package app.dat2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseContainerBinding extends ViewDataBinding {
    public final FrameLayout container;

    public BaseContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
