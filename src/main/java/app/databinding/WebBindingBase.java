/*
 * Binds a user-terms screen with an accept button, a back image, a divider and a WebView. It
 * carries a UserTermsViewModel and a SettingsListener, which subclasses store through the abstract
 * setters.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.SettingsListener;
import com.valsaro.core.viewModel.UserTermsViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class WebBindingBase extends ViewDataBinding {
    public final CustomButton acceptButton;
    public final ImageView buttonBack;
    public final View divider;
    public final WebView webView;
    protected UserTermsViewModel viewModel;
    protected SettingsListener fragment;

    protected WebBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        CustomButton addButton, ImageView imageView, FrameLayout mapLayout, View viewLine,
        WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        // acceptButton is the CustomButton passed as addButton, buttonBack is imageView and
        // divider is viewLine.
        this.acceptButton = addButton;
        this.buttonBack = imageView;
        this.divider = viewLine;
        this.webView = webView;
    }

    public abstract void setListener(SettingsListener listener);

    /**
     * The listener is kept in the field named fragment; it is null until a subclass sets it.
     */
    public SettingsListener getListener() {
        return fragment;
    }

    public abstract void setViewModel(UserTermsViewModel viewModel);

    /**
     * Returns viewModel, which is likewise null until a subclass sets it.
     */
    public UserTermsViewModel getViewModel() {
        return viewModel;
    }

}
