/*
 * Abstract base for a task-list tab. It keeps the root, a floating action button, an image, a
 * divider and the task RecyclerView as public final fields. It carries a TaskListViewModel and a
 * BackPressListener as bindable variables; subclasses implement both setters, and the getters read
 * the fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.kids.fragments.BackPressListener;
import com.valsaro.kids.viewModel.TaskListViewModel;

public abstract class TabTasksBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View divider;

    /**
     * Filled from the parameter named RecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerViewTaskList;

    @Bindable
    protected TaskListViewModel viewModel;

    @Bindable
    protected BackPressListener fragment;


    /**
     * The guidelines and the three trailing TextViews
     * (errorSubtitle, inactiveMessage, buttonRetry) are taken for ordering only.
     */
    protected TabTasksBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout rootLayout,
                              FloatingActionButton floatingActionButton,
                              Guideline left,
                              Guideline guidelineRight,
                              ImageView imageView,
                              View divider,
                              RecyclerView RecyclerView,
                              TextView errorSubtitle,
                              TextView inactiveMessage, TextView buttonRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.fab = floatingActionButton;
        this.imageView = imageView;
        this.divider = divider;
        // Inside the constructor, the name RecyclerView refers to the parameter, which shadows the
        // type, so this line assigns the view that was passed in.
        this.recyclerViewTaskList = RecyclerView;
    }

    public abstract void setViewModel(@Nullable TaskListViewModel taskListViewModel);

    public TaskListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * getFragment reads the listener back from the field named fragment.
     */
    public abstract void setFragment(@Nullable BackPressListener backPressListener);

    public BackPressListener getFragment() {
        return fragment;
    }

}
