/*
 * Base binding for a screen that shows web content: a toolbar, a WebView inside a LinearLayout, a
 * bottom button bar and a progress view. The constructor stores these, putting the divider
 * argument into progressBar. A TermsFaqViewModel and a RefreshListener are held in protected
 * fields that only the subclass's abstract setters fill.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.RefreshListener;
import com.valsaro.core.viewModel.TermsFaqViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class WebContentBinding extends ViewDataBinding {
    public final com.valsaro.core.views.BottomButtonsLayout bottomButtons;

    public final LinearLayout contentLayout;

    /**
     * A plain View taken from divider, so ProgressBar methods are not available on it without a
     * cast.
     */
    public final View progressBar;

    public final com.valsaro.core.views.CustomToolbar toolbar;

    /**
     * Loading a page and configuring WebView settings are left to callers. This class only holds
     * the reference.
     */
    public final WebView webView;

    protected TermsFaqViewModel mViewModel;

    /**
     * Holds a RefreshListener. setFragment's implementation fills it and getFragment reads it.
     */
    protected RefreshListener fragment;

    protected WebContentBinding(Object _bindingComponent, View _root,
                                int _localFieldCount, BottomButtonsLayout bottomButtons, 
                                Guideline bottomNavBarGuideline, 
                                Guideline cameraFabGuideline, 
                                LinearLayout contentLayout, 
                                View divider, 
                                CustomToolbar toolbar, 
                                WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtons = bottomButtons;
        this.contentLayout = contentLayout;
        this.progressBar = divider;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(TermsFaqViewModel viewModel);

    public TermsFaqViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(RefreshListener fragment);

    public RefreshListener getFragment() {
        return fragment;
    }
}
