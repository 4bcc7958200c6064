/*
 * Abstract base for a value-props activity screen. It keeps a button, the root ConstraintLayout
 * and a ViewPager2 as public final fields, plus one bindable ValuePropsViewModel. Subclasses
 * implement setViewModel, and getViewModel reads the field back.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valsaro.core.viewModel.ValuePropsViewModel;
import com.valsaro.core.views.CustomTabLayout;

public abstract class ValuePropsActivityBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout constraintLayoutRootView;

    @NonNull
    public final ViewPager2 pager;

    @Bindable
    protected ValuePropsViewModel viewModel;

    /**
     * The tab layout is taken for ordering only, so it has no field here.
     */
    protected ValuePropsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, ConstraintLayout rootLayout, ViewPager2 viewPager, CustomTabLayout valuePropsTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        // The root arrives as rootLayout but is exposed as constraintLayoutRootView.
        this.constraintLayoutRootView = rootLayout;
        this.pager = viewPager;
    }

    public abstract void setViewModel(@Nullable ValuePropsViewModel valuePropsViewModel);

    public ValuePropsViewModel getViewModel() {
        return viewModel;
    }

}
