/*
 * Abstract holder for a web content screen that exposes a button, a back image, a divider and the
 * WebView as public final fields. The bound objects are a DismissListener in mFragment and a
 * PhoneLocationTermsViewModel in mViewModel. A subclass implements both setters, and the getters
 * return the fields, which are null until set.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.DismissListener;
import com.valsaro.core.viewModel.PhoneLocationTermsViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class WebFragmentBinding extends ViewDataBinding {

    public final CustomButton button;

    public final ImageView buttonBack;

    public final View divider;

    public final WebView webView;

    protected DismissListener mFragment;

    protected PhoneLocationTermsViewModel mViewModel;

    protected WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomButton button, ImageView image, FrameLayout topLayout, View divider,
        WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        // The image argument is exposed as buttonBack.
        this.buttonBack = image;
        this.divider = divider;
        this.webView = webView;
    }

    public abstract void setFragment(DismissListener fragment);

    public DismissListener getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(PhoneLocationTermsViewModel viewModel);

    public PhoneLocationTermsViewModel getViewModel() {
        return mViewModel;
    }
}
