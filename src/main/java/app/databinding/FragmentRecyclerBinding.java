/*
 * Keeps direct references to a root layout, a floating add button, an icon, a divider and a
 * RecyclerView, so callers reach them without searching the view tree. The two variable getters
 * return protected fields that stay null until a subclass setter fills them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.fragments.StepsListener;
import com.valsaro.kids.viewModel.GeofenceListViewModel;

/**
 * Binding for a fragment that shows a recycler list with an add button. The layout variables are a
 * StepsListener and a GeofenceListViewModel.
 */
public abstract class FragmentRecyclerBinding extends ViewDataBinding {

    /**
     * Carries no nullness annotation, unlike the other view fields here.
     */
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View dividerView;
    /**
     * Assigned from the constructor's recyclerView argument, so the field name differs from that
     * parameter.
     */
    @NonNull
    public final RecyclerView recyclerViewVirtualBoundaryList;


    // Variable Setters
    public abstract void setFragment(@Nullable StepsListener fragment);

    /**
     * Returns null until setFragment has stored a listener in the field below.
     */
    public StepsListener getFragment() {
        return fragment;
    }

    @Nullable
    protected StepsListener fragment;

    public abstract void setViewModel(@Nullable GeofenceListViewModel viewModel);

    public GeofenceListViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    protected GeofenceListViewModel viewModel;

    /**
     * The two guidelines and two labels are accepted but not stored, so they can be reached only
     * through the view tree and not through this binding. The first three arguments go straight to
     * ViewDataBinding.
     */
    protected FragmentRecyclerBinding(Object _bindingComponent,
                                      View _root,
                                      int _localFieldCount,
                                      ConstraintLayout rootLayout,
                                      FloatingActionButton addButton,
                                      Guideline guidelineEight,
                                      Guideline guidelineSeven,
                                      ImageView iconImage,
                                      View dividerView,
                                      RecyclerView recyclerView,
                                      TextView labelTwo,
                                      TextView labelFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.addButton = addButton;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.recyclerViewVirtualBoundaryList = recyclerView;
    }

}
