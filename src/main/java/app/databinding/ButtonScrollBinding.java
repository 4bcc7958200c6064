/*
 * Gives typed access to the action button of a scrolling screen and carries the
 * PushNotificationPermissionViewModel that the layout binds to. A concrete subclass implements
 * setViewModel. getViewModel returns whatever sits in mViewModel, which is null until something
 * assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonScrollBinding extends ViewDataBinding {

    protected ButtonScrollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valsaro.core.views.CustomButton actionButton, androidx.core.widget.NestedScrollView scrollView
        , android.widget.FrameLayout frame, android.widget.TextView lineText
        , android.widget.ImageView mainImage, android.widget.TextView textView1
        , android.widget.TextView textView2, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // actionButton keeps its parameter name; reach the binding's root view through getRoot()
        // rather than a field.
        this.actionButton = actionButton;
    }
    public final com.valsaro.core.views.CustomButton actionButton;
    protected com.valsaro.core.viewModel.PushNotificationPermissionViewModel mViewModel;

    /**
     * Abstract, so every concrete binding must implement it. Nothing in this class writes
     * mViewModel.
     */
    public abstract void setViewModel(com.valsaro.core.viewModel.PushNotificationPermissionViewModel viewModel);

    public com.valsaro.core.viewModel.PushNotificationPermissionViewModel getViewModel() {
        return mViewModel;
    }
}
