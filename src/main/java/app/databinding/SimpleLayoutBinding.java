/*
 * Abstract holder for a layout with a root ConstraintLayout, an image and a divider, each exposed
 * as a public final field. A subclass implements setViewModel for the LoginViewModel, and
 * getViewModel returns the protected viewModel field, which is null until a subclass stores one.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.LoginViewModel;

public abstract class SimpleLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout constraintLayoutRootView;

    public final ImageView image;

    public final View divider;

    protected LoginViewModel viewModel;

    protected SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout layout, View guideline2, ImageView image, View divider,
        FrameLayout pager) {
        super(_bindingComponent, _root, _localFieldCount);
        // The layout argument is exposed as constraintLayoutRootView.
        this.constraintLayoutRootView = layout;
        this.image = image;
        this.divider = divider;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return viewModel;
    }
}
