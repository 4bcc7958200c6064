/*
 * Abstract base for a map location-history screen. It keeps the root, two floating action buttons,
 * a bar view, the toolbar and a ViewPager2 as public final fields. It carries a view model and a
 * NavigationCallbacks variable; the callback accessors are named setCallback and getCallback,
 * while the field they use is named fragment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valsaro.core.views.CustomFabButton;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.NavigationCallbacks;
import com.valsaro.kids.viewModel.MapLocationHistoryViewModel;

public abstract class MapLocationHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomFabButton fabFirst;

    @NonNull
    public final CustomFabButton fabSecond;

    /**
     * Filled from the sheetBar parameter.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final ViewPager2 pager;

    @Bindable
    protected MapLocationHistoryViewModel viewModel;

    @Bindable
    protected NavigationCallbacks fragment;

    /**
     * guidelineBottom is taken for ordering only.
     */
    protected MapLocationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ConstraintLayout rootLayout,
                                        CustomFabButton customFab,
                                        CustomFabButton museumPlaceFab,
                                        Guideline guidelineBottom,
                                        View sheetBar,
                                        CustomToolbar customToolbar,
                                        ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        // customFab and museumPlaceFab become fabFirst and fabSecond, in that order.
        this.fabFirst = customFab;
        this.fabSecond = museumPlaceFab;
        this.divider = sheetBar;
        this.toolbar = customToolbar;
        this.pager = viewPager2;
    }

    public abstract void setViewModel(@Nullable MapLocationHistoryViewModel mapLocationHistoryViewModel);

    public MapLocationHistoryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract; getCallback reads the value back from the field named fragment.
     */
    public abstract void setCallback(@Nullable NavigationCallbacks callback);

    public NavigationCallbacks getCallback() {
        return fragment;
    }

}
