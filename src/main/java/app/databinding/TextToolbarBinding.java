/*
 * Abstract base for a screen with a toolbar and text. It keeps two CustomTextViews and a
 * CustomToolbar as public final fields. The LifecycleListener is a bindable variable, while the
 * SettingsHelpViewModel sits in a plain protected field; subclasses implement both setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.LifecycleListener;
import com.valsaro.core.viewModel.SettingsHelpViewModel;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;

public abstract class TextToolbarBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView textFirst;

    @NonNull
    public final CustomTextView textSecond;

    @NonNull
    public final CustomToolbar toolbar;

    @Bindable
    protected LifecycleListener fragment;

    protected TextToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView textView,
                                 CustomTextView textViewTwo, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // textView and textViewTwo become textFirst and textSecond, in that order.
        this.textFirst = textView;
        this.textSecond = textViewTwo;
        this.toolbar = toolbar;
    }

    protected SettingsHelpViewModel mViewModel;

    public abstract void setViewModel(@Nullable SettingsHelpViewModel settingsHelpViewModel);

    public SettingsHelpViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(@Nullable LifecycleListener lifecycleListener);

    public LifecycleListener getFragment() {
        return fragment;
    }

}
